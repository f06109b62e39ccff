/*
 * Closes the privacy screen's loading dialog when a page finishes and shows load errors as a short
 * toast. Only onPageFinished closes the dialog; the error callback does not.
 */
package carol.blurbackground.maskingeffect;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {
	private final Activity hostActivity;
	final BlurBGPrivacyPolicyActivity activity;

	PrivacyWebViewClient(BlurBGPrivacyPolicyActivity activity,
			Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// This runs for every page that finishes, so it also runs after links followed inside the
		// WebView.
		activity.loadingDialog.dismiss();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// hostActivity is the context for the toast; description is the WebView's own error text.
		Toast.makeText(hostActivity, description, Toast.LENGTH_SHORT).show();
	}
}
