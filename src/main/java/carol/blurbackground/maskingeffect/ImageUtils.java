/*
 * Loads bitmaps at reduced size and turns them upright from stored orientation data.
 * decodeSampledBitmap reads the bounds first and asks the media store for the orientation. It
 * swaps width and height for 90 or 270 degrees, decodes with a sample size, then rotates.
 * decodeFileSampled picks a power-of-two sample size for a target box. rotateBitmapByExif reads
 * the EXIF tag from the file itself and records the input size in static fields.
 */
package carol.blurbackground.maskingeffect;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	/**
	 * Returns the media store orientation in degrees for the URI. It returns -1 when the query
	 * does not give exactly one row or throws.
	 */
	public static int getExifOrientation(Context context, Uri photoUri) {
		ContentResolver cr = context.getContentResolver();

		String[] projection = new String[] { MediaStore.Images.ImageColumns.ORIENTATION };

		Cursor cursor = cr.query(photoUri, projection, null, null, null);

		// A missing cursor also ends up here
		try {
			if (cursor.getCount() != 1) {
				cursor.close();
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}

		cursor.moveToFirst();

		int orientation = cursor.getInt(0);
		cursor.close();
		return orientation;
	}
	

	/**
	 * Reads the bounds, decodes a downsampled bitmap from a second stream, and rotates it by the
	 * media store orientation.
	 */
	public static Bitmap decodeSampledBitmap(Context context, Uri uri,
			int reqSize) throws IOException {
		InputStream inputStream = context.getContentResolver().openInputStream(
				uri);

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// The bounds-only pass decodes no pixels. It uses up the stream, which is why a fresh
		// stream is opened for the real decode.
		bitmapOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
		inputStream.close();

		int width, height;

		int exifOrientation = getExifOrientation(context, uri);

		// Width and height are swapped so that the check against reqSize uses the upright size of
		// the image.
		if (exifOrientation == 90 || exifOrientation == 270) {
			width = bitmapOptions.outHeight;
			height = bitmapOptions.outWidth;
		} else {
			width = bitmapOptions.outWidth;
			height = bitmapOptions.outHeight;
		}

		Bitmap resizedBitmap = null;

		InputStream inStream = context.getContentResolver().openInputStream(
				uri);

		if (width > reqSize || height > reqSize) {
			float widthRatio = ((float) width) / ((float) reqSize);
			float heightRatio = ((float) height) / ((float) reqSize);

			float maxRatio = Math.max(widthRatio, heightRatio);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The sample size is the truncated largest ratio. Example: 3000x2000 with reqSize 1024
			// gives ratios 2.93 and 1.95, so inSampleSize is 2. The decode is then about
			// 1500x1000, still larger than reqSize, so the result is only roughly bounded.
			options.inSampleSize = (int) maxRatio;
			resizedBitmap = BitmapFactory.decodeStream(inStream, null, options);
		} else {
			resizedBitmap = BitmapFactory.decodeStream(inStream);
		}

		inStream.close();

		// Orientation -1 (lookup failed) and 0 both skip rotation.
		if (exifOrientation > 0) {

			Matrix matrix = new Matrix();
			matrix.postRotate(exifOrientation);

			resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0,
					resizedBitmap.getWidth(), resizedBitmap.getHeight(),
					matrix, true);
		}

		return resizedBitmap;
	}
	
	/**
	 * Takes height before width. It doubles the sample size while one more halving would still
	 * keep both dimensions at or above the target.
	 */
	public static Bitmap decodeFileSampled(File f, int height, int width) {
        Bitmap b = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();

            int scale = 1;
            // Example: a 4000x3000 file with width 1000 and height 750. Scale 2 fits (2000 and
            // 1500). Scale 4 fits exactly (1000 and 750). Scale 8 would give 500, so the loop
            // stops at 4.
            while (options.outWidth / scale / 2 >= width
                    && options.outHeight / scale / 2 >= height) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (IOException e) {
        }
        // Null when the file cannot be opened or read.
        return b;
    }
	
	/**
	 * Hold the size of the bitmap passed to the last rotateBitmapByExif call, before rotation.
	 * They are shared static state, so each call overwrites them.
	 */
	static int lastWidth, lastHeight;

    public static Bitmap rotateBitmapByExif(File originalImage, Bitmap bitmap) {
        Bitmap rotatedBitmap = null;
        try {

            ExifInterface ei = new ExifInterface(originalImage.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            int rotate = 0;
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                // NORMAL maps to 1 so that the rotate > 1 test skips it, like UNDEFINED and the
                // flip orientations, which stay 0.
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 1;
                    break;
            }

            lastWidth = bitmap.getWidth();
            lastHeight = bitmap.getHeight();

            if (rotate > 1) {
                matrix.preRotate(rotate);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, lastWidth,
                        lastHeight, matrix, false);
            }

            // The result is always a mutable ARGB_8888 copy, even when nothing was rotated. It is
            // null if the EXIF read threw an IOException.
            rotatedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
        }

        return rotatedBitmap;

    }
}
