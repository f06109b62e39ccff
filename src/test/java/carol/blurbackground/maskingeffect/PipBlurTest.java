/*
 * Drives the picture-in-picture editor, reached through the crop and the frame picker, on a 700 px
 * wide frame layout. The photo shows sharp inside the frame window and blurred around it.
 * touchView moves the window, the frame list swaps frame and mask together, the seek bar re-blurs
 * the surround, and Next stores a result. Back and Next close the open seek bar, then the frame
 * list, before leaving.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class PipBlurTest {
    private BlurBGPIPBlurActivity editor;

    @Before
    public void openThroughTheFramePicker() {
        BlurBGSelectPIPActivity picker = Flows.cropTo(R.id.btn_instasquare, 4, BlurBGSelectPIPActivity.class);
        picker.findViewById(R.id.ivok_pip).performClick();
        editor = Flows.open(picker, BlurBGPIPBlurActivity.class);
        // touchView turns visible only after the editor's setup work, so each test waits for it.
        Flows.waitFor(() -> editor.touchView.getVisibility() == View.VISIBLE);
        assertEquals(700, editor.frameLayout.getWidth());
    }

    private Bitmap frame() {
        return BlurBGPIPBlurActivity.captureView(editor.frameLayout);
    }

    @Test
    public void photoIsSharpInTheFrameWindowBlurredAroundAndNextSavesIt() {
        assertTrue(Flows.sharpness(frame(), 350, 350) > 0.5);
        assertTrue(Flows.sharpness(frame(), 60, 60) < 0.1);
        // The pixel at (230, 350) shows the default frame's white.
        assertEquals(Color.WHITE, frame().getPixel(230, 350));

        Flows.touch(editor.touchView, MotionEvent.ACTION_DOWN, 350, 350);
        // Dragging 200 px up moves the sharp window with the finger, so (350, 150) turns sharp and
        // (350, 420) blurred.
        Flows.touch(editor.touchView, MotionEvent.ACTION_MOVE, 350, 150);
        assertTrue(Flows.sharpness(frame(), 350, 150) > 0.5);
        assertTrue(Flows.sharpness(frame(), 350, 420) < 0.1);

        Flows.click(editor, R.id.btn_next_pip);
        assertTrue(Flows.sharpness(AppState.resultBitmap, 350, 150) > 0.5);
        assertEquals(BlurBGSaveImageActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void frameListSwapsFrameAndMaskTogether() {
        assertEquals(Color.WHITE, frame().getPixel(223, 350));
        // The default mask is black at (40, 40), while the circle's mask is transparent there.
        assertEquals(Color.BLACK, editor.touchView.maskImage.getPixel(40, 40));
        Flows.click(editor, R.id.Button_mask_pip);
        assertEquals(View.VISIBLE, editor.maskLayout.getVisibility());
        int circle = editor.assetNames.indexOf("pip_circle.png");
        // The click passes no view, and both position and id are the circle's index.
        editor.maskList.performItemClick(null, circle, circle);
        assertEquals("pip_circle.png", AppState.defaultMaskName);
        // The circle frame's own colour now shows at (223, 350).
        assertEquals(0xFFF9A825, frame().getPixel(223, 350));
        assertEquals(Color.TRANSPARENT, editor.touchView.maskImage.getPixel(40, 40));
        assertTrue(Flows.sharpness(frame(), 350, 350) > 0.5);
    }

    @Test
    public void blurSeekBarBlursAroundTheFrameAgain() {
        Flows.click(editor, R.id.Button_blur_pip);
        assertEquals(View.VISIBLE, editor.seekBarLayout.getVisibility());
        // Moving the seek bar to 10 replaces the static cached blur with a new bitmap, while the
        // window stays sharp.
        Bitmap blurred = BlurBGPIPBlurActivity.cachedBitmap;
        editor.blurSeekBar.setProgress(10);
        assertNotSame(blurred, BlurBGPIPBlurActivity.cachedBitmap);
        assertTrue(Flows.sharpness(frame(), 60, 60) < 0.1);
        assertTrue(Flows.sharpness(frame(), 350, 350) > 0.5);
    }

    @Test
    public void backAndNextCloseTheSeekBarThenTheFrameListFirst() {
        // With the frame list and seek bar both open, Next first hides the seek bar and then
        // returns to the main layout, without finishing; Back likewise needs a second press to
        // finish.
        Flows.click(editor, R.id.Button_mask_pip);
        Flows.click(editor, R.id.Button_blur_pip);
        Flows.click(editor, R.id.btn_next_pip);
        assertEquals(View.GONE, editor.seekBarLayout.getVisibility());
        Flows.click(editor, R.id.btn_next_pip);
        assertEquals(View.VISIBLE, editor.mainLayout.getVisibility());
        assertEquals(View.GONE, editor.maskLayout.getVisibility());
        assertFalse(editor.isFinishing());

        Flows.click(editor, R.id.Button_mask_pip);
        Flows.click(editor, R.id.imgback_pip);
        assertEquals(View.VISIBLE, editor.mainLayout.getVisibility());
        assertFalse(editor.isFinishing());
        Flows.click(editor, R.id.imgback_pip);
        assertTrue(editor.isFinishing());
    }
}
