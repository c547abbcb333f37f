/*
 * Shows a single-button tip dialog whose layout and view ids are looked up by name through
 * ResourseIdUtils, so the layout drarorex_layout_tips must define drarorex_tips_content and
 * drarorex_tips_bt. Text from a constructor or the chained setters is kept in fields and copied
 * into the views once, in onCreate, so it must be set before the dialog is first shown. Back
 * presses and outside touches cannot close it. Pressing the button hands the dialog to the
 * OnCloseListener, and with no listener the button does nothing.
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

public class DrarorexTipsDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private Context mContext;
    private String content;
    private String bt_content;

    public DrarorexTipsDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public DrarorexTipsDialog(Context mContext, int themeResId, String content) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.content = content;
    }

    public DrarorexTipsDialog(Context mContext, int themeResId, String content, OnCloseListener listener) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Here listener is the platform cancel listener, not an OnCloseListener, so a button click has
     * nothing to receive it.
     */
    protected DrarorexTipsDialog(Context mContext, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(mContext, cancelable, listener);
        this.mContext = mContext;
    }

    public DrarorexTipsDialog setContent(String content) {
        this.content = content;
        return this;
    }
    public DrarorexTipsDialog setCommomButton(String bt_content) {
        this.bt_content = bt_content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourseIdUtils.getLayoutId(mContext, "drarorex_layout_tips"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        TextView tv_content = findViewById(ResourseIdUtils.getId(mContext, "drarorex_tips_content"));
        TextView tv_bt = findViewById(ResourseIdUtils.getId(mContext, "drarorex_tips_bt"));
        tv_bt.setOnClickListener(this);
        // Null or empty text leaves whatever the layout itself declares.
        if (!TextUtils.isEmpty(content)) tv_content.setText(content);
        if (!TextUtils.isEmpty(bt_content)) tv_bt.setText(bt_content);
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by name again on every click and compared with the clicked view's id.
        if (v.getId() == ResourseIdUtils.getId(mContext, "drarorex_tips_bt")) {
            if (listener != null) listener.onClick(this);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}
