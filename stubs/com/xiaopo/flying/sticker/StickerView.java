/*
 * Stand-in for the StickerView library's StickerView, which no registry here serves: a FrameLayout
 * that draws its stickers over its children; a finger that goes down on a sticker drags it.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    /** The position that places a sticker in the middle of the view. */
    private static final int CENTER = 1;
    private final List<DrawableSticker> stickers = new ArrayList<>();
    private DrawableSticker dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(DrawableSticker sticker, int position) {
        // Other positions leave the sticker at the top left; the library also places TOP, BOTTOM,
        // LEFT and RIGHT.
        if (position == CENTER) {
            sticker.x = (getWidth() - sticker.getWidth()) / 2f;
            sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        }
        stickers.add(sticker);
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (DrawableSticker sticker : stickers) {
                if (sticker.contains(event.getX(), event.getY())) {
                    dragged = sticker;
                }
            }
        } else if (dragged != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragged.x += event.getX() - lastX;
            dragged.y += event.getY() - lastY;
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null;
    }
}
