/*
 * Opens the saved images screen on top of the start screen. The start activity is not finished, so
 * back returns to it.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.view.View;

class StartOpenSavedImagesClickListener implements View.OnClickListener {
	final BlurBGStartActivity activity;

	StartOpenSavedImagesClickListener(BlurBGStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, BlurBGSave_Images_ShowActivity.class);
		this.activity.startActivity(intent);
	}

}
