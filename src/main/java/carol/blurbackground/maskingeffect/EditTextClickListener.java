/*
 * Opens the text-editing screen when clicked. The result comes back to the save screen's
 * onActivityResult under request code 1000.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.view.View;

class EditTextClickListener implements View.OnClickListener {
	final BlurBGSaveImageActivity activity;

	EditTextClickListener(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(activity, BlurBGEditTextActivity.class);
		activity.startActivityForResult(i, 1000);
	}
}
