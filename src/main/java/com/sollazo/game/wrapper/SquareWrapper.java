/*
 * Draws a filled or stroked rectangle, depending on the paint, on the largest square centred in
 * the drawable area. It is inset by 2.5 per side except when the area is already square.
 * charBounds is ignored, and isCovered returns false.
 */
package com.sollazo.game.wrapper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class SquareWrapper implements VerifyCodeWrapper {

    @Override
    public void drawWrapper(Canvas canvas, Paint paint, RectF drawableRect, RectF charBounds) {
        float x0, y0, x1, y1;
        RectF rectF;
        // A wider area trims half of the horizontal surplus from each side. For left 0 and 120x80,
        // this gives x 20..100, then the inset gives 22.5..97.5 and y 2.5..77.5.
        if (drawableRect.width() > drawableRect.height()) {
            x0 = drawableRect.left + (drawableRect.width() - drawableRect.height()) / 2;
            y0 = drawableRect.top;
            x1 = drawableRect.right - (drawableRect.width() - drawableRect.height()) / 2;
            y1 = drawableRect.bottom;
            RectF drawRect = new RectF(x0, y0, x1, y1);
            rectF = new RectF(drawRect.left + 2.5f, drawRect.top + 2.5f, drawRect.right - 2.5f, drawRect.bottom - 2.5f);
        } else if (drawableRect.width() < drawableRect.height()) {
            x0 = drawableRect.left;
            y0 = drawableRect.top + (drawableRect.height() - drawableRect.width()) / 2;
            x1 = drawableRect.right;
            y1 = drawableRect.bottom - (drawableRect.height() - drawableRect.width()) / 2;
            rectF = new RectF(x0 + 2.5f, y0 + 2.5f, x1 - 2.5f, y1 - 2.5f);
        } else {
            rectF = drawableRect;
        }

        canvas.drawRect(rectF, paint);

    }

    @Override
    public boolean isCovered() {
        return false;
    }

}
