package carol.photoblur.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Draws the photo blurred, and sharp inside a horizontal band that a finger drags up and down; the
 * padding is the band's half-height.
 */
public class RectangleDrawingView extends CirclesDrawingView {
    int padding = 65;

    public RectangleDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    @Override
    void clipSharpArea(Canvas canvas) {
        canvas.clipRect(0, focusY - padding, getWidth(), focusY + padding);
    }
}
