package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.view.View;

class PipNextClickListener implements View.OnClickListener {
    final BlurBGPIPBlurActivity activity;

    PipNextClickListener(BlurBGPIPBlurActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the seek bar panel, then the frame list panel; with both closed it hands the capture
     * of the frame to the save screen.
     */
    @Override
    public void onClick(View view) {
        if (this.activity.seekBarLayout.getVisibility() == View.VISIBLE) {
            this.activity.seekBarLayout.setVisibility(View.GONE);
        } else if (this.activity.mainLayout.getVisibility() == View.GONE) {
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            this.activity.maskLayout.setVisibility(View.GONE);
        } else {
            AppState.resultBitmap = BlurBGPIPBlurActivity.captureView(this.activity.frameLayout);
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), BlurBGSaveImageActivity.class));
            this.activity.finish();
        }
    }
}
