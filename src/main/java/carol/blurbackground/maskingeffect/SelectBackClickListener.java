/*
 * Sends the back button click on the mask selection screen to the activity's normal back handling.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class SelectBackClickListener implements View.OnClickListener {
	final BlurBGSelectActivity activity;

	SelectBackClickListener(BlurBGSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
