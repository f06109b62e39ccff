package carol.blurbackground.maskingeffect;

import android.view.View;

/**
 * Shows the blur seek bar panel and starts the seek bar. The next press of Next hides it first.
 */
class PipBlurClickListener implements View.OnClickListener {
    final BlurBGPIPBlurActivity activity;

    PipBlurClickListener(BlurBGPIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.seekBarLayout.setVisibility(View.VISIBLE);
        this.activity.initSeekBar();
    }
}
