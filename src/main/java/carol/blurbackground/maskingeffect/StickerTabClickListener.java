/*
 * Switches the save screen into sticker mode. It hides mainLayout, shows the header and the next
 * button, sets AppState.category to "sticker", and fills stickerList from mainStickers.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

class StickerTabClickListener implements View.OnClickListener {
	final BlurBGSaveImageActivity activity;

	StickerTabClickListener(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nextButton.setVisibility(View.VISIBLE);
		activity.mainLayout.setVisibility(View.GONE);
		activity.headerLayout.setVisibility(View.VISIBLE);
		AppState.category = "sticker";
		// mainStickers is copied into a new ArrayList for the adapter.
		activity.stickerMainAdapter = new StickerMainAdapter(
				activity.getApplicationContext(), new ArrayList<String>(
						Arrays.asList(activity.mainStickers)));

		activity.stickerList.setAdapter(activity.stickerMainAdapter);
	}
}
