/*
 * Runs 500 ms after the init task finishes. It gives the touch view the preview's width and
 * height, shows it and dismisses dialog 0, and swallows any exception.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;
import android.widget.FrameLayout;

class ShapeBlurLayoutRunnable implements Runnable {
    final ShapeBlurInitTask task;

    ShapeBlurLayoutRunnable(ShapeBlurInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The size is read at run time, after the delay. A view that has not been laid out yet
            // reports a width and height of 0.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.task.activity.tmpBlurView.getWidth(), this.task.activity.tmpBlurView.getHeight());
            this.task.activity.touchView.setLayoutParams(params);
            this.task.activity.touchView.setVisibility(View.VISIBLE);
            this.task.activity.dismissDialog(0);
        } catch (Exception e) {
            // failures while sizing the touch view are ignored
        }
    }
}
