/*
 * Shows a generic non-cancelable message dialog with a title, body text and two buttons, and
 * passes button taps to an OnCloseListener as a confirm flag. The chainable setters only store
 * text. initView copies that text into the views when onCreate runs on first show, so the setters
 * must be called before showing. The dialog never dismisses itself, so the listener has to close
 * it.
 */
package com.sollazo.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sollazo.game.utils.ResourseIdUtils;

public class DrarorexCommomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private String content;
    private String title;
    private String negativeName;
    private String positiveName;
    /**
     * Receives button taps. When null, both buttons do nothing, and since the dialog is not
     * cancelable the user has no way to close it.
     */
    private OnCloseListener listener;

    public DrarorexCommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public DrarorexCommomDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content=content;
    }

    public DrarorexCommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content=content;
        this.listener = listener;

    }

    /**
     * The cancelable flag given here does not last, because onCreate always calls
     * setCancelable(false).
     */
    protected DrarorexCommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Overloads rather than overrides Dialog's setTitle(CharSequence): a String argument resolves
     * here and only fills the in-layout title view, not the window title.
     */
    public DrarorexCommomDialog setTitle(String title){
        this.title=title;
        return this;
    }
    public DrarorexCommomDialog setPositiveButton(String positiveName){
        this.positiveName=positiveName;
        return this;
    }
    public DrarorexCommomDialog setNegativeButton(String negativeName){
        this.negativeName=negativeName;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourseIdUtils.getLayoutId(mContext, "drarorex_layout_dialog_commom"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_dialog_cotent"));
        titleTxt = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_dialog_title"));
        submitTxt = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_dialog_submit"));
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_dialog_cancel"));
        cancelTxt.setOnClickListener(this);
        // Content is set without a check; null shows an empty body.
        contentTxt.setText(content);
        // Empty or unset labels and title leave the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on any view other than the two buttons are ignored.
        if (id == ResourseIdUtils.getId(mContext, "drarorex_dialog_cancel")) {
            if (listener != null) {
                listener.onClick(this, false);
            }
        } else if (id == ResourseIdUtils.getId(mContext, "drarorex_dialog_submit")) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    public interface OnCloseListener {

        /**
         * confirm is true for the submit button and false for the cancel button.
         */
        void onClick(Dialog dialog, boolean confirm);

    }
}
