/*
 * Confirms the PIP frame choice. It decodes pip/<defaultMaskName> into AppState.maskBitmap, the
 * same field the mask flow uses, then opens the PIP blur screen and finishes this one.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

class PipSelectClickListener implements View.OnClickListener {
	final BlurBGSelectPIPActivity activity;

	PipSelectClickListener( BlurBGSelectPIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {

			InputStream frameStream = activity.getAssets().open("pip/" + AppState.defaultMaskName);
			// If the asset fails to open, maskBitmap keeps its earlier value and the blur screen
			// still starts.
			AppState.maskBitmap = BitmapFactory.decodeStream(frameStream);
			frameStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity,
				BlurBGPIPBlurActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
