package carol.blurbackground.maskingeffect;

import carol.gesture.RotateDetector;

/**
 * A two-finger twist turns the mask of the touch view by the same angle.
 */
class RotateListener implements RotateDetector.OnRotateListener {
    final ImageViewTouch view;

    RotateListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public void onRotate(float degrees) {
        view.rotation += degrees;
        view.invalidate();
    }
}
