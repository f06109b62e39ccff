package carol.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports the movement of a one-finger drag. Once a second finger comes down, the gesture is a
 * pinch or a twist and no movement is reported until the next first touch.
 */
public class MoveDetector {

    public interface OnMoveListener {
        void onMove(float dx, float dy);
    }

    private final OnMoveListener listener;
    private boolean dragging;
    private float lastX, lastY;

    public MoveDetector(Context context, OnMoveListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && dragging) {
            listener.onMove(event.getX() - lastX, event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragging;
    }
}
