package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;

class PipSelectClickListener implements View.OnClickListener {
	final BlurBGSelectPIPActivity activity;

	PipSelectClickListener( BlurBGSelectPIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {

			// The chosen frame from pip/ goes into AppState.maskBitmap. If opening fails, the
			// previous maskBitmap stays and the next screen opens anyway.
			AppState.maskBitmap = BitmapFactory.decodeStream(activity
					.getAssets().open("pip/" + AppState.defaultMaskName));

		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity,
				BlurBGPIPBlurActivity.class);
		activity.startActivity(intent);
		// finish() removes the selection screen from the back stack.
		activity.finish();
	}
}
