/*
 * Caches the ImageView of one grid row so that recycled rows skip findViewById.
 */
package carol.blurbackground.maskingeffect;

import android.widget.ImageView;

class PipImageHolder {
	final PipImageAdapter adapter;
	ImageView imageView;

	PipImageHolder(PipImageAdapter adapter) {
		this.adapter = adapter;
	}
}
