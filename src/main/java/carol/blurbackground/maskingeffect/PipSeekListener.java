/*
 * Seek bar listener for BlurBGPIPBlurActivity. On every progress change it re-blurs the preview
 * and loads the shape named by AppState.defaultMaskName into the activity's touch view. It writes
 * straight into the activity's gpuImage and filter fields and its static cachedBitmap.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.widget.SeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

class PipSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BlurBGPIPBlurActivity activity;

    PipSeekListener(BlurBGPIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int radius;
        Bitmap maskImage;
        this.activity.gpuImage = new GPUImage(this.activity.getApplicationContext());
        this.activity.filter = new GPUImageGaussianBlurFilter();
        // Blur size never goes below 2: progress 0 or 1 gives 2, while progress 7 gives 7.
        if (progress < 2) {
            radius = 2;
        } else {
            radius = progress;
        }
        this.activity.gpuImage.setFilter(this.activity.filter);
        this.activity.filter.setBlurSize(radius);
        // A new GPUImage and filter are built on each call, and the blur runs on the calling
        // thread every time the progress changes.
        BlurBGPIPBlurActivity.cachedBitmap = this.activity.gpuImage.getBitmapWithFilterApplied(this.activity.previewBitmap);
        this.activity.touchView.setUiImage(BlurBGPIPBlurActivity.cachedBitmap);
        this.activity.touchView.centerImage();
        // Mask and frame use one file name in two asset folders. They are set after the invalidate
        // in centerImage, which works because the redraw runs later on the UI thread.
        maskImage = BlurBGPIPBlurActivity.loadAsset(this.activity.getApplicationContext(), "pipmask/" + AppState.defaultMaskName);
        Bitmap frameImage = BlurBGPIPBlurActivity.loadAsset(this.activity.getApplicationContext(), "pip/" + AppState.defaultMaskName);
        this.activity.touchView.setFrameImage(frameImage);
        this.activity.touchView.setMaskImage(maskImage);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
