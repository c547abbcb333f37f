/*
 * Turns an EditText into a six-cell numeric code field. The constructor caps input at CODE_LENGTH
 * digits and hides the cursor and background. onDraw paints each cell's wrapper decoration and its
 * digit in place of normal text drawing. onTextChanged hands the full string to the listener once
 * the length reaches six. The wrapper is drawn before the digit unless it reports itself as
 * covered, in which case it goes on top.
 */
package com.sollazo.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sollazo.game.wrapper.UnderLineWrapper;
import com.sollazo.game.wrapper.VerifyCodeWrapper;

/**
 * 验证码输入框: one cell per digit, each decorated by a VerifyCodeWrapper. The listener hears the
 * code once every digit is typed.
 */
public class DrarorexVerifyCodeView extends EditText {

    // 验证码位数
    private static final int CODE_LENGTH = 6;

    private OnAllFilledListener mListener;
    private VerifyCodeWrapper mWrapper = new UnderLineWrapper();
    private Paint mWrapperPaint;
    private RectF mCellRect = new RectF();
    private RectF mCharRect = new RectF();

    public interface OnAllFilledListener {
        void onAllFilled(String code);
    }

    public DrarorexVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWrapperPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWrapperPaint.setStyle(Paint.Style.STROKE);
        // Two dp in pixels, e.g. 4 px on a density-2 screen; onDraw raises the cell bottom by this
        // width so the stroke stays inside the view.
        mWrapperPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mWrapperPaint.setColor(Color.GRAY);
        // This filter keeps the text at six characters or fewer, so the listener fires at exactly
        // six and onDraw never reads past the last cell.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackgroundDrawable(null);
    }

    public void setOnAllFilledListener(OnAllFilledListener listener) {
        mListener = listener;
    }

    public void clearVcText() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change that leaves six characters, so editing one digit of a full code
        // reports it again; clearVcText drops to zero and reports nothing.
        if (mListener != null && text.length() == CODE_LENGTH) {
            mListener.onAllFilled(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cells replace the normal text drawing.
        float stroke = mWrapperPaint.getStrokeWidth();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - stroke;
        // Cells split the padded width evenly, e.g. 600 px of content gives 100 px per cell.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) CODE_LENGTH;
        String text = getText().toString();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        for (int i = 0; i < CODE_LENGTH; i++) {
            mCellRect.set(left + cellWidth * i, top, left + cellWidth * (i + 1), bottom);
            // An empty cell is measured with "0" so the decoration keeps its size.
            String c = i < text.length() ? String.valueOf(text.charAt(i)) : "0";
            float charWidth = textPaint.measureText(c);
            // Ascent is negative, so subtracting (ascent + descent) / 2 from centerY puts the
            // middle of the glyph box on the middle of the cell.
            float baseline = mCellRect.centerY() - (fm.ascent + fm.descent) / 2;
            mCharRect.set(mCellRect.centerX() - charWidth / 2, baseline + fm.ascent,
                    mCellRect.centerX() + charWidth / 2, baseline + fm.descent);

            if (!mWrapper.isCovered()) {
                mWrapper.drawWrapper(canvas, mWrapperPaint, mCellRect, mCharRect);
            }
            if (i < text.length()) {
                canvas.drawText(c, mCharRect.left, baseline, textPaint);
            }
            if (mWrapper.isCovered()) {
                mWrapper.drawWrapper(canvas, mWrapperPaint, mCellRect, mCharRect);
            }
        }
    }
}
