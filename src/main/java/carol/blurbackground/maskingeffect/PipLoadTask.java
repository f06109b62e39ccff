/*
 * Lists the pip asset folder off the main thread while a non-cancelable, animated, full-screen
 * progress dialog is shown. It then builds a PipImageAdapter over the names and attaches it to the
 * activity's grid. onPostExecute dismisses the dialog that onPreExecute created.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

class PipLoadTask extends AsyncTask<Void, Void, Void> {
	final BlurBGSelectPIPActivity activity;
	ProgressDialog progressDialog;

	PipLoadTask(BlurBGSelectPIPActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The listing replaces this list at once. If listAssets throws, the empty list stays,
			// so the adapter gets zero items instead of null.
			this.activity.assetNames = new ArrayList<>();
			this.activity.assetNames = activity.listAssets("pip");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		this.activity.adapter = new PipImageAdapter(this.activity.getApplicationContext(), this.activity.assetNames);
		this.activity.pipGrid.setAdapter(this.activity.adapter);
		this.progressDialog.dismiss();
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onPreExecute() {
		this.progressDialog = new ProgressDialog(this.activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View loaderLayout = this.activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
		this.progressDialog.show();
		this.progressDialog.setContentView(loaderLayout);
		this.progressDialog.setCancelable(false);
		// The layout's image must hold an AnimationDrawable, or this cast fails.
		AnimationDrawable loaderAnimation = (AnimationDrawable) ((ImageView) loaderLayout
				.findViewById(R.id.imageView1)).getDrawable();
		loaderAnimation.start();
		super.onPreExecute();
	}

}
