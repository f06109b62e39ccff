/*
 * Starts a SaveImageTask from the save button.
 */
package carol.blurbackground.maskingeffect;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final BlurBGSaveImageActivity activity;

	SaveClickListener(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// From Honeycomb on, the task runs on the shared thread pool rather than the default
		// serial executor; older systems use execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new SaveImageTask(activity).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new SaveImageTask(activity).execute();
		}
	}
}
