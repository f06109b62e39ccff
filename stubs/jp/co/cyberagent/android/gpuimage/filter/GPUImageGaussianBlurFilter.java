package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for GPUImage's Gaussian blur filter: it only holds the blur size that the GPUImage
 * stand-in turns into a blur radius in pixels.
 */
public class GPUImageGaussianBlurFilter {
    private float blurSize = 1.0f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    public int radius() {
        return Math.max(1, Math.round(blurSize * 2));
    }
}
