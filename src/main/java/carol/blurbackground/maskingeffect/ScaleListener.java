/*
 * Turns a pinch into the touch view's mask scale by multiplying in each step's factor, with a
 * floor of 0.1: 0.12 × 0.5 gives 0.1, not 0.06.
 */
package carol.blurbackground.maskingeffect;

import android.view.ScaleGestureDetector;

/**
 * A pinch scales the mask of the touch view.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ImageViewTouch view;

    ScaleListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.scale = Math.max(0.1f, view.scale * detector.getScaleFactor());
        view.invalidate();
        return true;
    }
}
