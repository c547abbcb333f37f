/*
 * Shows a modal identity check with a notice, name and id card fields, a confirm button and an
 * optional close button. Confirm checks the two fields in order, shows a toast for the first
 * problem, then asks SDKManager for certification with this dialog and tells the registered
 * listener. Closing clears the login state unless the dialog was built as a pay check, then
 * notifies the listener. getInstance reuses one dialog per context, and each construction reports
 * the opening to SDKManager.
 */
package com.sollazo.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollazo.game.utils.IdcardUtils;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.verify.SDKManager;

public class CertificationDialog extends Dialog {

    View view;
    Context context;
    CertificationListener mCertificationListener;
    private boolean isPayCheck;
    /**
     * Must be set before initDialog runs, because the exit button's visibility is read from it
     * only once, there.
     */
    private boolean ClosableCertification = false;
    ImageView dialog_exit;
    Button bt_cente;
    EditText ed_name;
    EditText ed_idcard;

    private String content = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未实名账号不可体验游戏，未成年人使用网络游戏时段、时长、消费将受到限制游戏。";
    /**
     * Shared while callers pass the same context; another context gets a new dialog.
     */
    static CertificationDialog instance ;

    public static CertificationDialog getInstance(Context context){
        // Compared by reference: the same context object reuses the dialog, and any other context
        // object replaces it.
        if (instance == null || instance.context != context){
            instance = new CertificationDialog(context);
        }
        return instance;
    }

    public CertificationDialog(Context context) {
        // This constructor leaves isPayCheck and ClosableCertification false, so the exit button
        // starts invisible.
        super(context, ResourseIdUtils.getStyleByName(context,"drarorex_creification_dialog"));
        initDialog(context);
    }
    /**
     * dimAmount dims the window behind the dialog, which Android reads in the range
     * 0 to 1.
     */
    public CertificationDialog(Context context, int themeResId, float dimAmount, boolean isPayCheck, boolean closableCertification) {
        super(context, themeResId);
        getWindow().getAttributes().dimAmount = dimAmount;
        this.isPayCheck = isPayCheck;
        ClosableCertification = closableCertification;
        initDialog(context);
    }
    private void initDialog(final Context context) {
        // Android requires requestWindowFeature before setContentView, which comes further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background leaves the inflated layout to define what the dialog
        // looks like.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it; only the exit button, when shown, or a
        // dismiss call can.
        setCancelable(false);
        this.context = context;
        view = getLayoutInflater().inflate(ResourseIdUtils.getLayoutId(context,"drarorex_layout_certification_dialog"), null);
        TextView tv_content = view.findViewById(ResourseIdUtils.getId(context,"drarorex_tx_content"));
        dialog_exit = view.findViewById(ResourseIdUtils.getId(context,"dialog_exit"));
        // INVISIBLE rather than GONE keeps the button's space in the layout when closing is not
        // allowed.
        dialog_exit.setVisibility(ClosableCertification?View.VISIBLE:View.INVISIBLE);
        ed_name = view.findViewById(ResourseIdUtils.getId(context,"ed_name"));
        ed_idcard = view.findViewById(ResourseIdUtils.getId(context,"ed_idcard"));
        bt_cente = view.findViewById(ResourseIdUtils.getId(context,"bt_cente"));
        this.setContentView(view);
        tv_content.setText(getSpannableString());
        dialog_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isPayCheck is false, closing also clears the login state.
                if (!isPayCheck){
                    SDKManager.getInstance().setLogin(false);
                }
                CertificationDialog.this.dismiss();
                if (mCertificationListener != null){
                    mCertificationListener.Exit();
                }

            }
        });

        bt_cente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: empty name, empty id, name format, then id validity.
                // The first failure shows one toast and stops.
                String names = ed_name.getText().toString();
                String idcard = ed_idcard.getText().toString();
                if (names.isEmpty()){
                    Toast.makeText(context,"请输入真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (idcard.isEmpty()){
                    Toast.makeText(context,"请输入身份证号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isLegalName(names)) {
                    Toast.makeText(context,"输入的姓名格式有误，请重新输入",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!personIdValidation(idcard)){
                    Toast.makeText(context,"输入的身份证号码不合法，请重新输入",Toast.LENGTH_SHORT).show();
                    return;

                }
                // context must be an Activity here. The listener's Confirm runs as soon as this
                // call returns, whatever the certification result.
                SDKManager.getInstance().getCertification((Activity)context,names,idcard, CertificationDialog.this);

                if (mCertificationListener != null){
                    mCertificationListener.Confirm(names,idcard);
                }
            }
        });

        // Runs once per construction, so a dialog reused through getInstance and shown again
        // reports nothing new; the Activity cast below also needs an Activity context.
        SDKManager.getInstance().onEventResult(6006,"打开实名认证界面");
        SDKManager.getInstance().submitAllData((Activity) context,null,"52","");

    }

    //部分文字高亮
    private SpannableString getSpannableString(){
        SpannableString spannableString = new SpannableString(content);
        String highlightText = "未实名账号不可体验游戏";
        // content is a constant that contains the phrase, so indexOf finds it, and end is start
        // plus the phrase's 11 characters.
        int start = content.indexOf(highlightText,0);
        int end = start+highlightText.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(ResourseIdUtils.getColorId(context, "drarorex_deep_orange")));
        // The span colors characters from start up to but not including end, which is exactly the
        // 11-character phrase.
        spannableString.setSpan(colorSpan,start,end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 判断姓名格式是否合法
     *
     * @param name
     * @return
     */
    public static boolean isLegalName(String name) {
        // A name with a · or • must have Chinese characters on both sides of a single separator:
        // 阿凡提·买买提 passes, while 张··三 and ·张 fail. Any other name must be Chinese characters only,
        // so 张三 and 张 pass but 张3 fails. Allowed characters run from U+4E00 to U+9FA5.
        boolean flag = false;
        if (name.contains("·") || name.contains("•")) {
            if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                flag = true;
            }
        } else {
            if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
                flag = true;
            }
        }
        return flag;
    }
    /**
     * 校验身份证
     *
     * @param idcard
     * @return
     */
    public boolean personIdValidation(String idcard) {

        // Delegates the whole check to IdcardUtils.validateCard, passing the entered text as
        // typed.
        return IdcardUtils.validateCard(idcard);
    }

    public void setListener(CertificationListener mCertificationListener){
        this.mCertificationListener = mCertificationListener;
    }

    /**
     * Confirm receives the validated name and id right after certification is requested; Exit
     * fires after the close button dismisses the dialog.
     */
    public interface CertificationListener{
        void Confirm(String names,String idCard);
        void Exit();
    }
}
