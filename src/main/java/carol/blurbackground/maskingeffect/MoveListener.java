package carol.blurbackground.maskingeffect;

import carol.gesture.MoveDetector;

/**
 * A one-finger drag moves the mask of the touch view by the same distance.
 */
class MoveListener implements MoveDetector.OnMoveListener {
    final ImageViewTouch view;

    MoveListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public void onMove(float dx, float dy) {
        view.offsetX += dx;
        view.offsetY += dy;
        view.invalidate();
    }
}
