/*
 * Stand-in for the StickerView library's DrawableSticker, which no registry here serves: a
 * drawable drawn at its own size, at a place that StickerView sets.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker {
    private final Drawable drawable;
    float x, y;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    boolean contains(float px, float py) {
        return px >= x && px <= x + getWidth() && py >= y && py <= y + getHeight();
    }

    /**
     * No scaling or rotation, unlike the library's sticker.
     */
    void draw(Canvas canvas) {
        drawable.setBounds(Math.round(x), Math.round(y), Math.round(x) + getWidth(), Math.round(y) + getHeight());
        drawable.draw(canvas);
    }
}
