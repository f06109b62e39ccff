package carol.photoblur.view;

import android.graphics.Bitmap;

/**
 * A CPU blur: a box blur along the rows, then along the columns.
 */
public class BitmapBlurHelper {

    /**
     * Blurs with a window of radius pixels on each side, in the given bitmap when it may be reused
     * (it must then be mutable), else in a copy.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] line = new int[Math.max(width, height)];
        blurLines(pixels, line, width, height, 1, width, radius);
        blurLines(pixels, line, height, width, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each of count lines of length pixels, whose pixels lie step apart and whose starts
     * lie stride apart, over 2 * radius + 1 pixels; past the ends the end pixel counts again.
     */
    private static void blurLines(int[] pixels, int[] line, int length, int count, int step, int stride, int radius) {
        int size = 2 * radius + 1;
        for (int n = 0; n < count; n++) {
            int start = n * stride;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            int[] sum = new int[4];
            for (int k = -radius; k <= radius; k++) {
                add(sum, line[Math.max(0, Math.min(k, length - 1))], 1);
            }
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = (sum[0] / size) << 24 | (sum[1] / size) << 16 | (sum[2] / size) << 8 | sum[3] / size;
                add(sum, line[Math.max(0, i - radius)], -1);
                add(sum, line[Math.min(i + radius + 1, length - 1)], 1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xff);
        sum[2] += sign * (color >> 8 & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
