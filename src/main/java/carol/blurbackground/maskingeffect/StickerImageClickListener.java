/*
 * Handles taps in the sticker sub-list, which StickerItemClickListener wires up for one folder.
 */
package carol.blurbackground.maskingeffect;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adds the tapped sticker from Stickers/<folderName>/ to the sticker view and also keeps it in
 * stickerDrawable.
 */
class StickerImageClickListener implements AdapterView.OnItemClickListener {
	final StickerItemClickListener listener;
	private final String folderName;

	StickerImageClickListener(StickerItemClickListener listener, String folderName) {
		this.listener = listener;
		this.folderName = folderName;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			listener.activity.nextButton.setVisibility(View.VISIBLE);
			InputStream stickerStream = listener.activity.getAssets()
					.open("Stickers/" + folderName + "/" + listener.activity.subStickers[position]);
			listener.activity.stickerDrawable = new BitmapDrawable(
					BitmapFactory.decodeStream(stickerStream));
			stickerStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the asset read fails, stickerDrawable still holds the previous sticker and that one
		// is added again.
		listener.activity.stickerView.addDrawable(listener.activity.stickerDrawable);
	}
}
