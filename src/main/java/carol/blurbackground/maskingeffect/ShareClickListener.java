/*
 * Shares the edited image. The sticker view is captured into AppState.resultBitmap on the UI
 * thread, then a ShareImageTask writes and sends the file.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final BlurBGSaveImageActivity activity;

	ShareClickListener(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {

		// The capture happens here on the UI thread before the task starts.
		AppState.resultBitmap = activity.captureStickerView();

		// From Honeycomb on, the task runs on the shared thread pool; older systems use execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new ShareImageTask(activity).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new ShareImageTask(activity).execute();
		}

	}
}
