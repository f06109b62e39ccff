/*
 * Robolectric tests of the save screen, which each test reaches through the openFromAnEditor setup
 * that fills the save field. The tests drive the screen's buttons, its two sticker lists and its
 * text request. They then check what lands in the "Blur Background" folder on external storage,
 * the media store's insert, the toasts, the started intents and the sticker view's capture.
 * Sticker and text tests go on to feed their choices back into the same activity before checking.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The fixed 800 by 1280 dp screen sets the layout that the pixel coordinates in these checks
 * assume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class SaveScreenTest {
    private BlurBGSaveImageActivity save;

    @Before
    public void openFromAnEditor() {
        BlurBGInstaSquareActivity editor = Flows.cropTo(R.id.btn_shapecolor, 5, BlurBGInstaSquareActivity.class);
        // The save screen is reached through the editor's next button rather than built directly,
        // so it starts from what the editor hands on.
        editor.findViewById(R.id.btn_next_insta).performClick();
        save = Flows.open(editor, BlurBGSaveImageActivity.class);
    }

    /**
     * Picks a sticker folder by its file name plus ".png" in the main adapter, checks that the
     * second list appears, then picks the sticker by name from subStickers. Names must match those
     * entries exactly, since indexOf gives -1 for an unknown name and the click then cannot reach
     * the intended item.
     */
    private void addSticker(String folder, String name) {
        Flows.click(save, R.id.Button_sticker_save);
        int main = save.stickerMainAdapter.items.indexOf(folder + ".png");
        // A null view with position and id both set to the index is enough for the list's click
        // listener.
        save.stickerList.performItemClick(null, main, main);
        assertEquals(View.VISIBLE, save.secondLayout.getVisibility());
        int sticker = java.util.Arrays.asList(save.subStickers).indexOf(name);
        save.secondList.performItemClick(null, sticker, sticker);
        Flows.idle();
    }

    @Test
    public void saveWritesTheJpegWithItsStickerAndFinishes() {
        addSticker("shapes", "star.png");
        // The next button here closes the sticker panel rather than leaving, so the main layout is
        // back and the second layout is gone.
        Flows.click(save, R.id.btn_next_save);
        assertEquals(View.VISIBLE, save.mainLayout.getVisibility());
        assertEquals(View.GONE, save.secondLayout.getVisibility());

        Flows.click(save, R.id.save);
        // Only a save that succeeds leads to the activity finishing, so this wait also proves that
        // the save went through.
        Flows.waitFor(save::isFinishing);
        assertEquals("Image Successfully Saved In Blur Background...!", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Blur Background").listFiles();
        // Exactly one file shows that the save wrote a single JPEG into a folder that started
        // empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(360, picture.getWidth());
        // 180 is the middle of the 360-pixel width, where a centred sticker sits; high red and
        // green with low blue there, and low green near the corner, tell the sticker apart from
        // the background.
        int centre = picture.getPixel(180, 180);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 170 && Color.blue(centre) < 90);
        assertTrue(Color.green(picture.getPixel(40, 40)) < 90);
        // Taking the first insert relies on the save being the only media store insert in this
        // test.
        ContentValues registered = shadowOf(save.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved[0].getAbsolutePath(), registered.getAsString(MediaStore.Images.Media.DATA));
    }

    /**
     * Fills the folder with empty files named Image-0 to Image-9999, leaving out only Image-1234.
     * The save must then use that single free name and overwrite none of the 9999 earlier files.
     */
    @Test
    public void saveKeepsEveryEarlierImage() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Blur Background");
        folder.mkdirs();
        for (int n = 0; n < 10000; n++) {
            if (n != 1234) {
                new File(folder, "Image-" + n + ".jpg").createNewFile();
            }
        }
        Flows.click(save, R.id.save);
        Flows.waitFor(save::isFinishing);
        // Only the newly written JPEG has content; every placeholder is empty, so filtering on
        // length separates them.
        File[] written = folder.listFiles(file -> file.length() > 0);
        assertEquals(1, written.length);
        assertEquals("Image-1234.jpg", written[0].getName());
        // 9999 placeholders plus the one new file give 10000, so no placeholder was removed or
        // replaced.
        assertEquals(10000, folder.list().length);
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStaysOpen() throws Exception {
        // A plain file at the folder's path keeps the directory from being created, so the save
        // has nowhere to write.
        new File(Environment.getExternalStorageDirectory(), "Blur Background").createNewFile();
        Flows.click(save, R.id.save);
        // Any toast ends the wait; the next line then checks that it is the failure message.
        Flows.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Could Not Be Saved In Blur Background...!", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isFinishing());
    }

    @Test
    public void typedTextComesBackAsABlackSticker() {
        Flows.click(save, R.id.Button_text_save);
        // The text button must start its activity for a result with request code 1000, which the
        // result handler later matches.
        ShadowActivity.IntentForResult request = shadowOf(save).getNextStartedActivityForResult();
        assertEquals(1000, request.requestCode);
        BlurBGEditTextActivity text = Robolectric.buildActivity(BlurBGEditTextActivity.class, request.intent).setup().get();
        ((EditText) text.findViewById(R.id.et_text)).setText("Hello");
        text.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The typed label reaches the save screen through the static AppState field, not through
        // the result intent.
        assertEquals("Hello", AppState.addTextLabel);

        Bitmap before = save.captureStickerView();
        // The result is fed back with null data, which works only because the label already sits
        // in AppState.
        shadowOf(save).receiveResult(request.intent, Activity.RESULT_OK, null);
        Bitmap after = save.captureStickerView();
        // Counts pixels in the 160 by 60 box (9600 pixels) whose red channel was above 200 before
        // the result and below 60 after. More than 100 such pixels means dark text was drawn over
        // the light background.
        int blackened = 0;
        for (int x = 100; x < 260; x++) {
            for (int y = 150; y < 210; y++) {
                blackened += Color.red(before.getPixel(x, y)) > 200 && Color.red(after.getPixel(x, y)) < 60 ? 1 : 0;
            }
        }
        assertTrue(blackened > 100);
    }

    @Test
    public void backOnTheTextScreenReturnsNoText() {
        Flows.click(save, R.id.Button_text_save);
        Intent intent = shadowOf(save).getNextStartedActivityForResult().intent;
        BlurBGEditTextActivity text = Robolectric.buildActivity(BlurBGEditTextActivity.class, intent).setup().get();
        ((EditText) text.findViewById(R.id.et_text)).setText("Unused");
        text.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        // Checks only that the typed text never reached the label, whatever the static field held
        // before this test.
        assertFalse("Unused".equals(AppState.addTextLabel));
    }

    @Test
    public void shareSendsTheTemporaryPng() {
        addSticker("dots", "red_dot.png");
        Flows.click(save, R.id.share);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // the chooser.
        Flows.waitFor(() -> shadowOf(save).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(save).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("tmp.png", stream.getLastPathSegment());
        Bitmap shared = BitmapFactory.decodeFile(stream.getPath());
        assertNotNull(shared);
        // An exact colour match at the centre shows that the shared PNG holds the added sticker.
        assertEquals(0xFFC62828, shared.getPixel(180, 180));
    }

    @Test
    public void backClosesTheStickerPanelsFirst() {
        // The first back press must close the open sticker panel and keep the activity; only the
        // second one finishes it.
        Flows.click(save, R.id.Button_sticker_save);
        Flows.click(save, R.id.imgback_save);
        assertEquals(View.VISIBLE, save.mainLayout.getVisibility());
        assertFalse(save.isFinishing());
        Flows.click(save, R.id.imgback_save);
        assertTrue(save.isFinishing());
    }
}
