/*
 * Editing screen that lays a movable shape over a photo. The background view shows one copy of the
 * image, while ImageViewTouch shows another copy cut by the mask, and toggleReverse swaps which
 * copy sits where. onCreate reads AppState.resultBitmap and scales a working copy to 700 pixels on
 * the long side, or 1000 on large screens, then hands it to ShapeBlurInitTask off the UI thread.
 * The processed and toGrayscale results are kept in static fields, so they outlive the instance.
 * Back presses step out of the seek bar, then the mask panel, before closing.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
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

public class BlurBGShapeBlurActivity extends Activity {

    ImageView tmpBlurView, backgroundView;
    ImageViewTouch touchView;
    HorizontalListView maskList;
    LinearLayout maskPanel, mainPanel, seekBarPanel;
    RelativeLayout blurPanel, reversePanel, contentPanel;
    ImageButton nextButton, blurButton, maskButton, reverseButton;
    FrameLayout frameLayout;
    SeekBar seekBar;

    GPUImage gpuImage;
    Bitmap sourceBitmap;
    static Bitmap processedBitmap, grayBitmap;
    GPUImageGaussianBlurFilter gpuFilter;
    MaskListAdapter maskAdapter;
    ProgressDialog progressDialog;
    boolean reversed = true;
    ArrayList<String> maskNames = null;

    /**
     * Decodes an asset file into a bitmap. It returns null when the file cannot be opened or read,
     * since the IOException is swallowed, so callers must check for null.
     */
    public static Bitmap loadAssetBitmap(Context ctx, String fileName) {
        AssetManager assets = ctx.getAssets();

        Bitmap bitmap = null;
        try {
            InputStream inputStream = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
        }

        return bitmap;
    }

    /**
     * Builds a new bitmap of the same size and config, one getPixel and one setPixel call per
     * pixel, and also stores it in the static grayBitmap. Colors change only when AppState.isPip
     * is true; otherwise each pixel is copied as is. Alpha is kept in both cases.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        grayBitmap = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());

        int width, height, r, g, b, c, alpha = 0;
        width = bmpOriginal.getWidth();
        height = bmpOriginal.getHeight();
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                c = bmpOriginal.getPixel(x, y);
                alpha = Color.alpha(c);
                r = Color.red(c);
                g = Color.green(c);
                b = Color.blue(c);

                if (AppState.isPip) {
                    // Luma-weighted gray value
                    int gray = (int) (r * 0.299 + g * 0.587 + b * 0.114);
                    r = g = b = gray;
                }
                grayBitmap.setPixel(x, y, Color.argb(alpha, r, g, b));
            }
        }
        return grayBitmap;
    }

    /**
     * Starts the bar at 5 of the 10 set in onCreate when AppState.mode is "mask", otherwise at 0.
     * AppState.mode must not be null. The listener is attached afterwards, so this initial
     * setProgress does not reach it.
     */
    final void setupSeekBar() {
        if (AppState.mode.equals("mask")) {
            seekBar.setProgress(5);
        } else {
            seekBar.setProgress(0);
        }

        seekBar.setOnSeekBarChangeListener(new ShapeBlurSeekListener(BlurBGShapeBlurActivity.this));
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size: its background drawable
     * first, or plain white when there is none, then the view itself. The view must already be
     * laid out, because Bitmap.createBitmap rejects a width or height of 0.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    /**
     * Recomputes processedBitmap as the GPU-filtered source, or as the unfiltered source when
     * AppState.isPip. It then flips reversed and swaps the two bitmaps. When reversed is true,
     * grayBitmap goes behind and processedBitmap into the touch view; when false, the opposite.
     * Since reversed starts true, the first call shows the processed image behind and grayBitmap
     * inside the shape. Any exception is swallowed, leaving whatever state was reached.
     */
    final void toggleReverse() {
        try {
            if (!AppState.isPip) {
                processedBitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
            } else {
                processedBitmap = sourceBitmap;
            }
            if (reversed) {
                reverseButton.setBackgroundResource(R.drawable.reverse_unpress);
                reversed = false;
            } else {
                reverseButton.setBackgroundResource(R.drawable.reverse_press);
                reversed = true;
            }
            if (reversed) {
                tmpBlurView.setImageBitmap(grayBitmap);
                touchView.setUiImage(processedBitmap);
                touchView.centerImage();
            } else {
                tmpBlurView.setImageBitmap(processedBitmap);
                touchView.setUiImage(grayBitmap);
                touchView.centerImage();
            }
        } catch (Exception e) {
        }
    }

    String[] listAssets(String string) throws IOException {
        return getAssets().list(string);
    }

    /**
     * Fits the bitmap so its longer side equals targetSize, keeping the aspect ratio, and scales
     * up as well as down. For 1400x700 at 700 the ratio is 2.0, giving 700x350. For 600x1200 the
     * ratio is 0.5, giving 350x700. A square takes the else branch and becomes 700x700.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int targetSize) {
        int newWidth, newHeight;
        float imageRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        if (imageRatio > 1.0f) {
            newWidth = targetSize;
            newHeight = (int) ((float) targetSize / imageRatio);
        } else {
            newWidth = (int) ((float) targetSize * imageRatio);
            newHeight = targetSize;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;
    }

    /**
     * Every view field of this class is assigned only here, so this must run after setContentView
     * and before any other method touches a view.
     */
    public void bindViews() {
        tmpBlurView = (ImageView) findViewById(R.id.imgtmpblur);
        backgroundView = (ImageView) findViewById(R.id.imgback);
        touchView = (ImageViewTouch) findViewById(R.id.ivTouch);
        maskList = (HorizontalListView) findViewById(R.id.hlvmask);
        nextButton = (ImageButton) findViewById(R.id.btn_next_shapeblur);
        maskButton = (ImageButton) findViewById(R.id.Button_mask);
        blurButton = (ImageButton) findViewById(R.id.Button_blur);
        reverseButton = (ImageButton) findViewById(R.id.Button_reverse);
        maskPanel = (LinearLayout) findViewById(R.id.llmask);
        mainPanel = (LinearLayout) findViewById(R.id.llmain);
        seekBarPanel = (LinearLayout) findViewById(R.id.seekbarlayout);
        blurPanel = (RelativeLayout) findViewById(R.id.rlblur);
        reversePanel = (RelativeLayout) findViewById(R.id.rlreverse);
        contentPanel = (RelativeLayout) findViewById(R.id.rlcontent_shape);
        seekBar = (SeekBar) findViewById(R.id.seekbar1);
        frameLayout = (FrameLayout) findViewById(R.id.frame1);
    }

    @Override
    public void onBackPressed() {
        // Back works in stages: first close an open seek bar panel, then leave the mask panel by
        // showing the main panel again, and only when neither applies close the screen.
        if (seekBarPanel.getVisibility() == View.VISIBLE) {
            seekBarPanel.setVisibility(View.GONE);
            return;
        }
        if (mainPanel.getVisibility() == View.GONE) {
            mainPanel.setVisibility(View.VISIBLE);
            maskPanel.setVisibility(View.GONE);
            return;
        }
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurbgactivity_shape_blur);

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) this.findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }

        bindViews();
        // The background shows the full-size result at once, while the copy below is scaled down
        // for the blur and mask work.
        tmpBlurView.setImageBitmap(AppState.resultBitmap);
        sourceBitmap = AppState.resultBitmap;
        // 700 pixels on the long side is the default working size; the display check below can
        // replace it.
        sourceBitmap = scaleBitmap(sourceBitmap, 700);

        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Use a larger working bitmap on big screens
            if ((width >= 1080) && (height > 1900)) {
                // Scaled again from the original rather than from the 700-pixel copy, so no detail
                // is lost. If reading the display fails, the 700 version stays.
                sourceBitmap = scaleBitmap(AppState.resultBitmap, 1000);
            }
        } catch (Exception e) {
        }
        // Range 0 to 10, so the 5 set by setupSeekBar is the midpoint.
        seekBar.setMax(10);

        // On API 11 and later, plain execute() runs tasks one at a time on a single background
        // thread. Naming the thread pool executor lets this task run alongside others.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new ShapeBlurInitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sourceBitmap);
        } else {
            new ShapeBlurInitTask(this).execute(sourceBitmap);
        }

        backgroundView.setOnClickListener(new ShapeBlurBackClickListener(this));
        maskButton.setOnClickListener(new ShapeBlurMaskClickListener(this));
        blurButton.setOnClickListener(new ShapeBlurResetClickListener(this));
        nextButton.setOnClickListener(new ShapeBlurNextClickListener(this));
        maskList.setOnItemClickListener(new ShapeBlurMaskItemClickListener(this));
        reverseButton.setOnClickListener(new ShapeBlurRefreshClickListener(this));
        backgroundView.setOnClickListener(new ShapeBlurCloseClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 is handled: a non-cancelable spinner labelled Loading, shown as soon as it is
        // built. Any other id gets null.
        switch (id) {
            case 0: {
                progressDialog = new ProgressDialog(this);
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
            default:
                break;
        }
        return null;
    }

}
