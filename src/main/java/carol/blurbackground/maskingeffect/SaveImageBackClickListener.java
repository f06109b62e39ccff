/*
 * Sends the back button click on the save screen to the activity's normal back handling.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class SaveImageBackClickListener implements View.OnClickListener {
	final BlurBGSaveImageActivity activity;

	SaveImageBackClickListener(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
