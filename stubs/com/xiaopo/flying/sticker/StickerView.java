package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Stand-in for the sticker view (not served here): an ImageView that draws its stickers over its
 * picture. A sticker is added centred and a finger drags it; the sticker being moved has a frame,
 * an editing mark that a() drops.
 */
public class StickerView extends ImageView {
    private final ArrayList<Drawable> stickers = new ArrayList<Drawable>();
    private final Paint markPaint = new Paint();
    private Drawable selected;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3);
        markPaint.setColor(Color.WHITE);
    }

    public void addDrawable(Drawable sticker) {
        int width = sticker.getIntrinsicWidth();
        int height = sticker.getIntrinsicHeight();
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        sticker.setBounds(left, top, left + width, top + height);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    /** Drops the editing mark; every sticker stays. Safe off the UI thread. */
    public void a() {
        selected = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable sticker : stickers) {
            sticker.draw(canvas);
        }
        if (selected != null) {
            canvas.drawRect(selected.getBounds(), markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selected = null;
            for (Drawable sticker : stickers) {
                if (sticker.getBounds().contains((int) x, (int) y)) {
                    selected = sticker;
                }
            }
            lastX = x;
            lastY = y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected != null) {
            // Whole pixels move the sticker; the rest of the move is kept for the next one.
            int dx = (int) (x - lastX);
            int dy = (int) (y - lastY);
            Rect bounds = selected.copyBounds();
            bounds.offset(dx, dy);
            selected.setBounds(bounds);
            lastX += dx;
            lastY += dy;
        }
        invalidate();
        return true;
    }
}
