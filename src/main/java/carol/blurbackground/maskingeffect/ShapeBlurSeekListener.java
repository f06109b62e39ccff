/*
 * Re-blurs on every seek bar change, building a fresh GPUImage and Gaussian filter each time and
 * using the progress value as the blur size. In mask mode it blurs the source, stores the result
 * as the shared processedBitmap, and reloads the touch view with it and AppState.maskBitmap. In
 * any other mode it blurs AppState.resultBitmap and shows the result only in the preview. The
 * start and stop tracking callbacks do nothing.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.widget.SeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

class ShapeBlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BlurBGShapeBlurActivity activity;

    ShapeBlurSeekListener(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(AppState.mode.equals("mask"))
        {
            this.activity.gpuImage = new GPUImage(this.activity.getApplicationContext());
            this.activity.gpuFilter = new GPUImageGaussianBlurFilter();
            // Blur strength never goes below 2 in mask mode
            if(progress<2) progress = 2;
            // For example, progress 0 or 1 both give a blur size of 2, while 5 stays 5. The other
            // branch applies 0 and 1 as given.
            this.activity.gpuImage.setFilter(this.activity.gpuFilter);
            this.activity.gpuFilter.setBlurSize(progress);
            // The filter runs synchronously in this callback, once for each progress step.
            BlurBGShapeBlurActivity.processedBitmap = this.activity.gpuImage.getBitmapWithFilterApplied(this.activity.sourceBitmap);
            this.activity.touchView.setUiImage(BlurBGShapeBlurActivity.processedBitmap);

            this.activity.touchView.resetView();
            this.activity.touchView.setFrameImage(null);
            this.activity.touchView.setMaskImage(AppState.maskBitmap);
        }
        else {
            this.activity.gpuImage = new GPUImage(this.activity.getApplicationContext());
            this.activity.gpuFilter = new GPUImageGaussianBlurFilter();
            this.activity.gpuImage.setFilter(this.activity.gpuFilter);
            this.activity.gpuFilter.setBlurSize(progress);
            // This branch needs resultBitmap to have been set earlier.
            BlurBGShapeBlurActivity.processedBitmap = this.activity.gpuImage.getBitmapWithFilterApplied(AppState.resultBitmap);
            this.activity.tmpBlurView.setImageBitmap(BlurBGShapeBlurActivity.processedBitmap);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
