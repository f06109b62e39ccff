package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import carol.photoblur.view.BitmapBlurHelper;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

/**
 * Stand-in for GPUImage, whose OpenGL ES renderer cannot run under Robolectric: it applies the
 * blur filter on the CPU, through the app's own BitmapBlurHelper, and returns a new bitmap.
 */
public class GPUImage {
    private GPUImageGaussianBlurFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageGaussianBlurFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return BitmapBlurHelper.blur(bitmap, filter.radius(), false);
    }
}
