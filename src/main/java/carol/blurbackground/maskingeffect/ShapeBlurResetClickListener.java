/*
 * Opens the blur strength controls by showing the seek bar panel and the bar itself, then asks the
 * activity to set up the bar through setupSeekBar.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class ShapeBlurResetClickListener implements View.OnClickListener {
    final BlurBGShapeBlurActivity activity;

    ShapeBlurResetClickListener(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.seekBarPanel.setVisibility(View.VISIBLE);
        this.activity.seekBar.setVisibility(View.VISIBLE);
        this.activity.setupSeekBar();
    }
}
