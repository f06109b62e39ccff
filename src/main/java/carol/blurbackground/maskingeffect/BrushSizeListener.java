package carol.blurbackground.maskingeffect;

import android.widget.SeekBar;

/**
 * The brush size seek bar: its value becomes the brush size of the current brush layer and the
 * default for the next ones.
 */
class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    final BlurBGMagicBlurActivity activity;

    BrushSizeListener(BlurBGMagicBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppState.defaultIntensity = progress;
        activity.drawView.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
