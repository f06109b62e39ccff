/*
 * Caches the ImageView of one sticker row so that recycled rows skip findViewById.
 */
package carol.blurbackground.maskingeffect;

import android.widget.ImageView;

class StickerSubHolder {
	final StickerSubAdapter adapter;
	ImageView imageView;

	StickerSubHolder(StickerSubAdapter adapter) {
		this.adapter = adapter;
	}
}
