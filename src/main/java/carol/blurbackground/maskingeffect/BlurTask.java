package carol.blurbackground.maskingeffect;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Builds the magic blur layers: the grey copy off the UI thread, then the blurred bitmap behind and
 * the brush layer holding the copy on top, with the current brush size.
 */
class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final BlurBGMagicBlurActivity activity;

    BlurTask(BlurBGMagicBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showDialog(0);
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        return BlurBGMagicBlurActivity.toGrayscale(bitmaps[0]);
    }

    @Override
    protected void onPostExecute(Bitmap grayBitmap) {
        activity.lowResImage.setImageBitmap(BlurBGMagicBlurActivity.filteredBitmap);
        activity.drawView.setImageBitmap(grayBitmap);
        activity.canvasFrame.addView(activity.drawView);
        activity.drawView.setBrushSize(AppState.defaultIntensity);
        activity.dismissDialog(0);
    }
}
