package com.sollazo.game.wrapper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a horizontal strike line through the middle of the control, reaching half a character
 * width past each side of the character.
 */
public class CenterLineWrapper implements VerifyCodeWrapper {

    @Override
    public void drawWrapper(Canvas canvas, Paint paint, RectF drawableRect, RectF charBounds) {
        // Y is the middle of drawableRect, measured from its top. A character 20 wide at left 40
        // gives a line from x 30 to x 70.
        canvas.drawLine(
                charBounds.left - charBounds.width() / 2,
                drawableRect.top + drawableRect.height() / 2,
                charBounds.right + charBounds.width() / 2,
                drawableRect.top + drawableRect.height() / 2,
                paint);
    }

    @Override
    public boolean isCovered() {
        return true;
    }

}
