/*
 * Runs after the PIP screen's load has finished and the content is visible. It sizes touchView to
 * blurImage's current measured size, shows it, and closes dialog 0, which PipBlurLoadTask opened.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;
import android.widget.FrameLayout;

class DelayedLayoutRunnable implements Runnable {
	final PipBlurLoadTask task;

	DelayedLayoutRunnable(PipBlurLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Any exception is swallowed, so a missing view or dialog leaves the screen as it is.
		try {
			FrameLayout.LayoutParams touchParams = new FrameLayout.LayoutParams(
					task.activity.blurImage.getWidth(),
					task.activity.blurImage.getHeight());
			task.activity.touchView.setLayoutParams(touchParams);
			task.activity.touchView.setVisibility(View.VISIBLE);
			task.activity.dismissDialog(0);

		} catch (Exception e) {
		}
	}
}
