/*
 * Builds a protocol-update prompt with a fixed body and a lower line that turns two bracketed
 * document titles into links. initView places URLSpans over fixed character ranges of urlCotent,
 * pointing at the agreement and privacy-policy addresses from SDKManager. textHtmlClick then swaps
 * each span for a MyURLSpan, which opens DrarorexProtocolActivity with the address under the
 * PROTOCOL_URL extra. Button taps reach the OnCloseListener with a confirm flag: true for submit,
 * false for cancel.
 */
package com.sollazo.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.sollazo.game.activity.DrarorexProtocolActivity;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.verify.SDKManager;

/**
 * Dialog about the updated user agreement and privacy policy. Its two links open the documents in
 * DrarorexProtocolActivity. The body text is fixed in initView, so any content passed to a
 * constructor is not displayed. Closing is left to the listener, and the back key and outside
 * touches are ignored.
 */
public class DrarorexProtocolUpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView drarorex_url_content;
    private String content;
    private String title;
    private String negativeName;
    private String positiveName;
    private OnCloseListener listener;
    /**
     * The link ranges set in initView are character offsets into this string, so changing its
     * wording means recomputing them.
     */
    private  String urlCotent ="您可通过阅读完整版《某某示例游戏软件开发集团用户服务协议》和《隐私政策》了解详尽的条款内容";

    public DrarorexProtocolUpdateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public DrarorexProtocolUpdateDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener=listener;
    }
    public DrarorexProtocolUpdateDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content=content;
    }

    public DrarorexProtocolUpdateDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content=content;
        this.listener = listener;

    }

    /**
     * onCreate later calls setCancelable(false), overriding the flag given here.
     */
    protected DrarorexProtocolUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * A String argument resolves to this overload, which only fills the in-layout title view, not
     * Dialog's window title.
     */
    public DrarorexProtocolUpdateDialog setTitle(String title){
        this.title=title;
        return this;
    }
    public DrarorexProtocolUpdateDialog setPositiveButton(String positiveName){
        this.positiveName=positiveName;
        return this;
    }
    public DrarorexProtocolUpdateDialog setNegativeButton(String negativeName){
        this.negativeName=negativeName;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourseIdUtils.getLayoutId(mContext, "drarorex_layout_dialog_protocol"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();

    }

    private void initView() {
        contentTxt = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_dialog_cotent"));
        titleTxt = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_dialog_title"));
        submitTxt = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_dialog_submit"));
        drarorex_url_content = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_url_content"));
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView)this.findViewById(ResourseIdUtils.getId(mContext, "drarorex_dialog_cancel"));
        cancelTxt.setOnClickListener(this);
        contentTxt.setText("感谢您信任并使用某某示例游戏软件开发集团及其他合作运营主体的产品和服务。我们依据最新的法律法规、监管政策要求，更新了《某某示例游戏软件开发集团用户服务协议》，并制作了独立的《隐私政策》，特向您推送本提示。请您仔细阅读并充分理解相关条款。"+"\n\n"+"我们将通过《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。"+"\n\n"+"您点击“同意”，即表示您已阅读并同意上述协议条款，我们将尽全力保障您的合法权益并继续为您提供优质的产品及服务。");
        // Empty or unset labels and title keep the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
        SpannableString spanString = new SpannableString(urlCotent);
        // The addresses are read from SDKManager each time the view is built and become the span
        // URLs that textHtmlClick carries over.
        URLSpan agreementSpan = new URLSpan(SDKManager.getInstance().getOauthServiceprotocol());
        URLSpan privacySpan = new URLSpan(SDKManager.getInstance().getOauthServiceprivacypolicy());

        // Offsets count characters of urlCotent. The first opening bracket sits at index 9 and its
        // closing bracket at 28, so 9 to 29 covers the agreement title with both brackets. The
        // connecting character takes index 29, so 30 to 36 covers the bracketed privacy-policy
        // title.
        spanString.setSpan(agreementSpan, 9, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(privacySpan, 30, 36, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        drarorex_url_content.setText(spanString);
        textHtmlClick(mContext,drarorex_url_content);

    }

    public static void textHtmlClick(Context context, TextView tv) {
        // Setting the movement method lets clickable spans receive taps. It also makes the
        // TextView hold its text as Spannable, which the instanceof check below relies on.
        tv.setMovementMethod(LinkMovementMethod.getInstance());// 千万不要掉
        CharSequence text = tv.getText();
        // If the text is not Spannable, no span is replaced and only the movement method takes
        // effect.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            // Spans are collected from the original text before the copy is cleared, so their
            // start and end positions can still be read from sp.
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//去掉自带的下划线
            for (URLSpan urlSpan : urlSpans) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(), context);
                // Each replacement covers the same range as the URLSpan it stands for;
                // EXCLUSIVE_INCLUSIVE extends the link to text inserted at its end.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);
        }
    }

    /**
     * 点击后在协议页面中打开对应链接
     */
    private static class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private Context mContext;

        MyURLSpan(String url, Context mContext) {
            this.mContext = mContext;
            this.mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // The URL goes to DrarorexProtocolActivity as a String extra keyed PROTOCOL_URL
            // instead of being opened by URLSpan's default handling.
            Intent intent = new Intent();
            intent.setClass(mContext, DrarorexProtocolActivity.class);
            Bundle b = new Bundle();
            b.putString("PROTOCOL_URL", mUrl);
            intent.putExtras(b);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn without underline in a fixed blue, matching NoUnderLineSpan.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#108EE9"));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on any view other than the two buttons are ignored, and the dialog does not dismiss
        // itself.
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

        void onClick(Dialog dialog, boolean confirm);

    }

    /**
     * 定义移除下划线的超链接对象
     */
    public static class NoUnderLineSpan extends URLSpan {
        /**
         * Unlike MyURLSpan, this span does not override onClick, so a tap keeps URLSpan's own
         * click handling.
         */
        public NoUnderLineSpan(String url) {
            super(url);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#108EE9"));
        }
    }

}
