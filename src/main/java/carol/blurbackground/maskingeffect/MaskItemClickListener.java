/*
 * Previews the mask tapped in the grid as the background of rootLayout and remembers its file name
 * in AppState.defaultMaskName. MaskSelectClickListener later loads that same name from the mask
 * assets.
 */
package carol.blurbackground.maskingeffect;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class MaskItemClickListener implements AdapterView.OnItemClickListener {
	final BlurBGSelectActivity activity;

	MaskItemClickListener(BlurBGSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only the last path part of the item's text is kept. For example, "mask/heart.png" gives
		// "heart.png".
		String selectedName = parent.getItemAtPosition(position).toString();
		final File file = new File(selectedName);
		AppState.defaultMaskName = file.getName();
		InputStream inputStream = null;
		try {
			inputStream = activity.getAssets().open(
					"mask/" + AppState.defaultMaskName);
		} catch (IOException e) {
			e.printStackTrace();

		}
		Drawable drawable = Drawable.createFromStream(inputStream, null);
		try {
			inputStream.close();
		} catch (IOException e) {
		}
		// LightingColorFilter multiplies each channel by AppState.noColor and then adds that same
		// value.
		drawable.setColorFilter(new LightingColorFilter(AppState.noColor,
				AppState.noColor));

		activity.rootLayout.setBackgroundDrawable(drawable);

	}
}
