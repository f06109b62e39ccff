/*
 * One sticker entry: its asset file name and a selection flag, false by default.
 */
package carol.blurbackground.maskingeffect;

public class StickerItem {
	public boolean selected = false;
	public String fileName;

}
