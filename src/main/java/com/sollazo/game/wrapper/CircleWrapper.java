/*
 * Draws a circle centred in the drawable area, sized to fit inside it. charBounds is not used, and
 * isCovered returns false.
 */
package com.sollazo.game.wrapper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 圆形
 */
public class CircleWrapper implements VerifyCodeWrapper {

    @Override
    public void drawWrapper(Canvas canvas, Paint paint, RectF drawableRect, RectF charBounds) {
        float radius = 0;
        // The radius is half the shorter side. A 100x60 area gives radius 30. A square area takes
        // the else branch and gets the same half-side value.
        if (drawableRect.width() > drawableRect.height()) {
            radius = drawableRect.height() / 2;
        } else {
            radius = drawableRect.width() / 2;
        }
        canvas.drawCircle(drawableRect.left + drawableRect.width() / 2, drawableRect.top + drawableRect.height() / 2, radius, paint);
    }

    @Override
    public boolean isCovered() {
        return false;
    }

}
