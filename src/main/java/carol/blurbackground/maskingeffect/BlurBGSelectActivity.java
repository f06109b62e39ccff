/*
 * Lets the user pick a mask from a grid filled by LoadMasksTask and confirm it with the OK button.
 * The root layout's background is a built-in mask drawable tinted by a LightingColorFilter that
 * multiplies by AppState.noColor and then adds it. AppState.defaultMaskName is set to that same
 * drawable's file name as the starting choice.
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

public class BlurBGSelectActivity extends Activity {

    ImageView backImage, okImage;
    GridView gridView;
    RelativeLayout rootLayout;
    ArrayList<String> assetNames;
    PipImageAdapter adapter;

    /**
     * Returns the names of the assets under the given path as a resizable list.
     */
    final ArrayList<String> listAssetNames(String assetName)
            throws IOException {
        String[] maskFiles = getAssets().list(assetName);
        return new ArrayList<String>(Arrays.asList(maskFiles));
    }

    public void startLoading() {
        // Uses the default executor, so the task queues behind any other AsyncTask started with
        // execute.
        new LoadMasksTask(this).execute();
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurbgactivity_select);

        try {

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            AdView mAdView = (AdView) findViewById(R.id.adView);

            mAdView.loadAd(adRequest);
        } catch (Exception ex) {
        }

        gridView = (GridView) findViewById(R.id.gvselect);
        backImage = (ImageView) findViewById(R.id.imgback);
        okImage = (ImageView) findViewById(R.id.ivok);
        rootLayout = (RelativeLayout) findViewById(R.id.rlimg);

        Drawable myDrawable = getResources()
                .getDrawable(R.drawable.makingdrable01);
        // Each RGB channel is multiplied by the first colour's channel, then the second colour's
        // channel is added, clamped to 255; alpha is left unchanged.
        myDrawable.setColorFilter(new LightingColorFilter(AppState.noColor,
                AppState.noColor));
        rootLayout.setBackgroundDrawable(myDrawable);

        startLoading();

        AppState.defaultMaskName = "makingdrable01.png";
        backImage.setOnClickListener(new SelectBackClickListener(this));
        okImage.setOnClickListener(new MaskSelectClickListener(this));
        gridView.setOnItemClickListener(new MaskItemClickListener(this));
    }


}
