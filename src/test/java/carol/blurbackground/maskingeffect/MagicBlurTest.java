/*
 * Drives the brush editor reached from the magic-blur button, where strokes on drawView reveal a
 * blurred copy of the photo inside canvasFrame. Each test draws horizontal strokes through the
 * frame's centre and measures sharpness on a capture of canvasFrame, while undo, redo, zoom, brush
 * size, eraser, reset and blur buttons change what a stroke does or has done. Next must leave a
 * photo-sized blurred result and start the save screen.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class MagicBlurTest {
    private BlurBGMagicBlurActivity editor;
    /**
     * Centre of canvasFrame, read after layout; every stroke and probe is placed around it.
     */
    private int cx, cy;
    /**
     * The static blurred copy as it stands once editing opens, compared pixel for pixel later.
     */
    private Bitmap blurred;

    @Before
    public void openEditor() {
        editor = Flows.cropTo(R.id.btn_magicblur, 1, BlurBGMagicBlurActivity.class);
        // drawView is attached after the editor opens, so setup waits for it.
        Flows.waitFor(() -> editor.drawView.getParent() != null);
        cx = editor.canvasFrame.getWidth() / 2;
        cy = editor.canvasFrame.getHeight() / 2;
        blurred = BlurBGMagicBlurActivity.filteredBitmap;
    }

    /**
     * A 120 px horizontal drag from cx - 60 to cx + 60 at height y.
     */
    private void stroke(View view, int y) {
        Flows.touch(view, MotionEvent.ACTION_DOWN, cx - 60, y);
        Flows.touch(view, MotionEvent.ACTION_MOVE, cx + 60, y);
        Flows.touch(view, MotionEvent.ACTION_UP, cx + 60, y);
    }

    /**
     * Flows.sharpness counts a 13 by 13 window of 169 pixels; on the untouched checkerboard all
     * 169 are pure black or red, giving 1.0, while a stroked area falls below 0.1.
     */
    private double sharpnessAt(int y) {
        return Flows.sharpness(BlurBGMagicBlurActivity.captureView(editor.canvasFrame), cx, y);
    }

    /** Whether the frame shows, pixel for pixel, the blurred copy of the picture around (x, y). */
    private boolean blurredCopyAt(int x, int y) {
        Bitmap frame = BlurBGMagicBlurActivity.captureView(editor.canvasFrame);
        for (int i = x - 3; i <= x + 3; i++) {
            for (int j = y - 3; j <= y + 3; j++) {
                if (frame.getPixel(i, j) != blurred.getPixel(i, j)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void brushStrokeBlursOnlyTheStrokedAreaAndNextSavesTheFrame() {
        assertTrue(sharpnessAt(cy) > 0.5);
        stroke(editor.drawView, cy);
        assertTrue(sharpnessAt(cy) < 0.1);
        assertTrue(sharpnessAt(cy + 40) > 0.5);

        Flows.click(editor, R.id.btn_next_blur);
        assertEquals(editor.srcBitmap.getWidth(), AppState.resultBitmap.getWidth());
        assertEquals(editor.srcBitmap.getHeight(), AppState.resultBitmap.getHeight());
        assertTrue(Flows.sharpness(AppState.resultBitmap, cx, cy) < 0.1);
        assertTrue(editor.isFinishing());
        assertEquals(BlurBGSaveImageActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void undoTakesTheLastStrokeBackAndRedoRepeatsIt() {
        stroke(editor.drawView, cy);
        Flows.click(editor, R.id.btn_undo);
        assertTrue(sharpnessAt(cy) > 0.5);
        Flows.click(editor, R.id.btn_redo);
        assertTrue(sharpnessAt(cy) < 0.1);
        // A second stroke 80 px lower is undone on its own, so the first stroke stays blurred.
        stroke(editor.drawView, cy + 80);
        Flows.click(editor, R.id.btn_undo);
        assertTrue(sharpnessAt(cy + 80) > 0.5);
        assertTrue(sharpnessAt(cy) < 0.1);
    }

    @Test
    public void zoomStopsStrokesAndDragsTheFrame() {
        Flows.click(editor, R.id.btn_zoom);
        stroke(editor.zoomView, cy);
        assertTrue(sharpnessAt(cy) > 0.5);
        // In zoom mode the same 120 px drag moves the frame by 120 px instead of painting.
        assertEquals(120f, editor.canvasFrame.getTranslationX(), 0.5f);

        Flows.click(editor, R.id.btn_zoom);
        stroke(editor.drawView, cy);
        assertTrue(sharpnessAt(cy) < 0.1);
    }

    @Test
    public void brushSizeWidensTheStrokeAndTheEraserBringsThePhotoBack() {
        Flows.click(editor, R.id.btn_brush);
        assertEquals(View.VISIBLE, editor.seekBarLayout.getVisibility());
        ((SeekBar) editor.findViewById(R.id.sb_brushsize)).setProgress(80);
        assertEquals(80, AppState.defaultIntensity);
        stroke(editor.drawView, cy);
        assertTrue(sharpnessAt(cy + 30) < 0.1);
        assertTrue(blurredCopyAt(cx, cy));

        // The eraser hides the seek bar, and its stroke brings back sharp pixels 30 px above the
        // line.
        Flows.click(editor, R.id.btn_eraser);
        assertEquals(View.GONE, editor.seekBarLayout.getVisibility());
        stroke(editor.drawView, cy);
        assertTrue(sharpnessAt(cy - 30) > 0.5);
    }

    @Test
    public void resetBringsBackTheSharpPhotoAndBlurBlursTheFrameAgain() {
        stroke(editor.drawView, cy);
        Flows.click(editor, R.id.btn_reset);
        assertTrue(sharpnessAt(cy) > 0.5);
        stroke(editor.drawView, cy);
        assertTrue(sharpnessAt(cy) < 0.1);

        Flows.click(editor, R.id.btn_blur);
        // After the blur button, the area at cy - 80 is sharp until a stroke paints it.
        assertTrue(sharpnessAt(cy - 80) > 0.5);
        stroke(editor.drawView, cy - 80);
        assertTrue(sharpnessAt(cy - 80) < 0.1);

        Flows.click(editor, R.id.btn_reset);
        stroke(editor.drawView, cy + 80);
        // After a second reset, a stroke shows exactly the blurred copy captured at setup.
        assertTrue(blurredCopyAt(cx, cy + 80));
    }

    @Test
    public void backClosesTheOpenSeekBarFirst() {
        Flows.click(editor, R.id.btn_brush);
        Flows.click(editor, R.id.btn_back_blur);
        // The first Back only hides the open seek bar, and the second finishes the editor.
        assertEquals(View.GONE, editor.seekBarLayout.getVisibility());
        assertTrue(!editor.isFinishing());
        Flows.click(editor, R.id.btn_back_blur);
        assertTrue(editor.isFinishing());
    }
}
