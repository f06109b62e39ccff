/*
 * Click handler that forwards a tap to the held BlurBGPIPBlurActivity's onBackPressed, so a view's
 * click acts like the system back key.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BlurBGPIPBlurActivity activity;

    BackClickListener(BlurBGPIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
