/*
 * Click handler that sends the back button on the shape blur screen to the activity's
 * onBackPressed.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class ShapeBlurBackClickListener implements View.OnClickListener {
    final BlurBGShapeBlurActivity activity;

    ShapeBlurBackClickListener(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
