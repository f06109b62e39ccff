/*
 * Confirms the mask choice. It decodes mask/<defaultMaskName> into AppState.maskBitmap, opens the
 * shape blur screen, and finishes this one so that going back skips the selection.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

class MaskSelectClickListener implements View.OnClickListener {
	final BlurBGSelectActivity activity;

	MaskSelectClickListener(BlurBGSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			InputStream maskStream = activity.getAssets().open("mask/" + AppState.defaultMaskName);
			// If opening the asset fails, maskBitmap keeps its earlier value and the next screen
			// still starts.
			AppState.maskBitmap = BitmapFactory.decodeStream(maskStream);
			maskStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity,
				BlurBGShapeBlurActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
