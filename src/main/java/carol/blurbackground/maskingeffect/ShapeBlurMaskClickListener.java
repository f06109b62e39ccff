/*
 * Enters mask selection. It sets AppState.mode to "mask", so later seek changes blur the source,
 * hides the seek bar and main panels, and shows the mask panel.
 */
package carol.blurbackground.maskingeffect;

import android.view.View;

class ShapeBlurMaskClickListener implements View.OnClickListener {
    final BlurBGShapeBlurActivity activity;

    ShapeBlurMaskClickListener(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppState.mode = "mask";
        this.activity.seekBarPanel.setVisibility(View.GONE);
        this.activity.mainPanel.setVisibility(View.GONE);
        this.activity.maskPanel.setVisibility(View.VISIBLE);
    }
}
