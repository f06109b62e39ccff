/*
 * Checks the crop screen and the two picker screens behind it, each reached through Flows from a
 * start button whose gallery pick answers with a 480 by 360 checkerboard photo. The tests rotate
 * and crop through real clicks, then read what the screens leave in the static AppState fields and
 * which activity class the next intent names. Request codes 1, 2 and 4 are the ones each start
 * button is expected to use.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class CropAndPickerTest {

    @Test
    public void cropTurnsThePickedImageAndHandsASquareToTheMagicEditor() {
        BlurBGMyCropActivity crop = Flows.pick(R.id.btn_magicblur, 1);
        assertEquals(480, crop.imageBitmap.getWidth());
        assertEquals(360, crop.imageBitmap.getHeight());

        crop.findViewById(R.id.Button_right).performClick();
        // A right quarter turn swaps the sides, so 480 by 360 becomes 360 by 480.
        assertEquals(360, crop.imageBitmap.getWidth());
        assertEquals(480, crop.imageBitmap.getHeight());
        // Two lefts after one right leave a net quarter turn left, so the width is still 360.
        crop.findViewById(R.id.Button_left).performClick();
        crop.findViewById(R.id.Button_left).performClick();
        assertEquals(360, crop.imageBitmap.getWidth());

        crop.findViewById(R.id.Button_crop).performClick();
        // Cropping hands the editor a square, whatever the rotated photo's shape.
        assertEquals(AppState.resultBitmap.getWidth(), AppState.resultBitmap.getHeight());
        assertTrue(crop.isFinishing());
        assertEquals(BlurBGMagicBlurActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotationTurnsAQuarterEachWay() {
        BlurBGMyCropActivity crop = Flows.pick(R.id.btn_magicblur, 1);
        Bitmap marked = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        marked.setPixel(0, 0, Color.RED);
        // Turning 90 degrees maps (x, y) of the 4 by 2 bitmap to (1 - y, x) of a 2 by 4 one, so
        // the red top-left pixel lands at (1, 0); turning -90 maps it to (y, 3 - x), giving (0,
        // 3).
        Bitmap right = crop.rotateBitmap(marked, 90);
        assertEquals(2, right.getWidth());
        assertEquals(Color.RED, right.getPixel(1, 0));
        Bitmap left = crop.rotateBitmap(marked, -90);
        assertEquals(Color.RED, left.getPixel(0, 3));
        // rotateBitmap returns a new bitmap, and the marked source keeps its 4 px width.
        assertEquals(4, marked.getWidth());
    }

    @Test
    public void backClosesTheCropScreen() {
        BlurBGMyCropActivity crop = Flows.pick(R.id.btn_magicblur, 1);
        crop.findViewById(R.id.imgback).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void maskPickerPreviewsTheTappedMaskAndOpensTheShapeEditorWithIt() {
        BlurBGSelectActivity picker = Flows.cropTo(R.id.btn_shapeblur, 2, BlurBGSelectActivity.class);
        GridView grid = picker.findViewById(R.id.gvselect);
        // Polls until the adapter is set and the last of the three mask thumbnails has its
        // drawable, because the cells fill after layout.
        Flows.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(2)).getDrawable() != null);
        // The position is looked up by asset name, so the test does not depend on list order.
        int square = picker.assetNames.indexOf("mask_square.png");
        Drawable before = picker.rootLayout.getBackground();
        grid.performItemClick(grid.getChildAt(square), square, square);
        assertEquals("mask_square.png", AppState.defaultMaskName);
        assertNotSame(before, picker.rootLayout.getBackground());

        picker.findViewById(R.id.ivok).performClick();
        // The chosen mask reaches AppState scaled to 300 px wide, with its pixel at (5, 5)
        // transparent.
        assertEquals(300, AppState.maskBitmap.getWidth());
        assertEquals(Color.TRANSPARENT, AppState.maskBitmap.getPixel(5, 5));
        assertEquals(BlurBGShapeBlurActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void framePickerPreviewsTheTappedFrameAndOpensThePipEditor() {
        BlurBGSelectPIPActivity picker = Flows.cropTo(R.id.btn_instasquare, 4, BlurBGSelectPIPActivity.class);
        GridView grid = picker.findViewById(R.id.gvselect_pip);
        // The frame list holds two entries, and the wait ends once the first thumbnail has loaded.
        Flows.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        int circle = picker.assetNames.indexOf("pip_circle.png");
        Drawable before = picker.pipLayout.getBackground();
        grid.performItemClick(grid.getChildAt(circle), circle, circle);
        assertEquals("pip_circle.png", AppState.defaultMaskName);
        assertNotSame(before, picker.pipLayout.getBackground());

        picker.findViewById(R.id.ivok_pip).performClick();
        assertEquals(300, AppState.maskBitmap.getWidth());
        assertEquals(BlurBGPIPBlurActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
