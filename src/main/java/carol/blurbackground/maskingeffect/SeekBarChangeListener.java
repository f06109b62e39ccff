package carol.blurbackground.maskingeffect;

import android.os.AsyncTask;
import android.widget.SeekBar;

/**
 * The insta square seek bar, by the mode in use: the radius of the radial circle, the half-height
 * of the linear band, or the strength of the square blur.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final BlurBGInstaSquareActivity activity;

    SeekBarChangeListener(BlurBGInstaSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.isRadialMode) {
            activity.circleView.setCircle(progress);
        } else if (activity.isLinearMode) {
            activity.rectangleView.setPadding(progress);
        } else if (activity.isSquareMode && !activity.pendingFlag) {
            // A blur already running picks up the new strength when it ends.
            new SquareBlurTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.sourceBitmap);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
