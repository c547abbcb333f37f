/*
 * Shows a tip with a confirm button and a close button, and passes the dialog itself to an
 * OnCloseListener callback that says which one was pressed. The message and button labels come
 * from the constructors or the chained setters and are copied into the views only in onCreate, so
 * they must be set before the first show. Back presses and outside touches are disabled, and
 * neither button dismisses the dialog by itself. Closing it is left to the listener or to other
 * code.
 */
package com.sollazo.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sollazo.game.utils.ResourseIdUtils;

/**
 * A two-button tip dialog. Views are resolved by name through ResourseIdUtils, so the layout must
 * define drarorex_tips_content, drarorex_tips_bt and drarorex_tips_close.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private Context mContext;
    private String htmlContent = "【防沉迷】根据国家新闻出版署实名注册制度的相关要求，<font color='#ed6d01'>未实名认证的用户将不能使用本游戏。</font>未成年人使用网络游戏时段、时长、消费将受到限制";
    private String content;
    private String bt_confirm_content;
    private String bt_close_content;
    private SpannableString spannableString;

    public TipsDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public TipsDialog(@NonNull Context mContext, int themeResId, SpannableString spannableString, OnCloseListener listener) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.spannableString = spannableString;
        this.listener = listener;
    }


    /**
     * Leaves both content and spannableString null, so the message shown is the layout's own text
     * unless setContent is called before showing.
     */
    public TipsDialog(@NonNull Context mContext, int themeResId, OnCloseListener listener) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.listener = listener;
    }

    public TipsDialog(@NonNull Context mContext, int themeResId, String content, OnCloseListener listener) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.content = content;
        this.listener = listener;
    }

    public TipsDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TipsDialog setCommomButton(String bt_confirm_content) {
        this.bt_confirm_content = bt_confirm_content;
        return this;
    }

    public TipsDialog setCloseContent(String bt_close_content) {
        this.bt_close_content = bt_close_content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourseIdUtils.getLayoutId(mContext, "drarorex_layout_tips_view"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        TextView tv_content = findViewById(ResourseIdUtils.getId(mContext, "drarorex_tips_content"));
        TextView tv_bt = findViewById(ResourseIdUtils.getId(mContext, "drarorex_tips_bt"));
        TextView tv_close = findViewById(ResourseIdUtils.getId(mContext, "drarorex_tips_close"));
        tv_bt.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        if (!TextUtils.isEmpty(content)){
            tv_content.setText(content);
        }
        // Applied after the plain content, so a non-empty SpannableString replaces it when both
        // are set.
        if (!TextUtils.isEmpty(spannableString)){
            tv_content.setText(spannableString);
        }
        // Empty or null labels keep the layout's default button text.
        if (!TextUtils.isEmpty(bt_confirm_content)) tv_bt.setText(bt_confirm_content);
        if (!TextUtils.isEmpty(bt_close_content)) tv_close.setText(bt_close_content);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name again on each click and compared with the clicked view's id;
        // when there is no listener, the click is ignored.
        int id = v.getId();
        if (id == ResourseIdUtils.getId(mContext, "drarorex_tips_bt")) {
            if (listener != null) listener.onConfirmClick(this);
        }else if (id == ResourseIdUtils.getId(mContext, "drarorex_tips_close")){
            if (listener != null) listener.onCancelClick(this);
        }
    }

    /**
     * Both callbacks receive this dialog, so a listener can dismiss it.
     */
    public interface OnCloseListener {
        void onConfirmClick(Dialog dialog);
        void onCancelClick(Dialog dialog);
    }
}
