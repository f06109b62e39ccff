/*
 * Reports whether the device has an available, connected network through one shared instance.
 * getInstance stores the passed Context in a static field, but isOnline queries the Context given
 * to it directly. The last answer is kept in connected, so a failing query returns the previous
 * result, which is false at first.
 */
package carol.blurbackground.maskingeffect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {

    private static ConnectivityChecker instance = new ConnectivityChecker();
    static Context appContext;
    ConnectivityManager connectivityManager;
    boolean connected = false;

    public static ConnectivityChecker getInstance(Context ctx) {
        appContext = ctx;
        return instance;
    }

    public boolean isOnline(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the null check must
            // come before the other two.
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();
            return connected;


        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
}
