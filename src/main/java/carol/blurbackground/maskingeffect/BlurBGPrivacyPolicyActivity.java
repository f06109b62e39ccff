/*
 * Shows the privacy policy in a WebView with JavaScript on. When ConnectivityChecker reports a
 * connection it loads the remote page; otherwise it loads a copy bundled in the app's assets and
 * shows a toast asking the user to connect. A progress dialog that cannot be cancelled is shown
 * before either load starts.
 */
package carol.blurbackground.maskingeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class BlurBGPrivacyPolicyActivity extends Activity {
    ImageView backImage;
    WebView webView;
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurbgactivity_privacy_policy);
        loadingDialog = new ProgressDialog(BlurBGPrivacyPolicyActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

        loadingDialog.setMessage("Please wait...");
        loadingDialog.setCancelable(false);
        backImage = (ImageView) findViewById(R.id.fback);
        webView = (WebView) findViewById(R.id.webView1);

        backImage.setOnClickListener(new PrivacyBackClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrivacyWebViewClient(this, this));

        // In both branches the dialog is dismissed here only if loadUrl throws; the activity
        // itself is also handed to PrivacyWebViewClient above.
        if (ConnectivityChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
            loadingDialog.show();
            try {
                webView.loadUrl("http://policy.example/privacy_policy.html");
            } catch (Exception ex) {
                loadingDialog.dismiss();
            }
        } else {
            loadingDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception ex) {
                loadingDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }
}
