/*
 * Previews the PIP frame tapped in the list as the background of pipLayout and stores its file
 * name in AppState.defaultMaskName. PipSelectClickListener and PipBlurLoadTask later use that
 * name.
 */
package carol.blurbackground.maskingeffect;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class PipItemClickListener implements AdapterView.OnItemClickListener {
	final BlurBGSelectPIPActivity activity;

	PipItemClickListener(BlurBGSelectPIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only the last path part is kept. For example, "pip/f1.png" gives "f1.png", which is then
		// opened under "pip/".
		String selectedName = parent.getItemAtPosition(position).toString();
		final File file = new File(selectedName);
		AppState.defaultMaskName = file.getName();
		
		InputStream inputStream = null;
		try {
			inputStream = activity.getAssets().open(
					"pip/" + AppState.defaultMaskName);
		} catch (IOException e) {
			e.printStackTrace();

		}
		Drawable drawable = Drawable.createFromStream(inputStream, null);
		try {
			inputStream.close();
		} catch (IOException e) {
		}
		// The filter multiplies every channel by AppState.noColor and adds the same value.
		drawable.setColorFilter(new LightingColorFilter(AppState.noColor,
				AppState.noColor));

		activity.pipLayout.setBackgroundDrawable(drawable);

	}
}
