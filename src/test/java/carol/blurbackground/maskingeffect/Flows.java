package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: from the start screen through a gallery pick of a photo made
 * here, and on from screen to screen by the intents the app starts.
 */
final class Flows {
    /** A checkerboard of 4 px black and red cells: sharp pixels have no or full red, blurred ones half. */
    static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                photo.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.BLACK : Color.RED);
            }
        }
        return photo;
    }

    static BlurBGStartActivity startScreen() {
        return Robolectric.buildActivity(BlurBGStartActivity.class).setup().get();
    }

    /** Taps a start button, answers the gallery pick with a photo and returns the crop screen. */
    static BlurBGMyCropActivity pick(int buttonId, int requestCode) {
        BlurBGStartActivity start = startScreen();
        start.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).getNextStartedActivity();
        Intent pickIntent = forResult.intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals(requestCode, forResult.requestCode);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(480, 360).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(start).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(uri));
        return open(start, BlurBGMyCropActivity.class);
    }

    /** Crops the picked photo and returns the screen its source type leads to. */
    static <T extends Activity> T cropTo(int buttonId, int requestCode, Class<T> next) {
        BlurBGMyCropActivity crop = pick(buttonId, requestCode);
        crop.findViewById(R.id.Button_crop).performClick();
        return open(crop, next);
    }

    /** Builds and shows the activity that from started last, after checking its class. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for background tasks and delayed posts. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Share of the pixels around (x, y) with no or full red: high where sharp, low where blurred. */
    static double sharpness(Bitmap bitmap, int x, int y) {
        int extreme = 0, all = 0;
        for (int i = x - 6; i <= x + 6; i++) {
            for (int j = y - 6; j <= y + 6; j++) {
                int red = Color.red(bitmap.getPixel(i, j));
                extreme += red < 40 || red > 215 ? 1 : 0;
                all++;
            }
        }
        return extreme / (double) all;
    }

    /** Whether some pixel around (x, y) is red rather than grey. */
    static boolean coloured(Bitmap bitmap, int x, int y) {
        for (int i = x - 6; i <= x + 6; i++) {
            for (int j = y - 6; j <= y + 6; j++) {
                int pixel = bitmap.getPixel(i, j);
                if (Color.red(pixel) - Color.green(pixel) > 100) {
                    return true;
                }
            }
        }
        return false;
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A two-finger event: pointers at (x0, y0) and (x1, y1). */
    static void touch2(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[0].id = 0;
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private Flows() {
    }
}
