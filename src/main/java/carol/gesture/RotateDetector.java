package carol.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far a two-finger twist turns, in degrees, from the angle of the line between the
 * first two fingers.
 */
public class RotateDetector {

    public interface OnRotateListener {
        void onRotate(float degrees);
    }

    private final OnRotateListener listener;
    private float lastAngle;

    public RotateDetector(Context context, OnRotateListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Kept within -180..180, so crossing the left-pointing line is no full turn.
            listener.onRotate((angle - lastAngle + 540) % 360 - 180);
        }
        lastAngle = angle;
        return true;
    }
}
