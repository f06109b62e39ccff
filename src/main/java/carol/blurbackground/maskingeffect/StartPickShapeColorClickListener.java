/*
 * Sets AppState.isPip to true, the only start pick that does, and opens the gallery picker with
 * request code 3. With the flag set, ShapeBlurInitTask keeps the source unblurred and shows the
 * reverse panel.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class StartPickShapeColorClickListener implements View.OnClickListener {
	final BlurBGStartActivity activity;

	StartPickShapeColorClickListener(BlurBGStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppState.isPip = true;
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		this.activity.startActivityForResult(photoPickerIntent, 3);

	}
}
