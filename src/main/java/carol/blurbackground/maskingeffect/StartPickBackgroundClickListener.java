package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class StartPickBackgroundClickListener implements View.OnClickListener {
	final BlurBGStartActivity activity;

	StartPickBackgroundClickListener(BlurBGStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Clears isPip. Request code 5 marks a background pick when the result comes back.
		AppState.isPip = false;
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		this.activity.startActivityForResult(photoPickerIntent, 5);

	}
}
