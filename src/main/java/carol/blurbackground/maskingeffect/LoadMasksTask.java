/*
 * Fills the mask grid on the mask selection screen. A full-screen animated dialog shows while the
 * names under the "mask" asset folder are listed in the background. The adapter is then built and
 * the dialog closed on the UI thread.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

class LoadMasksTask extends AsyncTask<Void, Void, Void> {

	final BlurBGSelectActivity activity;
	ProgressDialog progressDialog;

	LoadMasksTask(BlurBGSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The empty list is assigned first, so if listing throws, assetNames stays empty and
			// the grid is shown with no items.
			activity.assetNames = new ArrayList<String>();
			activity.assetNames = activity.listAssetNames("mask");

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		activity.adapter = new PipImageAdapter(
				activity.getApplicationContext(), activity.assetNames);

		activity.gridView.setAdapter(activity.adapter);
		// progressDialog is created in onPreExecute, so it exists here.
		progressDialog.dismiss();
	}

	@SuppressLint("InflateParams")
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = activity.getLayoutInflater();

		View viewDialog = inflater.inflate(R.layout.progress_dialog, null);

		progressDialog.show();
		// The dialog is shown before its content view is swapped for the progress layout.
		// setCancelable(false) keeps the back button from closing it during loading.
		progressDialog.setContentView(viewDialog);
		progressDialog.setCancelable(false);

		ImageView imageView = (ImageView) viewDialog
				.findViewById(R.id.imageView1);

		// The image in progress_dialog must be an AnimationDrawable; otherwise this cast throws.
		AnimationDrawable animationDraw = (AnimationDrawable) imageView
				.getDrawable();
		animationDraw.start();

		super.onPreExecute();

	}
}
