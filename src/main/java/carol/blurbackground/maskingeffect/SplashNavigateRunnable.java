/*
 * Starts BlurBGStartActivity and then finishes the splash activity, so pressing back from the
 * start screen does not return to the splash.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;

class SplashNavigateRunnable implements Runnable {
	final BlurBGSplashActivity activity;

	SplashNavigateRunnable(BlurBGSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent i = new Intent(this.activity, BlurBGStartActivity.class);
		this.activity.startActivity(i);
		this.activity.finish();
	}
}
