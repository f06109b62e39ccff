/*
 * Caches the ImageView of one sticker category row so that recycled rows skip findViewById.
 */
package carol.blurbackground.maskingeffect;

import android.widget.ImageView;

class StickerMainHolder {
	final StickerMainAdapter adapter;
	ImageView imageView;

	StickerMainHolder(StickerMainAdapter adapter) {
		this.adapter = adapter;
	}
}
