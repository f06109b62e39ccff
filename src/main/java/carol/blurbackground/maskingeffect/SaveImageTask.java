/*
 * Wraps the save screen's store operation in an AsyncTask. onPreExecute puts up a full-screen
 * animated dialog on the activity, doInBackground runs saveImageToStorage, and onPostExecute
 * closes that dialog before reporting the result.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Saves the image in the background, then shows a confirmation and, if one is loaded, an
 * interstitial ad, and finishes the activity. When the save fails it says so and the screen
 * stays open.
 */
class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
	final BlurBGSaveImageActivity activity;

	SaveImageTask(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The Boolean returned here decides between the failure toast and the success path below.
		return activity.saveImageToStorage();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The dialog is the one onPreExecute stored on the activity, so both run on the same
		// instance.
		activity.progressDialog.dismiss();
		if (!result) {
			Toast.makeText(activity.getApplicationContext(),
					"Image Could Not Be Saved In " + activity.appName + "...!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(
				activity.getApplicationContext(),
				"Image Successfully Saved In " + activity.appName + "...!",
				Toast.LENGTH_SHORT).show();

		
		// Any exception from the ad is swallowed so that finish() below still runs.
		try {
			if (activity.interstitialAd.isLoaded()) {
				activity.interstitialAd.show();
			}
		} catch (Exception e) {

		}
		
		activity.finish();
	}

	@SuppressLint("InflateParams")
	protected void onPreExecute() {

		// The dialog lives on the activity rather than in the task, so other code on that screen
		// can reach it too.
		activity.progressDialog = new ProgressDialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = activity.getLayoutInflater();

		View viewDialog = inflater.inflate(R.layout.progress_dialog, null);

		activity.progressDialog.dismiss();
		activity.progressDialog.show();
		activity.progressDialog.setContentView(viewDialog);
		// The dialog cannot be cancelled, so the save cannot be interrupted from this dialog.
		activity.progressDialog.setCancelable(false);

		ImageView imageView = (ImageView) viewDialog
				.findViewById(R.id.imageView1);

		// The image in progress_dialog must be an AnimationDrawable; otherwise this cast throws.
		AnimationDrawable animationDraw = (AnimationDrawable) imageView
				.getDrawable();
		animationDraw.start();

		super.onPreExecute();
	}

}
