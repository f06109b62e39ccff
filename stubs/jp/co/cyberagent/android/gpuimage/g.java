package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's blur filter, under the name its callers use: it only holds the blur
 * size that the GPUImage stand-in turns into a blur radius in pixels.
 */
public class g {
    private float blurSize = 1.0f;

    public void a(float blurSize) {
        this.blurSize = blurSize;
    }

    int radius() {
        return Math.max(1, Math.round(blurSize * 2));
    }
}
