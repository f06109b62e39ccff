/*
 * Handles taps on a sticker category. In "sticker" mode it lists the chosen folder for the
 * sub-list adapter and for subStickers. It then attaches a StickerImageClickListener for that
 * folder.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
	final BlurBGSaveImageActivity activity;

	StickerItemClickListener(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.secondLayout.setVisibility(View.VISIBLE);
		final String selectedPath = parent.getItemAtPosition(position).toString();
		// Cuts the extension off the item text to get the folder name. For example, "animals.png"
		// gives "animals". Text with no dot makes substring throw, and the catch below does not
		// catch that exception.
		final String assetPath = selectedPath.substring(0,
				selectedPath.lastIndexOf("."));

		try {

			// Category is set to "sticker" by StickerTabClickListener; any other value leaves the
			// sub-list unchanged.
			if (AppState.category.equals("sticker")) {

				activity.stickerItems = activity.listStickers("Stickers/"
						+ assetPath);
				// Both lists come from the same folder: stickerItems feeds the adapter and
				// subStickers gives the file names that StickerImageClickListener opens by
				// position.
				activity.subStickers = activity.listAssets("Stickers/"
						+ assetPath);

				activity.stickerSubAdapter = new StickerSubAdapter(
						activity.getApplicationContext(), activity.stickerItems,
						"Stickers/" + assetPath);

				activity.secondList.setAdapter(activity.stickerSubAdapter);

				activity.secondList
						.setOnItemClickListener(new StickerImageClickListener(
								this, assetPath));

			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
