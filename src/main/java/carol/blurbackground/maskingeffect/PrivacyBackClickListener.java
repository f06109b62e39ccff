/*
 * Sends the back button click on the privacy policy screen to the activity's normal back handling.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {
	final BlurBGPrivacyPolicyActivity activity;

	PrivacyBackClickListener(BlurBGPrivacyPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
