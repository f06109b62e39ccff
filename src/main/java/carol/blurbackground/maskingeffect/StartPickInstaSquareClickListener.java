package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class StartPickInstaSquareClickListener implements View.OnClickListener {
	final BlurBGStartActivity activity;

	StartPickInstaSquareClickListener(BlurBGStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Clears isPip. Request code 5 marks an insta square pick when the result comes back.
		AppState.isPip = false;
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		this.activity.startActivityForResult(photoPickerIntent, 5);

	}
}
