/*
 * Draws a rounded rectangle with corner radius 5 on the largest square centred in the drawable
 * area. It is inset by 2.5 per side unless the area is already square. charBounds is ignored, and
 * isCovered returns false.
 */
package com.sollazo.game.wrapper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 圆角矩形背景
 */
public class RoundWrapper implements VerifyCodeWrapper {

    @Override
    public void drawWrapper(Canvas canvas, Paint paint, RectF drawableRect, RectF charBounds) {
        float x0, y0, x1, y1;
        RectF rectF;
        // A wider area loses half of its width surplus on each side. For left 0 and 100x60, the
        // surplus of 40 gives x 20..80. The inset then makes it 22.5..77.5 by 2.5..57.5.
        if (drawableRect.width() > drawableRect.height()) {
            x0 = drawableRect.left + (drawableRect.width() - drawableRect.height()) / 2;
            y0 = drawableRect.top;
            x1 = drawableRect.right - (drawableRect.width() - drawableRect.height()) / 2;
            y1 = drawableRect.bottom;
            rectF = new RectF(x0 + 2.5f, y0 + 2.5f, x1 - 2.5f, y1 - 2.5f);
        } else if (drawableRect.width() < drawableRect.height()) {
            x0 = drawableRect.left;
            y0 = drawableRect.top + (drawableRect.height() - drawableRect.width()) / 2;
            x1 = drawableRect.right;
            y1 = drawableRect.bottom - (drawableRect.height() - drawableRect.width()) / 2;
            rectF = new RectF(x0 + 2.5f, y0 + 2.5f, x1 - 2.5f, y1 - 2.5f);
        } else {
            // A square area is used as given, with no 2.5 inset, and the same RectF instance is
            // drawn.
            rectF = drawableRect;
        }
        canvas.drawRoundRect(rectF, 5, 5, paint);
    }

    @Override
    public boolean isCovered() {
        return false;
    }
}
