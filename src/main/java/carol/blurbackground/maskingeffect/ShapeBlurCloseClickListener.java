/*
 * Click handler that sends the close button on the shape blur screen to the activity's
 * onBackPressed.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class ShapeBlurCloseClickListener implements View.OnClickListener {
    final BlurBGShapeBlurActivity activity;

    ShapeBlurCloseClickListener(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
