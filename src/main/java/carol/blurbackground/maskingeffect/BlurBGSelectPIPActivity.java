/*
 * Screen for choosing a picture-in-picture shape. It fills a grid through a background
 * PipLoadTask, shows a tinted preview of the default shape, and routes back, OK and grid-item taps
 * to listener objects that hold this activity. onCreate binds the views before the listeners and
 * the load task are created. It also sets AppState.defaultMaskName, which PipSeekListener later
 * reads to load the matching files from the pipmask and pip asset folders.
 */
package carol.blurbackground.maskingeffect;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class BlurBGSelectPIPActivity extends Activity {

    GridView pipGrid;
    ImageView backButton, okButton;
    RelativeLayout pipLayout;
    ArrayList<String> assetNames;
    PipImageAdapter adapter;

    /**
     * Wraps the names from the asset folder in a new, resizable ArrayList, so callers can add or
     * remove entries without touching the array AssetManager returned.
     */
    final ArrayList<String> listAssets(String assetFolder) throws IOException {
        String[] list = getAssets().list(assetFolder);
        return new ArrayList<String>(Arrays.asList(list));
    }

    public void loadPipImages() {
        new PipLoadTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurbgactivity_select_pip);

        // Any failure to find the banner view or to load the ad is swallowed, so the screen still
        // opens without an ad.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) this.findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }

        pipGrid = (GridView) findViewById(R.id.gvselect_pip);
        backButton = (ImageView) findViewById(R.id.imgback_selpip);
        okButton = (ImageView) findViewById(R.id.ivok_pip);
        pipLayout = (RelativeLayout) findViewById(R.id.rlimg_pip);

        Drawable d = getResources().getDrawable(R.drawable.shapebigerpip01);
        // LightingColorFilter multiplies each channel by the first color and adds the second, both
        // taken from AppState.noColor, before the shape becomes the layout background.
        d.setColorFilter(new LightingColorFilter(AppState.noColor, AppState.noColor));
        pipLayout.setBackgroundDrawable(d);

        loadPipImages();

        // The default shape name matches the drawable shown above and keeps its .png extension,
        // because readers append it to asset folder paths.
        AppState.defaultMaskName = "shapebigerpip01.png";

        backButton.setOnClickListener(new PipSelectBackClickListener(this));
        okButton.setOnClickListener(new PipSelectClickListener(this));
        pipGrid.setOnItemClickListener(new PipItemClickListener(this));
    }
}
