/*
 * Custom view that cuts a movable, scalable, rotatable shape out of an image. onDraw draws the
 * mask through a matrix built from offsetX, offsetY, scale and rotation, keeps the image only
 * where the mask is transparent, and lays the optional frame on top with the same matrix. Touches
 * feed three gesture detectors whose listeners receive this view. Callers set uiImage and
 * maskImage, then call centerImage or resetView, which invalidate the view to redraw.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import carol.gesture.MoveDetector;
import carol.gesture.RotateDetector;

public class ImageViewTouch extends View {
    EmbossMaskFilter embossFilter;
    Paint paint;
    Bitmap maskImage;
    Bitmap uiImage;
    float ambientLight = 0.5f;
    Bitmap frameImage = null;
    float blurRadius = 5;
    float offsetX = 0;
    float offsetY = 0;
    float rotation = 0;
    float scale = 1;
    float specularPower = 5;
    /**
     * Reused on every draw and reset first, so no earlier transform carries over.
     */
    private final Matrix transform = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private RotateDetector rotateDetector;
    private MoveDetector moveDetector;

    public ImageViewTouch(Context context) {

        super(context);
    }

    @SuppressLint("NewApi")
    public ImageViewTouch(Context context, AttributeSet attrs) {
        // Only this constructor, the one used when inflating from XML, creates the emboss filter,
        // paint and detectors.
        super(context, attrs);
        embossFilter = new EmbossMaskFilter(new float[]{1, 1, 1},
                ambientLight, specularPower, blurRadius);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        rotateDetector = new RotateDetector(context, new RotateListener(this));
        moveDetector = new MoveDetector(context, new MoveListener(this));
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void centerImage() {
        // Integer division puts the mask centre at the image centre; a 701x400 image gives offsets
        // 350 and 200.
        offsetX = uiImage.getWidth() / 2;
        offsetY = uiImage.getHeight() / 2;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskImage != null) {
            // The pivot is the centre of the scaled mask. Example: a 200x100 mask at scale 2 gives
            // pivot (200, 100). With offset (350, 350) the translate is (150, 250), so after
            // rotating about its own centre the mask sits centred on the offset point.
            float pivotX = (scale * maskImage.getWidth()) / 2;
            float pivotY = (scale * maskImage.getHeight()) / 2;
            transform.reset();
            transform.postScale(scale, scale);
            transform.postRotate(rotation, pivotX, pivotY);
            transform.postTranslate(offsetX - pivotX, offsetY - pivotY);
            // uiImage must be set whenever a mask is set. The result takes the image's size, so
            // the image is drawn at its own 0,0.
            Bitmap resultBitmap = Bitmap.createBitmap(uiImage.getWidth(),
                    uiImage.getHeight(), Bitmap.Config.ARGB_8888);
            // Draw the image only outside the mask shape, then overlay the frame
            Canvas resultCanvas = new Canvas(resultBitmap);
            // The mask is drawn first. SRC_OUT then keeps image pixels only where that mask is
            // transparent, leaving a hole in the mask's shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            resultCanvas.drawBitmap(maskImage, transform, null);
            resultCanvas.drawBitmap(uiImage, 0, 0, paint);
            if (frameImage != null) {
                resultCanvas.drawBitmap(frameImage, transform, null);
            }
            // Cleared so the final draw onto the view canvas, and later frames, use normal
            // blending.
            paint.setXfermode(null);
            canvas.drawBitmap(resultBitmap, 0, 0, paint);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // All three detectors see every event, so scaling, rotating and moving can happen in one
        // gesture. Returning true keeps the view receiving the rest of the gesture.
        scaleDetector.onTouchEvent(ev);
        rotateDetector.onTouchEvent(ev);
        moveDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * After a new image: scale 1, no rotation, and the mask centred on the image.
     */
    public void resetView() {
        scale = 1;
        rotation = 0;
        centerImage();
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Setters only store the bitmap; call refresh, centerImage or resetView to redraw.
     */
    public void setFrameImage(Bitmap frameImage) {
        this.frameImage = frameImage;
    }

    public void setMaskImage(Bitmap maskImage) {
        this.maskImage = maskImage;
    }

    public void setUiImage(Bitmap uiImage) {
        this.uiImage = uiImage;
    }
}
