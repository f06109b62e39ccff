/*
 * Process-wide static fields that the screens read and write directly: the picked image, cached,
 * mask and result bitmaps, mode flags and asset names. There are no accessors, so any screen may
 * replace a value at any time.
 */
package carol.blurbackground.maskingeffect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AppState {
	public static String defaultPrefix = "abc";
	public static String defaultName = defaultPrefix;
	public static File imageFile;
	public static Uri imageUri;

	public static String tempFileName = "tmp.png";
	public static Bitmap cachedBitmap;
	public static String pathKey = "path";
	public static String defaultMaskName = "makingdrable01.png";

	public static int defaultIntensity = 30;
	public static Bitmap maskBitmap;

	/**
	 * Set by the start-screen pick listeners, and true only for the shape colour pick.
	 * ShapeBlurInitTask then skips the initial blur.
	 */
	public static boolean isPip;

	public static String addTextLabel = "Add Text";
	public static String fontPath = "fontfile/0.ttf";
	public static int noColor = -1;
	/**
	 * Opaque black, 0xFF000000 as an ARGB int. noColor's -1 is 0xFFFFFFFF, the same int as opaque
	 * white.
	 */
	public static int blackColor = Color.BLACK;

	public static Bitmap resultBitmap;

	public static String[] maskIds = { "2", "8", "10", "11", "14", "15",
			"16", "17", "20", "21", "22", "27", "38" };
	public static ArrayList<String> maskIdList = new ArrayList<String>(
			Arrays.asList(maskIds));

	public static String category = "none";

	/**
	 * ShapeBlurSeekListener blurs the source bitmap when this is "mask" and blurs resultBitmap
	 * otherwise.
	 */
	public static String mode = "mask";
	/**
	 * PipImageAdapter loads from assets/mask for "shape" or "color" and from assets/pip for "pip".
	 * It loads nothing for other values, such as the default "magic".
	 */
	public static String sourceType = "magic";

}
