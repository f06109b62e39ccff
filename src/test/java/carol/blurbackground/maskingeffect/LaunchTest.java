/*
 * Checks the splash screen's three outcomes once it has asked for storage with request code 201: a
 * grant starts the start screen four seconds later, a denial toasts and finishes, and Back during
 * the wait finishes with nothing started. Results are fed straight into
 * onRequestPermissionsResult, with the permission names left null and only the result codes
 * varying.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static BlurBGSplashActivity splashAskingForStorage() {
        BlurBGSplashActivity splash = Robolectric.buildActivity(BlurBGSplashActivity.class).setup().get();
        assertEquals(201, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Drops any intent that setup already queued, so later null checks see only what the
        // permission result causes.
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    @Test
    public void allowedStorageOpensTheStartScreenAfterFourSeconds() {
        BlurBGSplashActivity splash = splashAskingForStorage();
        splash.onRequestPermissionsResult(201, new String[2], new int[]{0, 0});
        // Nothing has started at 3.9 s, and the extra 0.2 s crosses the four-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        BlurBGStartActivity start = Flows.open(splash, BlurBGStartActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(start.findViewById(R.id.btn_magicblur).isShown());
    }

    @Test
    public void deniedStorageToastsAndFinishes() {
        BlurBGSplashActivity splash = splashAskingForStorage();
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so one refusal among the two
        // results leads to the toast and finish.
        splash.onRequestPermissionsResult(201, new String[2], new int[]{0, -1});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnTheSplashCancelsTheLaunch() {
        BlurBGSplashActivity splash = splashAskingForStorage();
        splash.onRequestPermissionsResult(201, new String[2], new int[]{0, 0});
        // Back during the four-second wait stops the delayed start from firing, even after five
        // seconds.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
