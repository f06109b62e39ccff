/*
 * Shows the current result image, builds a smaller working copy of it and blurs that copy in the
 * background. The user can switch between a mask picker, a blur-strength seek bar and the next
 * step. The working copy comes from AppState.resultBitmap and is 700 pixels on its longest side,
 * or 1000 on screens at least 1080 wide and over 1900 tall; onCreate hands it to PipBlurLoadTask.
 * Each listener is given the activity itself and works on its view fields, so bindViews must run
 * before any listener is attached. Returning with request code 200 reloads the result image and
 * clears the touch view's frame and mask.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class BlurBGPIPBlurActivity extends Activity {
    static Bitmap cachedBitmap;
    /**
     * Shared by every caller: each toGrayscale call replaces it with a new bitmap and returns it.
     */
    static Bitmap grayBitmap;
    ProgressDialog progressDialog;
    GPUImage gpuImage;
    GPUImageGaussianBlurFilter filter;
    boolean active = true;
    LinearLayout mainLayout, maskLayout, seekBarLayout;
    HorizontalListView maskList;
    ImageButton blurButton, maskButton, nextButton;
    RelativeLayout blurLayout, contentLayout;
    FrameLayout frameLayout;
    ImageView blurImage, backImage;
    ImageViewTouch touchView;
    SeekBar blurSeekBar;
    ArrayList<String> assetNames = null;
    MaskListAdapter maskAdapter;
    /**
     * Working copy passed to the blur task; onCreate scales it from AppState.resultBitmap.
     */
    Bitmap previewBitmap;

    /**
     * Returns null when the asset cannot be opened or decoded, so callers must check for null.
     */
    public static Bitmap loadAsset(Context context, String assetName) {
        AssetManager assets = context.getAssets();
        Bitmap image = null;
        try {
            InputStream is = assets.open(assetName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
        }
        return image;
    }

    /**
     * Copies the bitmap pixel by pixel into a new bitmap of the same size and config, kept in
     * grayBitmap. Alpha is always kept. Colour channels become one gray value only when
     * AppState.isPip is true; otherwise the copy is unchanged. Example: an opaque pixel (200, 100,
     * 50) gives 0.299*200 + 0.587*100 + 0.114*50 = 124.2, truncated to gray 124.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        grayBitmap = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int color = bmpOriginal.getPixel(x, y);
                int A = Color.alpha(color);
                int R = Color.red(color);
                int G = Color.green(color);
                int B = Color.blue(color);
                if (AppState.isPip) {
                    // Luminance-weighted gray value
                    R = (int) ((0.299 * R) + (0.587 * G) + (0.114 * B));
                    B = G = R;
                }
                color = Color.argb(A, R, G, B);
                grayBitmap.setPixel(x, y, color);
            }
        }
        return grayBitmap;
    }

    /**
     * Renders the view with its background into an ARGB_8888 bitmap of the view's current size. A
     * view without a background gets a white base instead, so its transparent areas come out
     * white. The view must already be measured, since Bitmap.createBitmap rejects a zero width or
     * height.
     */
    public static Bitmap captureView(View v) {
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return screenshot;
    }

    String[] listAssets(String path) throws IOException {
        return getAssets().list(path);
    }

    /**
     * Sets the starting value of 5, halfway along the 0 to 10 range that onCreate sets, before the
     * listener is attached, so PipSeekListener is not told about this initial value.
     */
    final void initSeekBar() {
        blurSeekBar.setProgress(5);
        blurSeekBar
                .setOnSeekBarChangeListener(new PipSeekListener(this));

    }

    /**
     * Scales the bitmap so its longer side equals width and keeps the aspect ratio; square images
     * take the else branch and come out width by width. Example: 1400x700 gives ratio 2.0 and a
     * 700x350 result; 600x1200 gives ratio 0.5 and 350x700. Smaller images are scaled up the same
     * way.
     */
    public Bitmap scaleBitmap(Bitmap bm, int width) {
        float aspectRatio = bm.getWidth() / (float) bm.getHeight();

        int finalWidth = width;
        int finalHeight = width;
        if (aspectRatio > 1) {
            finalWidth = width;
            finalHeight = (int) ((float) width / aspectRatio);
        } else {
            finalHeight = width;
            finalWidth = (int) ((float) width * aspectRatio);
        }

        return Bitmap.createScaledBitmap(bm, finalWidth, finalHeight, true);
    }

    /**
     * Must run after setContentView, or every lookup returns null; all later methods rely on these
     * fields.
     */
    public void bindViews() {
        blurImage = (ImageView) findViewById(R.id.imgtmpblur_pip);
        backImage = (ImageView) findViewById(R.id.imgback_pip);
        touchView = (ImageViewTouch) findViewById(R.id.ivTouch_pip);
        maskList = (HorizontalListView) findViewById(R.id.hlvmask_pip);
        nextButton = (ImageButton) findViewById(R.id.btn_next_pip);
        maskButton = (ImageButton) findViewById(R.id.Button_mask_pip);
        blurButton = (ImageButton) findViewById(R.id.Button_blur_pip);
        maskLayout = (LinearLayout) findViewById(R.id.llmask_pip);
        mainLayout = (LinearLayout) findViewById(R.id.llmain_pip);
        seekBarLayout = (LinearLayout) findViewById(R.id.ll_sb_pip);
        blurLayout = (RelativeLayout) findViewById(R.id.rlblur_pip);
        contentLayout = (RelativeLayout) findViewById(R.id.rlcontent_pip);
        frameLayout = (FrameLayout) findViewById(R.id.frame1);
        blurSeekBar = (SeekBar) findViewById(R.id.sb_blursize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 200 refreshes the preview and drops the frame and
        // mask images from the touch view.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            blurImage.setImageBitmap(AppState.resultBitmap);

            touchView.setFrameImage(null);
            touchView.setMaskImage(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps out one level at a time. An open seek bar closes first. Next, a hidden main
        // bar is restored in place of the mask bar. Only when both are already in their base state
        // does the activity finish.
        if (seekBarLayout.getVisibility() == View.VISIBLE) {
            seekBarLayout.setVisibility(View.GONE);
        } else {
            if (mainLayout.getVisibility() == View.GONE) {
                mainLayout.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurbgactivity_pipblur);
        // Ad loading failures are swallowed so the editor still opens.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView mAdView = (AdView) findViewById(R.id.adView);

            mAdView.loadAd(adRequest);
        } catch (Exception ex) {
        }

        bindViews();

        blurImage.setImageBitmap(AppState.resultBitmap);
        // The larger size below rescales from the original result rather than from the 700 pixel
        // copy, so no detail lost in the first scaling carries over.
        previewBitmap = AppState.resultBitmap;
        previewBitmap = scaleBitmap(previewBitmap, 700);
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Use a larger working bitmap on high-resolution screens
            if (width >= 1080 && height > 1900) {
                previewBitmap = scaleBitmap(AppState.resultBitmap, 1000);
            }
        } catch (Exception ex) {
        }
        // Blur strength runs in steps from 0 to 10.
        blurSeekBar.setMax(10);
        // On API 11 and later the task goes to the shared thread pool, so it does not wait behind
        // other AsyncTasks queued on the default serial executor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            new PipBlurLoadTask(this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, previewBitmap);
        else
            new PipBlurLoadTask(this).execute(previewBitmap);

        maskButton.setOnClickListener(new PipMaskClickListener(this));

        blurButton.setOnClickListener(new PipBlurClickListener(
                this));
        nextButton.setOnClickListener(new PipNextClickListener(this));
        maskList
                .setOnItemClickListener(new PipMaskItemClickListener(this));
        backImage.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int progressDialogId) {
        // Only id 0 has a dialog: a loading spinner that cannot be cancelled and is shown right
        // away. Any other id yields null.
        switch (progressDialogId) {
            case 0:
                progressDialog = new ProgressDialog(BlurBGPIPBlurActivity.this);
                progressDialog.setMessage("Loading");
                progressDialog.setProgress(2);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.getVolumeControlStream();
                progressDialog.show();
                return progressDialog;
        }
        return null;
    }
}
