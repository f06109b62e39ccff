/*
 * Shares the edited picture. The sticker view is captured again, saveToFile runs off the UI
 * thread, and a chooser opens with an ACTION_SEND intent for the file at outputUri.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

class ShareImageTask extends AsyncTask<Void, Void, Bitmap> {
	final BlurBGSaveImageActivity activity;

	ShareImageTask(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {

		// saveToFile must leave outputUri set; onPostExecute reads its path.
		activity.saveToFile();

		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		File sharedFile = new File(activity.outputUri.getPath());
		// The Uri is also stored on the activity as shareUri.
		activity.shareUri = Uri.fromFile(sharedFile);
		shareIntent.setType("image/png");
		shareIntent.putExtra(Intent.EXTRA_STREAM, activity.shareUri);

		activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));

	}

	protected void onPreExecute() {

		try {
			// Capture errors are ignored, so the share still proceeds with whatever saveToFile
			// writes.
			activity.captureStickerView();
		} catch (Exception e) {
		}
	}

}
