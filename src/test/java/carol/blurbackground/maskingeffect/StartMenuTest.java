/*
 * Robolectric tests of the start screen's privacy popup menu, which has three items. tapMenuItem
 * opens the start screen, clicks ivprivacy, finds the popup's list, checks that it holds three
 * items and clicks one by index. The tests check the policy page (online and offline), the rate
 * item without a store and the share text.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    /** Opens the ivprivacy popup and taps its item at the index. */
    private static BlurBGStartActivity tapMenuItem(int index) {
        BlurBGStartActivity start = Flows.startScreen();
        start.findViewById(R.id.ivprivacy).performClick();
        Flows.idle();
        // The popup comes from the application shadow's latest popup window, since the menu is not
        // part of the activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        assertEquals(3, list.getAdapter().getCount());
        // Clicks with the real child view, the position and the adapter's id, the same arguments a
        // tap would give the listener.
        list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index));
        Flows.idle();
        return start;
    }

    /**
     * Searches depth first in child order and returns the first ListView found, or null when a
     * group holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView list = findList(group.getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void privacyOnlineLoadsThePolicyPageAndBackClosesIt() {
        BlurBGPrivacyPolicyActivity policy = Flows.open(tapMenuItem(0), BlurBGPrivacyPolicyActivity.class);
        WebView webView = policy.findViewById(R.id.webView1);
        assertEquals("http://policy.example/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        // Online, the page loads without any toast.
        assertNull(ShadowToast.getLatestToast());
        policy.findViewById(R.id.fback).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void privacyOfflineShowsTheBundledPageAndAsksToConnect() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app treats the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        BlurBGPrivacyPolicyActivity policy = Flows.open(tapMenuItem(0), BlurBGPrivacyPolicyActivity.class);
        WebView webView = policy.findViewById(R.id.webView1);
        // Offline, the bundled asset page is loaded instead of the remote one, and a toast asks
        // the user to connect.
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsWithoutAStoreAppToasts() {
        // With activity checks on, starting an intent that no activity resolves fails, so the rate
        // item falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapMenuItem(1);
        assertEquals("Playstore is Not Installed...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tellAFriendSharesTheTextWithThePackageName() {
        BlurBGStartActivity start = tapMenuItem(2);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the tellafriend string followed directly by the package name.
        assertEquals(start.getString(R.string.tellafriend) + "carol.blurbackground.maskingeffect",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
