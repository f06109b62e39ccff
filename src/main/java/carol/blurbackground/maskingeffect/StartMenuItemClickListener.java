/*
 * Handles the start screen's popup menu. Privacy opens the policy screen, and rate us opens the
 * app's store page through a market: URI. Tell a friend shares a plain-text message, built from a
 * string resource plus the package name, through a chooser. Every tap, including one with an
 * unknown id, is reported as consumed.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

class StartMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final StartMenuClickListener owner;

	StartMenuItemClickListener(StartMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		Intent intent;
		if (menuItem.getItemId() == R.id.privacy) {
			intent = new Intent(this.owner.activity, BlurBGPrivacyPolicyActivity.class);
			this.owner.activity.startActivity(intent);
		} else if (menuItem.getItemId() == R.id.rateus) {
			// Starting the market URI throws when no installed app handles it, and the catch then
			// shows a toast instead.
			try {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + this.owner.activity.getPackageName()));
				this.owner.activity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this.owner.activity.getApplicationContext(), "Playstore is Not Installed...!", 2).show();
			}
		} else if (menuItem.getItemId() == R.id.tellfriend) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
			intent.putExtra(Intent.EXTRA_TEXT, this.owner.activity.getResources().getString(R.string.tellafriend)
					+ this.owner.activity.getPackageName());
			intent.setType("text/plain");
			this.owner.activity.startActivity(Intent.createChooser(intent, "Share using"));
		}
		return true;
	}
}
