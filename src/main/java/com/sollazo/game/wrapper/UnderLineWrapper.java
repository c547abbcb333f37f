/*
 * Draws a horizontal line on the bottom edge of the drawable area. The line reaches half a
 * character width past each side of the character bounds.
 */
package com.sollazo.game.wrapper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class UnderLineWrapper implements VerifyCodeWrapper {

    @Override
    public void drawWrapper(Canvas canvas, Paint paint, RectF drawableRect, RectF charBounds) {
        // A character 30 wide at left 100 gives a line from x 85 to x 145 at drawableRect.bottom.
        canvas.drawLine(
                charBounds.left - charBounds.width() / 2,
                drawableRect.bottom,
                charBounds.right + charBounds.width() / 2,
                drawableRect.bottom,
                paint);
    }

    @Override
    public boolean isCovered() {
        return false;
    }

}
