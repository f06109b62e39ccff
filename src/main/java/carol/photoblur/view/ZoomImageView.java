/*
 * Lets a pinch scale and a one-finger drag pan the picture, using a matrix of its own. The scale
 * detector posts scaling about the pinch focus, and each single-pointer move posts a translation
 * by the distance since the last event. Both changes are applied with setImageMatrix.
 */
package carol.photoblur.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture a pinch scales and a one-finger drag moves.
 */
public class ZoomImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This switch happens once, on the first touch. After it, the layout's scale type no
        // longer places the picture.
        if (getScaleType() != ScaleType.MATRIX) {
            // The gesture starts from where the layout's scale type put the picture.
            imageMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(imageMatrix);
        }
        // The point is saved on every event, so each move translates only by its own step.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
