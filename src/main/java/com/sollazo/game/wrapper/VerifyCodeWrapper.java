package com.sollazo.game.wrapper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 验证码背景装饰器接口
 * 验证码背景装饰器接口，用于装饰验证码的背景
 */
public interface VerifyCodeWrapper {
    /**
     * 绘制装饰器
     *
     * @param canvas       画布
     * @param paint        画笔
     * @param drawableRect 验证码控件边界（用于判断如何绘制）
     * @param charBounds   验证码字符边界（用于绘图参照）
     */
    void drawWrapper(Canvas canvas, Paint paint, RectF drawableRect, RectF charBounds);

    /**
     * CenterLineWrapper returns true. The circle, round, square and underline wrappers return
     * false.
     */
    boolean isCovered();
}
