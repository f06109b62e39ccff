/*
 * Exercises the square editor reached from the shape-colour start button, whose modes share one
 * seek bar. Radial and linear draw a sharp circle or band over a blurred photo inside otherFrame,
 * square blurs a fill behind the unblurred photo, and the insta mode shows a blurred backdrop in
 * instaFrame. Sharpness is read on the checkerboard photo, where above 0.5 means sharp and below
 * 0.1 means blurred.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class InstaSquareTest {
    private BlurBGInstaSquareActivity editor;

    @Before
    public void openThroughTheCrop() {
        editor = Flows.cropTo(R.id.btn_shapecolor, 5, BlurBGInstaSquareActivity.class);
    }

    private Bitmap frame() {
        return Flows.draw(editor.otherFrame);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void radialKeepsTheCircleSharpAndSquareBlursTheFillUnderThePhoto() {
        Flows.click(editor, R.id.radialbtn);
        assertEquals(View.VISIBLE, editor.circleView.getVisibility());
        editor.seekBar.setProgress(60);
        Flows.idle();
        // At progress 60 the circle at (150, 150) stays sharp while (150, 240) below it is
        // blurred; a touch at (150, 240) recentres the circle, which swaps which point is sharp.
        assertTrue(Flows.sharpness(frame(), 150, 150) > 0.5);
        assertTrue(Flows.sharpness(frame(), 150, 240) < 0.1);
        Flows.touch(editor.circleView, MotionEvent.ACTION_DOWN, 150, 240);
        assertTrue(Flows.sharpness(frame(), 150, 240) > 0.5);
        assertTrue(Flows.sharpness(frame(), 150, 130) < 0.1);

        Flows.click(editor, R.id.squarebtn);
        // Square mode blurs in the background and clears pendingFlag when done; the fill shown is
        // blurred, while the top view holds the photo bitmap itself.
        Flows.waitFor(() -> !editor.pendingFlag);
        Bitmap fill = shown(editor.displayImage);
        assertTrue(Flows.sharpness(fill, 150, 150) < 0.1);
        assertSame(AppState.resultBitmap, shown(editor.topImage));
        editor.seekBar.setProgress(9);
        // A new progress rebuilds the fill as a different bitmap, so waiting for a changed
        // reference shows that the rebuild finished.
        Flows.waitFor(() -> !editor.pendingFlag && shown(editor.displayImage) != fill);
        assertTrue(Flows.sharpness(shown(editor.displayImage), 150, 150) < 0.1);

        Flows.click(editor, R.id.btn_next_insta);
        assertEquals(editor.otherFrame.getWidth(), AppState.resultBitmap.getWidth());
        assertEquals(BlurBGSaveImageActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linearKeepsTheBandSharpAndInstaShowsTheBlurredPhoto() {
        Flows.click(editor, R.id.linearbtn);
        editor.seekBar.setProgress(30);
        Flows.idle();
        // At progress 30 the band through y = 150 stays sharp while y = 210 is already blurred.
        assertTrue(Flows.sharpness(frame(), 40, 150) > 0.5);
        assertTrue(Flows.sharpness(frame(), 40, 210) < 0.1);

        Bitmap photo = AppState.resultBitmap;
        Flows.click(editor, R.id.blurbtn);
        assertEquals(View.VISIBLE, editor.instaFrame.getVisibility());
        assertEquals(View.GONE, editor.otherFrame.getVisibility());
        assertTrue(Flows.sharpness(shown(editor.resultImage), 180, 180) < 0.1);
        // The insta backdrop is set later, so Next waits for it; the stored result is then a new
        // bitmap as wide as instaFrame.
        Flows.waitFor(() -> editor.instaFrame.getBackground() != null);
        Flows.click(editor, R.id.btn_next_insta);
        assertNotSame(photo, AppState.resultBitmap);
        assertEquals(editor.instaFrame.getWidth(), AppState.resultBitmap.getWidth());
    }

    @Test
    public void instaBackdropKeepsTheShapeOfAWidePhoto() {
        // The activity is built with no intent and reads its photo from AppState, so setting a
        // wide photo first checks that the backdrop keeps its 480 by 360 shape.
        AppState.resultBitmap = Flows.photo(480, 360);
        editor = Robolectric.buildActivity(BlurBGInstaSquareActivity.class).setup().get();
        Flows.waitFor(() -> editor.instaFrame.getBackground() != null);
        Bitmap backdrop = ((BitmapDrawable) editor.instaFrame.getBackground()).getBitmap();
        assertEquals(480, backdrop.getWidth());
        assertEquals(360, backdrop.getHeight());
    }

    @Test
    public void seekBarMovesOnlyWhatTheModeInUseDraws() {
        // In each mode the seek bar changes only that mode's view: the circle after radial, the
        // band after linear and the fill after square, while drawings of the others stay
        // pixel-identical.
        Flows.click(editor, R.id.radialbtn);
        editor.seekBar.setProgress(40);
        assertTrue(Flows.sharpness(Flows.draw(editor.circleView), 150, 200) < 0.1);
        Flows.click(editor, R.id.linearbtn);
        Bitmap circle = Flows.draw(editor.circleView);
        editor.seekBar.setProgress(100);
        assertTrue(Flows.sharpness(Flows.draw(editor.rectangleView), 40, 230) > 0.5);
        assertTrue(circle.sameAs(Flows.draw(editor.circleView)));
        Flows.click(editor, R.id.squarebtn);
        Flows.waitFor(() -> !editor.pendingFlag);
        Bitmap fill = shown(editor.displayImage);
        Bitmap band = Flows.draw(editor.rectangleView);
        editor.seekBar.setProgress(7);
        assertTrue(band.sameAs(Flows.draw(editor.rectangleView)));
        Flows.waitFor(() -> !editor.pendingFlag && shown(editor.displayImage) != fill);
    }
}
