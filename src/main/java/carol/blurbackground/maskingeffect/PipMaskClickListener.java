/*
 * Switches the PIP screen to its frame list by hiding the seek bar and main panels and showing the
 * mask panel, which the Next listener later closes.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class PipMaskClickListener implements View.OnClickListener {
    final BlurBGPIPBlurActivity activity;

    PipMaskClickListener(BlurBGPIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the frame list panel stays visible.
        this.activity.seekBarLayout.setVisibility(View.GONE);
        this.activity.mainLayout.setVisibility(View.GONE);
        this.activity.maskLayout.setVisibility(View.VISIBLE);
    }
}
