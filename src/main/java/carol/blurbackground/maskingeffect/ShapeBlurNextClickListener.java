/*
 * A stepwise next button. It first closes the seek bar panel if that is open. Otherwise it returns
 * from the mask panel to the main panel. Only when the main panel is already showing does it
 * capture the frame layout into AppState.resultBitmap, open the save screen and finish this one.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.view.View;

class ShapeBlurNextClickListener implements View.OnClickListener {
    final BlurBGShapeBlurActivity activity;

    ShapeBlurNextClickListener(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.seekBarPanel.getVisibility()==View.VISIBLE) {
            this.activity.seekBarPanel.setVisibility(View.GONE);
        }
        else {
            if(this.activity.mainPanel.getVisibility() == View.GONE)
            {
                this.activity.mainPanel.setVisibility(View.VISIBLE);
                this.activity.maskPanel.setVisibility(View.GONE);
            }
            else {
                AppState.resultBitmap = BlurBGShapeBlurActivity.captureView(this.activity.frameLayout);
                Intent intent = new Intent(this.activity.getApplicationContext(), BlurBGSaveImageActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }
}
