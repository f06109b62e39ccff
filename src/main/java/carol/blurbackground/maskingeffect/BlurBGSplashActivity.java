/*
 * Splash screen that waits for storage permission and then, four seconds later, runs
 * SplashNavigateRunnable through a Handler. onCreate schedules at once when permission is already
 * granted or the API is below 23. Otherwise it asks with request code 201 and leaves scheduling to
 * onRequestPermissionsResult. The runnable and handler are created in the constructor, so
 * onBackPressed can cancel the pending post before finishing.
 */
package carol.blurbackground.maskingeffect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

public class BlurBGSplashActivity extends AppCompatActivity {
    Handler handler;
    Runnable launchRunnable;

    public BlurBGSplashActivity() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // which is the main thread.
        this.handler = new Handler();
        this.launchRunnable = new SplashNavigateRunnable(this);
    }

    public void scheduleLaunch() {
        // The delay is in milliseconds. The same runnable instance must be used here and in
        // removeCallbacks for the cancel to work.
        this.handler.postDelayed(this.launchRunnable, 4000L);
    }

    @SuppressLint({"InlinedApi"})
    boolean requestStoragePermissions() {
        boolean readDenied = false;
        boolean writeDenied = false;
        boolean isMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            writeDenied = true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            readDenied = true;
        }
        // Below API 23 permissions are granted at install, so the runtime request is made only on
        // newer versions and only when at least one permission is missing.
        if (!isMarshmallow || (!writeDenied && !readDenied)) {
            return true;
        }
        // The order of this array fixes the order of grantResults: index 0 is write, index 1 is
        // read.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Removing the pending post stops the next screen from opening after the user has left
            // the splash.
            this.handler.removeCallbacks(this.launchRunnable);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.blurbgactivity_splash);
        if (requestStoragePermissions()) {
            scheduleLaunch();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201:
                // Both results must be granted to continue. Any other outcome shows a message and
                // closes this screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    scheduleLaunch();
                    return;
                }
                Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                finish();
                return;
            default:
                return;
        }
    }
}
