/*
 * Loads saved image paths in the background behind a "Please Wait" dialog. It then fills the
 * activity's grid with a SavedImagesAdapter. Taps open the image through
 * SavedImageItemClickListener.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public class LoadSavedImagesTask extends AsyncTask<Void, Void, Boolean> {
	
	final BlurBGSave_Images_ShowActivity activity;
	ProgressDialog progressDialog;
	
	public LoadSavedImagesTask(BlurBGSave_Images_ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
	
		// The Boolean result is always false and is not used in onPostExecute.
		activity.fileNames = activity.loadImagePaths();
		
		return false;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(Boolean result) {
		
		super.onPostExecute(result);
		
		progressDialog.dismiss();
		try {
		// Any non-null list, empty included, gets an adapter. Any exception while wiring the grid
		// is ignored, which leaves the grid unchanged.
		if(activity.fileNames != null && activity.fileNames.size()>=0){
			SavedImagesAdapter adapter = new SavedImagesAdapter(activity, activity.fileNames);
			activity.gridView.setAdapter(adapter);
			// The task is passed so the listener can reach the activity through it.
			activity.gridView.setOnItemClickListener(new SavedImageItemClickListener(this, adapter));
			
		} 
		}catch (Exception e) {
		}
	}
	
	@Override
    protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created and shown on the UI thread before doInBackground starts.
		progressDialog = new ProgressDialog(activity,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
	}
	
	
}
