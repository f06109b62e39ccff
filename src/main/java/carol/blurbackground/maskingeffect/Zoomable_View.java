/*
 * Wraps its first child. While zoomEnabled is set, it intercepts every touch from its children:
 * the scale detector sets the child's X and Y scale together, and single-finger moves add to the
 * child's translation. With zoomEnabled off, it neither intercepts nor handles touches, so they
 * reach the child as usual.
 */
package carol.blurbackground.maskingeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the magic blur frame. While zoomEnabled it takes the touches from its content: a pinch
 * zooms the content and a one-finger drag moves it.
 */
public class Zoomable_View extends FrameLayout {
    boolean zoomEnabled = false;
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public Zoomable_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                View content = getChildAt(0);
                // The zoom is read from scaleX alone and clamped to 1..8, and scaleY copies it.
                // For example, 6 × 1.5 = 9 becomes 8.
                float zoom = Math.max(1f, Math.min(content.getScaleX() * detector.getScaleFactor(), 8f));
                content.setScaleX(zoom);
                content.setScaleY(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return zoomEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        View content = getChildAt(0);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            content.setTranslationX(content.getTranslationX() + event.getX() - lastX);
            content.setTranslationY(content.getTranslationY() + event.getY() - lastY);
        }
        // The point is stored on every event, including the down, so the first move measures from
        // the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
