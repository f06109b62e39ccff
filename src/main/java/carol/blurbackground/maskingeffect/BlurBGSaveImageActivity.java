/*
 * Lets the user decorate the result image with stickers and text, then save or share it.
 * AppState.resultBitmap is shown in a StickerView. Text returned from another screen (request code
 * 1000) is rendered into a bitmap by drawTextBitmap and added as a sticker. Saving flattens the
 * StickerView's drawing cache into a bitmap. saveToFile writes a PNG to the temporary file named
 * by AppState.tempFileName and makes it the new AppState.resultBitmap; saveImageToStorage writes a
 * JPEG into the app's folder and registers it with MediaStore. An interstitial ad is loaded on
 * creation and shown, if ready, when back leaves the screen.
 */
package carol.blurbackground.maskingeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class BlurBGSaveImageActivity extends Activity {
    HorizontalListView stickerList, secondList;
    StickerView stickerView;
    boolean saved = false;
    ImageView backImage;
    ImageButton textButton, saveButton, shareButton, stickerButton, nextButton;
    ProgressDialog progressDialog;
    Uri shareUri;
    String appName;
    LinearLayout mainLayout, headerLayout, secondLayout;
    RelativeLayout imageLayout;
    FrameLayout frameLayout;
    String[] mainStickers, subStickers;
    /**
     * Set by saveToFile to the temporary output file.
     */
    File outputFile;
    /**
     * Shared by both save methods, so what it points at depends on which one ran last.
     */
    Uri outputUri;
    /**
     * Last snapshot made by saveImageToStorage; recycled before the next one is taken.
     */
    Bitmap drawingBitmap;
    ArrayList<StickerItem> stickerItems;
    InterstitialAd interstitialAd;
    Drawable stickerDrawable;
    StickerMainAdapter stickerMainAdapter;
    StickerSubAdapter stickerSubAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurbgactivity_save_image);

        // Ad setup failures are ignored; interstitialAd may then be null, a case onBackPressed
        // covers with its own catch.
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            interstitialAd.loadAd(adRequest);

        } catch (Exception ex) {
        }

        appName = getResources().getString(R.string.app_name);

        stickerView = (StickerView) findViewById(R.id.img_save);

        backImage = (ImageView) findViewById(R.id.imgback_save);
        textButton = (ImageButton) findViewById(R.id.Button_text_save);
        nextButton = (ImageButton) findViewById(R.id.btn_next_save);
        stickerButton = (ImageButton) findViewById(R.id.Button_sticker_save);
        saveButton = (ImageButton) findViewById(R.id.save);
        shareButton = (ImageButton) findViewById(R.id.share);

        imageLayout = (RelativeLayout) findViewById(R.id.rlimg_save);
        frameLayout = (FrameLayout) findViewById(R.id.frame_save);
        mainLayout = (LinearLayout) findViewById(R.id.llmain_save);
        headerLayout = (LinearLayout) findViewById(R.id.hrllayout_save);
        secondLayout = (LinearLayout) findViewById(R.id.llhlv2_save);
        stickerList = (HorizontalListView) findViewById(R.id.horizontalListView_save);
        secondList = (HorizontalListView) findViewById(R.id.hlv2_save);

        stickerView.setImageBitmap(AppState.resultBitmap);

        // On failure mainStickers stays null and only the stack trace is printed.
        try {
            mainStickers = listAssets("Stickers/mainsticker");
        } catch (IOException e) {
            e.printStackTrace();
        }

        backImage.setOnClickListener(new SaveImageBackClickListener(this));

        textButton.setOnClickListener(new EditTextClickListener(this));

        stickerButton.setOnClickListener(new StickerTabClickListener(this));
        nextButton.setOnClickListener(new ToggleVisibilityClickListener(this));


        stickerList.setOnItemClickListener(new StickerItemClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Wraps each asset file name under path in a new, unselected StickerItem, in the order
     * AssetManager lists them.
     */
    ArrayList<StickerItem> listStickers(String path) throws IOException {
        String[] files = getAssets().list(path);
        ArrayList<StickerItem> stickers = new ArrayList<StickerItem>();

        StickerItem sticker;
        for (String file : files) {
            sticker = new StickerItem();
            sticker.fileName = file;
            sticker.selected = false;
            stickers.add(sticker);
        }

        return stickers;
    }

    /**
     * Records the file's path and JPEG type in the MediaStore so gallery apps can list it. Any
     * failure is ignored, which leaves the file on disk but unlisted.
     */
    private void addToGallery(File image) {
        try {
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception ex) {

        }

    }

    /**
     * Deletes any old temp file first, then snapshots the StickerView, stores the snapshot as
     * AppState.resultBitmap and writes it as a PNG. Returns false on any exception, though
     * AppState.resultBitmap may already have been replaced by then.
     */
    final Boolean saveToFile() {
        outputFile = new File(Environment.getExternalStorageDirectory(),
                AppState.tempFileName);

        if (outputFile.exists())
            outputFile.delete();
        try {
            AppState.resultBitmap = captureStickerView();
            Bitmap bmp = AppState.resultBitmap;
            outputUri = Uri.parse("file://" + outputFile.getPath());
            FileOutputStream fos = new FileOutputStream(outputFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    final String[] listAssets(String path) throws IOException {
        return getAssets().list(path);
    }

    /**
     * Saves a JPEG at quality 100 into a folder named after the app. outputUri ends up pointing at
     * that folder, not at the file. Returns false when the file could not be written.
     */
    final Boolean saveImageToStorage() {
        stickerView.a();

        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + getResources().getString(R.string.app_name);
        File directory = new File(path);
        outputUri = Uri.parse("file://" + directory.getPath());

        if (!directory.exists()) {
            directory.mkdirs();
        }

        // Names run from Image-0 to Image-9999. A repeated random number gives way to the lowest
        // free number, so an earlier save is never overwritten.
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
        File currentImageFile = new File(directory, fileName);
        int freeNumber = 0;
        while (currentImageFile.exists()) {
            currentImageFile = new File(directory, "Image-" + freeNumber++ + ".jpg");
        }

        // The previous snapshot is recycled first so its pixel memory is released before a new
        // full-size bitmap is made.
        try {
            if (drawingBitmap != null) {
                drawingBitmap.recycle();
                drawingBitmap = null;
            }
            // The drawing cache is enabled only for this capture and disabled again right after
            // the bitmap is made from it.
            stickerView.setDrawingCacheEnabled(true);
            stickerView.refreshDrawableState();
            stickerView.buildDrawingCache();
            drawingBitmap = Bitmap
                    .createBitmap(stickerView.getDrawingCache());
            stickerView.setDrawingCacheEnabled(false);

            FileOutputStream fos = new FileOutputStream(currentImageFile);
            // The finally block closes the stream even when compress fails and the method returns
            // false; that early return also skips the gallery insert.
            try {
                if (!drawingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    return false;
                }
                fos.flush();
            } finally {
                fos.close();
            }
            addToGallery(currentImageFile);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Follows the same enable, build, create, disable sequence as saveImageToStorage, but returns
     * the snapshot instead of keeping it in a field.
     */
    public Bitmap captureStickerView() {

        stickerView.setDrawingCacheEnabled(true);
        stickerView.refreshDrawableState();
        stickerView.buildDrawingCache();
        Bitmap resultbitmap = Bitmap.createBitmap(stickerView.getDrawingCache());
        stickerView.setDrawingCacheEnabled(false);

        return resultbitmap;
    }

    /**
     * Draws multi-line text, centred, into a transparent ARGB_8888 bitmap sized to fit. Text size
     * is 26 density-scaled pixels. lineHeight is the bounds height of the whole string, spacing is
     * a fifth of that, and padding is 10 scaled pixels above and below. Example: density 2,
     * lineHeight 40 and two lines give spacing 8 and height 2*20 + 2*40 + 1*8 = 128.
     */
    public Bitmap drawTextBitmap(Context context, String text, int color,
                                 String fontName) {
        Resources resources = getResources();
        float scale = resources.getDisplayMetrics().density;

        Paint paint = new Paint();

        Rect textRect = new Rect();
        paint.measureText(text);
        paint.setTextSize((26 * scale));
        paint.setColor(color);
        paint.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
        paint.setAntiAlias(true);
        paint.getTextBounds(text, 0, text.length(), textRect);

        String[] lines = text.split("\n");

        float lineHeight = textRect.height();
        int lineCount = lines.length;
        float lineSpacing = lineHeight * 0.2f;
        float padding = scale * 10;
        int height = (int) (2 * padding + lineCount * lineHeight + (lineCount - 1)
                * lineSpacing);

        int index = 0;

        // Find the longest line to size the bitmap width
        for (int i = 0; i < lines.length - 1; i++) {
            // Length is judged by character count, not drawn width. On ties the earlier line wins,
            // because the test is strictly greater.
            if (lines[i + 1].length() > lines[index].length()) {
                index = i + 1;
            }
        }
        // Adds 50 pixels times the density truncated to an int, so density 1.5 adds 50 and density
        // 3 adds 150; the centred drawing splits the extra across both sides.
        int width = (int) paint.measureText(lines[index]) + 50 * (int) scale;

        Bitmap bitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        for (int i = 0; i < lines.length; i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

            // Each line gets a slot lineHeight pixels tall, moved down by the padding plus one
            // spacing for each earlier line.
            int top = (int) (lineHeight * i + padding + lineSpacing
                    * i);
            int bottom = (int) (lineHeight * (i + 1) + padding + lineSpacing
                    * i);

            // Centres the font's top-to-bottom extent in the slot. metrics.top is negative, so
            // subtracting it puts the baseline below the text's top edge by the ascent.
            int baseline = top + (bottom - top - metrics.bottom + metrics.top) / 2 - metrics.top;
            canvas.drawText(lines[i], width / 2, baseline, paint);

        }

        canvas.save(Canvas.ALL_SAVE_FLAG);

        canvas.restore();
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 1000 adds a label, built from AppState's label
        // text, colour and font path.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = drawTextBitmap(this, AppState.addTextLabel,
                    AppState.blackColor, AppState.fontPath);

            BitmapDrawable textDrawable = new BitmapDrawable(getResources(), bitmap);

            stickerView.addDrawable(textDrawable);

        }
    }

    @Override
    public void onBackPressed() {
        // When the main bar is hidden, back restores it and hides the header, the second list and
        // the next button instead of leaving.
        if (mainLayout.getVisibility() == View.GONE) {
            headerLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {

            // The ad is shown only if it has already loaded; the normal back handling then
            // finishes the activity.
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception ex) {
            }
            super.onBackPressed();

        }
    }

}
