/*
 * Robolectric tests of the mask editor, which keeps the photo as it is inside a movable mask and
 * blurs it, or greys it in colour mode, outside. open() goes through the crop and the mask
 * picker's OK button, waits for the touch view, and pins the frame at 700 pixels wide. The tests
 * then check captures of that frame at chosen points through Flows.sharpness and Flows.coloured.
 * Touches, the mask list, the blur seek bar, the reverse button and the back and next buttons are
 * each driven in turn.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class ShapeBlurTest {
    /**
     * ACTION_POINTER_DOWN with pointer index 1 in the index bits, so the event reads as a second
     * finger going down.
     */
    private static final int POINTER_2_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private BlurBGShapeBlurActivity editor;

    /** From a start button through the crop and the mask picker's default mask. */
    private void open(int buttonId, int requestCode) {
        BlurBGSelectActivity picker = Flows.cropTo(buttonId, requestCode, BlurBGSelectActivity.class);
        picker.findViewById(R.id.ivok).performClick();
        editor = Flows.open(picker, BlurBGShapeBlurActivity.class);
        // The touch view must be visible before any touch is sent, so the test waits for it.
        Flows.waitFor(() -> editor.touchView.getVisibility() == View.VISIBLE);
        // At 700 pixels wide, 350 is the frame's horizontal centre, where the default mask starts.
        assertEquals(700, editor.frameLayout.getWidth());
    }

    private Bitmap frame() {
        return BlurBGShapeBlurActivity.captureView(editor.frameLayout);
    }

    @Test
    public void shapeShowsThePhotoSharpInsideTheMaskAndBlurredAround() {
        open(R.id.btn_shapeblur, 2);
        assertTrue(Flows.sharpness(frame(), 350, 350) > 0.5);
        assertTrue(Flows.sharpness(frame(), 60, 60) < 0.1);

        // Dragging 200 pixels right from the centre moves the mask's sharp region from (350, 350)
        // to (550, 350).
        Flows.touch(editor.touchView, MotionEvent.ACTION_DOWN, 350, 350);
        Flows.touch(editor.touchView, MotionEvent.ACTION_MOVE, 550, 350);
        Flows.touch(editor.touchView, MotionEvent.ACTION_UP, 550, 350);
        assertTrue(Flows.sharpness(frame(), 350, 350) < 0.1);
        assertTrue(Flows.sharpness(frame(), 550, 350) > 0.5);

        Flows.click(editor, R.id.btn_next_shapeblur);
        // The next button stores the result in AppState.resultBitmap, which must keep the mask at
        // its moved place.
        assertTrue(Flows.sharpness(AppState.resultBitmap, 550, 350) > 0.5);
        assertEquals(BlurBGSaveImageActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void colourShowsColourInsideTheMaskGreyAroundAndReverseSwapsThem() {
        // Request code 3 opens the colour mode, the only mode checked here that shows the reverse
        // panel.
        open(R.id.btn_pipblur, 3);
        assertEquals(View.VISIBLE, editor.reversePanel.getVisibility());
        assertTrue(Flows.coloured(frame(), 350, 350));
        assertFalse(Flows.coloured(frame(), 60, 60));

        Flows.click(editor, R.id.Button_reverse);
        assertFalse(Flows.coloured(frame(), 350, 350));
        assertTrue(Flows.coloured(frame(), 60, 60));
    }

    @Test
    public void maskListAndBlurSeekBarChangeTheShapeAndItsBlur() {
        open(R.id.btn_shapeblur, 2);
        Flows.click(editor, R.id.Button_mask);
        assertEquals(View.VISIBLE, editor.maskPanel.getVisibility());
        int square = editor.maskNames.indexOf("mask_square.png");
        // The square mask reaches (460, 460), which lies outside the default mask's sharp area.
        editor.maskList.performItemClick(null, square, square);
        assertTrue(Flows.sharpness(frame(), 460, 460) > 0.5);

        Flows.click(editor, R.id.Button_blur);
        // Keeps the current blurred bitmap so that the seek bar change can be shown to replace it
        // with a new one.
        Bitmap blurred = BlurBGShapeBlurActivity.processedBitmap;
        editor.seekBar.setProgress(10);
        assertNotSame(blurred, BlurBGShapeBlurActivity.processedBitmap);
        assertTrue(Flows.sharpness(frame(), 60, 60) < 0.1);
        assertTrue(Flows.sharpness(frame(), 460, 460) > 0.5);
    }

    @Test
    public void gesturesMoveScaleAndTurnTheMask() {
        open(R.id.btn_shapeblur, 2);
        ImageViewTouch touch = editor.touchView;
        Flows.touch(touch, MotionEvent.ACTION_DOWN, 300, 300);
        // A drag of (30, -40) gives offsets (380, 310), so the mask's position starts at (350,
        // 350) and follows the finger.
        Flows.touch(touch, MotionEvent.ACTION_MOVE, 330, 260);
        assertEquals(380, touch.offsetX, 0.5);
        assertEquals(310, touch.offsetY, 0.5);

        // Both fingers sit on y = 350, 500 pixels apart, centred on x = 350.
        Flows.touch2(touch, POINTER_2_DOWN, 100, 350, 600, 350);
        Flows.touch2(touch, MotionEvent.ACTION_MOVE, 70, 350, 630, 350);
        // The span grows from 560 at the first move to 1120, so scale reads 2. The midpoint stays
        // at x = 350, so offsetX stays 380 and rotation stays 0.
        Flows.touch2(touch, MotionEvent.ACTION_MOVE, -210, 350, 910, 350);
        assertEquals(2, touch.scale, 0.01);
        assertEquals(0, touch.rotation, 0.01);
        assertEquals(380, touch.offsetX, 0.5);

        // Keeps the 1120 span and the centre but turns the fingers from horizontal to vertical, so
        // rotation reads 90 while scale stays 2.
        Flows.touch2(touch, MotionEvent.ACTION_MOVE, 350, -210, 350, 910);
        assertEquals(90, touch.rotation, 0.01);
        assertEquals(2, touch.scale, 0.01);
    }

    @Test
    public void backAndNextCloseTheSeekBarThenTheMaskListFirst() {
        open(R.id.btn_shapeblur, 2);
        Flows.click(editor, R.id.Button_mask);
        Flows.click(editor, R.id.Button_blur);
        // Back closes the most recent panel first: the seek bar, then the mask list, and only
        // after that the activity.
        Flows.click(editor, R.id.imgback);
        assertEquals(View.GONE, editor.seekBarPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.maskPanel.getVisibility());
        Flows.click(editor, R.id.imgback);
        assertEquals(View.VISIBLE, editor.mainPanel.getVisibility());
        assertEquals(View.GONE, editor.maskPanel.getVisibility());
        assertFalse(editor.isFinishing());

        Flows.click(editor, R.id.Button_mask);
        Flows.click(editor, R.id.Button_blur);
        Flows.click(editor, R.id.btn_next_shapeblur);
        // Next follows the same order, so two presses close both panels and keep the activity
        // open.
        Flows.click(editor, R.id.btn_next_shapeblur);
        assertEquals(View.VISIBLE, editor.mainPanel.getVisibility());
        assertFalse(editor.isFinishing());
        Flows.click(editor, R.id.imgback);
        assertTrue(editor.isFinishing());
    }
}
