/*
 * Sends the back button click on the saved images screen to the activity's normal back handling.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class SaveImagesShowBackClickListener implements View.OnClickListener {
	final BlurBGSave_Images_ShowActivity activity;

	SaveImagesShowBackClickListener(BlurBGSave_Images_ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
