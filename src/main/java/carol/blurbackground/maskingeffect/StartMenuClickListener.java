/*
 * Shows a popup menu anchored to the activity's privacyView and inflated from R.menu.privacy. A
 * StartMenuItemClickListener handles item taps and reaches the activity through this listener.
 */
package carol.blurbackground.maskingeffect;

import android.support.v7.widget.PopupMenu;
import android.view.View;

class StartMenuClickListener implements View.OnClickListener {
	final BlurBGStartActivity activity;

	StartMenuClickListener(BlurBGStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PopupMenu popup = new PopupMenu(this.activity, this.activity.privacyView);
		popup.getMenuInflater().inflate(R.menu.privacy, popup.getMenu());
		popup.setOnMenuItemClickListener(new StartMenuItemClickListener(this));
		popup.show();
	}
}
