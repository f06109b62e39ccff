/*
 * Click handler that passes the tap straight to the activity's toggleReverse and keeps no state of
 * its own.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class ShapeBlurRefreshClickListener implements View.OnClickListener {
    final BlurBGShapeBlurActivity activity;

    ShapeBlurRefreshClickListener(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleReverse();
    }
}
