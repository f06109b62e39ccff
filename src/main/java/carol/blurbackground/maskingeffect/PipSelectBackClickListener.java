/*
 * Sends the back button click on the PIP selection screen to the activity's normal back handling.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class PipSelectBackClickListener implements View.OnClickListener {
	final BlurBGSelectPIPActivity activity;

	PipSelectBackClickListener(BlurBGSelectPIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
