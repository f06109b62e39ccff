/*
 * Paints the shared result bitmap stretched to the view: first a blurred copy, then the sharp
 * bitmap clipped to a circle around the focus point. A touch moves the focus and setCircle sets
 * the radius. clipSharpArea is the hook a subclass overrides to use another shape.
 */
package carol.photoblur.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import carol.blurbackground.maskingeffect.AppState;

/**
 * Draws the photo of AppState.resultBitmap blurred, and sharp inside a circle that a finger drags.
 */
public class CirclesDrawingView extends View {
    static final int BLUR_RADIUS = 12;
    private final Rect destination = new Rect();
    private final Path circle = new Path();
    private Bitmap sharpBitmap, blurredBitmap;
    float focusX = -1, focusY = -1;
    int radius = 150;

    public CirclesDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircle(int radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Limits the canvas to the sharp area around the focus.
     */
    void clipSharpArea(Canvas canvas) {
        circle.reset();
        circle.addCircle(focusX, focusY, radius, Path.Direction.CW);
        canvas.clipPath(circle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (AppState.resultBitmap == null) {
            return;
        }
        // The blur is made on a copy and redone only when AppState.resultBitmap is a different
        // object. Pixels changed inside the same bitmap keep the old blur.
        if (sharpBitmap != AppState.resultBitmap) {
            sharpBitmap = AppState.resultBitmap;
            blurredBitmap = BitmapBlurHelper.blur(sharpBitmap, BLUR_RADIUS, false);
        }
        // A negative focus means there has been no touch yet, so the first draw centres it. A
        // 1080x1920 view gives 540, 960.
        if (focusX < 0) {
            focusX = getWidth() / 2f;
            focusY = getHeight() / 2f;
        }
        destination.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(blurredBitmap, null, destination, null);
        // Save and restore limit the clip to the sharp draw, so the next frame's blurred draw
        // fills the whole view.
        canvas.save();
        clipSharpArea(canvas);
        canvas.drawBitmap(sharpBitmap, null, destination, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        focusX = event.getX();
        focusY = event.getY();
        invalidate();
        return true;
    }
}
