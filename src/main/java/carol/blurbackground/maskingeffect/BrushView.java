package carol.blurbackground.maskingeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The brush layer of the magic blur screen. Each finger stroke erases this view's own picture
 * with a round brush, so the image below shows through. Strokes are kept so undo and redo can take
 * them back and forth; while zoomEnabled no stroke is made.
 */
public class BrushView extends ImageView {
    boolean drawEnabled = true;
    boolean zoomEnabled = false;
    private final ArrayList<Path> strokes = new ArrayList<Path>();
    private final ArrayList<Paint> strokePaints = new ArrayList<Paint>();
    private final ArrayList<Path> undoneStrokes = new ArrayList<Path>();
    private final ArrayList<Paint> undonePaints = new ArrayList<Paint>();
    private float brushSize = AppState.defaultIntensity;

    public BrushView(Context context) {
        super(context);
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            undonePaints.add(strokePaints.remove(strokePaints.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undoneStrokes.isEmpty()) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            strokePaints.add(undonePaints.remove(undonePaints.size() - 1));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strokes clear the picture inside a layer of its own, not the views below.
        int layer = canvas.saveLayer(null, null);
        super.onDraw(canvas);
        for (int i = 0; i < strokes.size(); i++) {
            canvas.drawPath(strokes.get(i), strokePaints.get(i));
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled || !drawEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(brushSize);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(x, y);
            strokes.add(path);
            strokePaints.add(paint);
            undoneStrokes.clear();
            undonePaints.clear();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).lineTo(x, y);
        }
        invalidate();
        return true;
    }
}
