package carol.blurbackground.maskingeffect;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Blurs the square fill off the UI thread at the seek bar's strength and shows it under the
 * movable photo. pendingFlag is set while it runs.
 */
class SquareBlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final BlurBGInstaSquareActivity activity;
    int radius;

    SquareBlurTask(BlurBGInstaSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.pendingFlag = true;
        radius = activity.seekBar.getProgress();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        return activity.boxBlur(bitmaps[0], radius);
    }

    @Override
    protected void onPostExecute(Bitmap blurred) {
        activity.pendingFlag = false;
        activity.displayImage.setImageBitmap(blurred);
        if (activity.isSquareMode && radius != activity.seekBar.getProgress()) {
            new SquareBlurTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.sourceBitmap);
        }
    }
}
