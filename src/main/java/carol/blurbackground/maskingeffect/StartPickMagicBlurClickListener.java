/*
 * Clears AppState.isPip and opens the system gallery picker with request code 1. The other
 * start-screen picks use codes 2, 3, 4 and 5, so their results can be told apart.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class StartPickMagicBlurClickListener implements View.OnClickListener {
	final BlurBGStartActivity activity;

	StartPickMagicBlurClickListener(BlurBGStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppState.isPip = false;
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		this.activity.startActivityForResult(photoPickerIntent, 1);

	}
}
