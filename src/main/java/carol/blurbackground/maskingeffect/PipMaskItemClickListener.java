package carol.blurbackground.maskingeffect;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in the frame list puts that frame from pip/ and its mask from pipmask/ into the touch
 * view, centred again.
 */
class PipMaskItemClickListener implements AdapterView.OnItemClickListener {
    final BlurBGPIPBlurActivity activity;

    PipMaskItemClickListener(BlurBGPIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppState.defaultMaskName = parent.getItemAtPosition(position).toString();
        this.activity.touchView.setFrameImage(BlurBGPIPBlurActivity.loadAsset(this.activity.getApplicationContext(), "pip/" + AppState.defaultMaskName));
        this.activity.touchView.setMaskImage(BlurBGPIPBlurActivity.loadAsset(this.activity.getApplicationContext(), "pipmask/" + AppState.defaultMaskName));
        this.activity.touchView.resetView();
    }
}
