/*
 * Starts the app under Robolectric as a launcher tap would and saves a picture of the screen left
 * in front. The launcher activity is resolved from the package manager and built, any permissions
 * it asked for are granted, and the main looper is advanced four seconds so that its delayed start
 * runs. Each activity it started is then built in turn, and the last one's decor view is drawn
 * into a PNG.
 */
package carol.blurbackground.maskingeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, storage allowed as a
 * user would, then the splash's 4 s. Prints the screen that shows and writes it to
 * target/screen.png. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The MAIN/LAUNCHER query is limited to this package, so the class comes from the
        // manifest; with no launcher entry resolveActivity returns null and this line throws.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A zero-filled array reports PERMISSION_GRANTED for each requested permission, which
            // matches the grant made above.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent next;
        Activity showing = splash;
        // Only the splash's queue is read; each started intent replaces the shown activity, and an
        // intent with no component ends the loop.
        while ((next = shadowOf(splash).getNextStartedActivity()) != null && next.getComponent() != null) {
            showing = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Showing: " + showing.getClass().getName());

        View screen = showing.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
