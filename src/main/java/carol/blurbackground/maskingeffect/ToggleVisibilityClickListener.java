/*
 * Leaves sticker mode and restores the main panel. Each view's visibility is set back to the
 * reverse of what StickerTabClickListener and StickerItemClickListener set.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
	final BlurBGSaveImageActivity activity;

	ToggleVisibilityClickListener(BlurBGSaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when mainLayout is already visible.
		if (activity.mainLayout.getVisibility() == View.GONE) {
			activity.headerLayout.setVisibility(View.GONE);
			activity.secondLayout.setVisibility(View.GONE);
			activity.mainLayout.setVisibility(View.VISIBLE);
			activity.nextButton.setVisibility(View.GONE);
		}
	}
}
