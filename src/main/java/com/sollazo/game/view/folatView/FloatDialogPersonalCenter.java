/*
 * Supplies the views and visual hooks for a floating menu dialog whose behaviour comes from
 * BaseFloatDialog. The base class receives the left and right menu panels, which are built from
 * layouts looked up by name at runtime, and the logo, which comes from a compiled layout. Tapping
 * the personal-centre text in either panel calls openMenu() and then the registered listener. The
 * drag and shrink hooks move the logo horizontally and switch it to the hint image, and
 * resetLogoViewSize puts it back at zero offset.
 */
package com.sollazo.game.view.folatView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollazo.game.R;
import com.sollazo.game.utils.ResourseIdUtils;

public class FloatDialogPersonalCenter extends BaseFloatDialog{
    OnFloatDialogClickListener onFloatDialogClickListener;
    View mLogoView;

    public FloatDialogPersonalCenter(Context context) {
        super(context);
    }

    public void setOnFloatDialogClickListener(OnFloatDialogClickListener listener) {
        onFloatDialogClickListener = listener;
    }

    public interface OnFloatDialogClickListener {
        void onItemClick();
    }

    /**
     * The listener must be set before the first tap, since it is called without a null check after
     * openMenu().
     */
    private void clickPersonalCenter() {
        openMenu();
        onFloatDialogClickListener.onItemClick();
    }


    @Override
    protected View getLeftView(LayoutInflater inflater, View.OnTouchListener onTouchListener) {
        // The left and right panels repeat the same wiring on different layouts: the text item
        // runs clickPersonalCenter and the logo gets the touch listener passed in by the base
        // class.
        final View root = inflater.inflate(ResourseIdUtils.getLayoutId(getContext(), "jump_float_dialog_layout_menu_left"), null);
        ImageView logo = (ImageView) root.findViewById(ResourseIdUtils.getId(getContext(), "float_dialog_logo"));
        ((TextView) root.findViewById(ResourseIdUtils.getId(getContext(), "float_dialog_self"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPersonalCenter();
            }
        });
        logo.setOnTouchListener(onTouchListener);
        return root;
    }

    @Override
    protected View getRightView(LayoutInflater inflater, View.OnTouchListener onTouchListener) {
        final View root = inflater.inflate(ResourseIdUtils.getLayoutId(getContext(), "jump_float_dialog_layout_menu_right"), null);
        ImageView logo = (ImageView) root.findViewById(ResourseIdUtils.getId(getContext(), "float_dialog_logo"));
        ((TextView) root.findViewById(ResourseIdUtils.getId(getContext(), "float_dialog_self"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPersonalCenter();
            }
        });
        logo.setOnTouchListener(onTouchListener);
        return root;
    }

    @Override
    protected View getLogoView(LayoutInflater inflater) {
        mLogoView = inflater.inflate(R.layout.jump_float_dialog_layout_menu_logo, null);
        return mLogoView;
    }

    @Override
    protected void resetLogoViewSize(int screenWidth, View logoView) {
        // Any running animation is cleared first, so it cannot move the logo again after the
        // offset is reset to zero.
        logoView.clearAnimation();
        logoView.setTranslationX(0);
    }

    @Override
    protected void dragingLogoViewOffset(View logoView, boolean isLeft, boolean isDraging, float x) {
        // Only a positive x on the left side removes the background; for example, x = 0 on the
        // left, or any x on the right, shows the hint background and resets the offset.
        if (isLeft && x > 0) {
            logoView.setBackgroundDrawable(null);
        } else {
            logoView.setBackgroundResource(ResourseIdUtils.getDrawableId(getContext(), "drarorex_float_dialog_logo_hint"));
            logoView.setTranslationX(0);
        }
    }

    // Slides the logo half off the left edge and shows the hint image
    @Override
    public void shrinkLeftLogoView(View logoView) {
        // Integer division rounds toward zero, so a width of 81 gives an offset of -40.
        logoView.setTranslationX(-logoView.getWidth() / 2);
        ImageView image = (ImageView) logoView.findViewById(ResourseIdUtils.getId(getContext(), "float_dialog_logo"));
        image.setImageResource(ResourseIdUtils.getDrawableId(getContext(), "drarorex_float_dialog_logo_hint"));
    }

    // Slides the logo half off the right edge and shows the hint image
    @Override
    public void shrinkRightLogoView(View logoView) {
        logoView.setTranslationX(logoView.getWidth() / 2);
        ImageView image = (ImageView) logoView.findViewById(ResourseIdUtils.getId(getContext(), "float_dialog_logo"));
        image.setImageResource(ResourseIdUtils.getDrawableId(getContext(), "drarorex_float_dialog_logo_hint"));
    }


    @Override
    public void leftOrRightViewClosed(View childView) {

    }

    @Override
    public void leftViewOpened(View leftView) {

    }

    @Override
    public void rightViewOpened(View rightView) {

    }

    @Override
    protected void onDestoryed() {
        // The dialog is dismissed only when both conditions hold; otherwise it is left as it is.
        if(isApplictionDialog() && getContext() instanceof Activity){
            dismiss();
        }
    }
}
