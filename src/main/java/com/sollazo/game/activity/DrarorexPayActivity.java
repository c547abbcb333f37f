/*
 * Shows the product name and converted price from a JPayInfo passed in the "PAYINFO" extra, lets
 * the user pick Alipay, WeChat or the "whf" option, and starts the matching payment screen. Clicks
 * change the shared _payType string, and payWay maps it to a numeric pay type on jPayInfo and
 * redraws the three selection icons. confirmPay reads that numeric type and writes the converted
 * price and the pay organ into jPayInfo. It then gets an order string from PayProxy.onPayWebCash
 * and hands it to an H5 activity, to the cloud pay activity, or to an HTTP GET for the whf flow.
 * When the extra is missing, initViews finishes before any widget is looked up.
 */
package com.sollazo.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollazo.game.R;
import com.sollazo.game.base.DrarorexBaseActivity;
import com.sollazo.game.bean.JPayInfo;
import com.sollazo.game.bean.JsonMsg;
import com.sollazo.game.http.OkHttpUtil;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.utils.ActivityJump;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.sollazo.game.utils.PayOrganEnum;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.ToastUtils;
import com.sollazo.game.verify.PayProxy;
import com.sollazo.game.verify.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DrarorexPayActivity extends DrarorexBaseActivity {
    private static final String TAG = "JGameSDK_DrarorexPayActivity";

    private Button btn_pay;
    private JPayInfo jPayInfo;
    private LinearLayout drarorex_payment, drarorex_payment_method;
    private RelativeLayout payAlipay, payWechat, payWhf;
    private ImageButton payAlipay_, payWechat_, payWhf_;
    private TextView alipay, wechatpay, qqpay;
    private TextView alipay_bt, wechatpay_bt, qqpay_bt;

    private ImageView pay_back;
    /**
     * Starts as "alipay", so the payWay call at the end of initWidgets preselects Alipay;
     * processClick later sets it to "weixin" or "whf".
     */
    private String _payType = "alipay";
    private Button payBtn;
    private ImageView drarorex_pay_back;
    /**
     * Numeric codes stored with setPayType by payWay and matched in confirmPay to choose the pay
     * organ and the target screen.
     */
    private static final int ALITYPE = 0;
    private static final int WECHATTYPE = 6;
    private static final int QQTYPE = 21;
    private static final int WHFTYPE = 50;
    private ImageView pay_method_back;
    /**
     * Converted, formatted price shown with the currency suffix; confirmPay also writes it back as
     * the product price, and jumpCloudPay sends it as productAmount.
     */
    private String price;

    @Override
    protected int getLayoutId() {
        return ResourseIdUtils.getLayoutId(this, "drarorex_layout_pay_method");
    }

    @Override
    protected void initViews() {
        // The caller must put a serializable JPayInfo under "PAYINFO"; without it a
        // parameter-error toast is shown and the activity finishes before initWidgets runs.
        jPayInfo = (JPayInfo) getIntent().getSerializableExtra("PAYINFO");
        if(jPayInfo == null) {
            SDKManager.getInstance().showToast(this,"支付参数错误");
            finish();
            return;
        }
        initWidgets();
    }

    /**
     * Looks up the option rows, their icon buttons, and the pay and back controls, fills in the
     * product name and price, then calls payWay so the default choice is drawn.
     */
    public void initWidgets() {
        payAlipay = (RelativeLayout) findView(ResourseIdUtils.getId(this, "drarorex_pay_alipay"));
        payWechat = (RelativeLayout) findView(ResourseIdUtils.getId(this, "drarorex_pay_wechat"));
        payWhf = (RelativeLayout) findView(ResourseIdUtils.getId(this, "drarorex_whf_pay_rl"));
        payAlipay_ = (ImageButton) findView(ResourseIdUtils.getId(this, "drarorex_pay_alipay_"));
        payWechat_ = (ImageButton) findView(ResourseIdUtils.getId(this, "drarorex_pay_wechat_"));
        payWhf_ = (ImageButton) findView(ResourseIdUtils.getId(this, "drarorex_whf_pay"));
        payBtn = (Button) findView(ResourseIdUtils.getId(this, "drarorex_btn_pay"));
        drarorex_pay_back = (ImageView) findView(ResourseIdUtils.getId(this, "drarorex_pay_back"));
        TextView drarorex_productname = (TextView) findView(ResourseIdUtils.getId(this, "drarorex_productname"));
        TextView drarorex_productPrice = (TextView) findView(ResourseIdUtils.getId(this, "drarorex_productPrice"));
        // The product price string must parse as an int or parseInt throws; the parsed amount and
        // the currency point go through priceConversion and then getPrice to produce the displayed
        // text.
        price = CommUtil.getPrice(CommUtil.priceConversion(jPayInfo.getCurrencyPoint(),
                Integer.parseInt(jPayInfo.getProductPrice())));
        drarorex_productname.setText(jPayInfo.getProductName());
        drarorex_productPrice.setText(price + "元");
        payWay();
    }

    @Override
    protected void initListener() {
        // Covers the case where initViews finished early, which leaves the widget fields
        // unassigned, so no listeners are attached.
        if (jPayInfo == null)
            return;
        setOnClick(payAlipay);
        setOnClick(payWechat);
        setOnClick(payWhf);
        setOnClick(payAlipay_);
        setOnClick(payWechat_);
        setOnClick(payWhf_);
        setOnClick(payBtn);
        setOnClick(drarorex_pay_back);
    }

    @Override
    public void processClick(View view) {
        // The row and its icon button select the same method. These ids are resolved by name at
        // runtime, while the pay and back buttons are compared against generated R.id constants.
        if (view.getId() == ResourseIdUtils.getId(this, "drarorex_pay_alipay")
                || view.getId() == ResourseIdUtils.getId(this, "drarorex_pay_alipay_")) {
            _payType = "alipay";
            payWay();
        } else if (view.getId() == ResourseIdUtils.getId(this, "drarorex_pay_wechat")
                || view.getId() == ResourseIdUtils.getId(this, "drarorex_pay_wechat_")) {
            _payType = "weixin";
            payWay();
        } else if (view.getId() == ResourseIdUtils.getId(this, "drarorex_whf_pay")
                || view.getId() == ResourseIdUtils.getId(this, "drarorex_whf_pay_rl")) {
            _payType = "whf";
            payWay();
        } else if (view.getId() == R.id.drarorex_btn_pay) {
            confirmPay();
        } else if (view.getId() == R.id.drarorex_pay_back) {
            // Back counts as cancelling the payment: a cancel toast is shown and the screen
            // closes.
            ToastUtils.showCenterToast(this,"支付取消");
            finish();
        }

    }

    /**
     * Sets the numeric code on jPayInfo for the current _payType, shows the choose icon on that
     * option and the deselect icon on the other two; an unknown string changes nothing.
     */
    private void payWay() {
        if (_payType.equals("alipay")) {
            jPayInfo.setPayType(ALITYPE);
            payAlipay_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_choose"));
            payWechat_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_deselect"));
            payWhf_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_deselect"));
        } else if (_payType.equals("weixin")) {
            jPayInfo.setPayType(WECHATTYPE);
            payAlipay_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_deselect"));
            payWechat_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_choose"));
            payWhf_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_deselect"));
        } else if (_payType.equals("whf")) {
            jPayInfo.setPayType(WHFTYPE);
            payAlipay_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_deselect"));
            payWechat_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_deselect"));
            payWhf_.setImageResource(ResourseIdUtils.getDrawableId(this, "drarorex_choose"));
        }
    }

    /**
     * Dispatches on the numeric pay type set by payWay. Each branch checks for the client app it
     * needs, replaces the product price with the converted price, sets the pay organ and builds an
     * order string with PayProxy.onPayWebCash. It then starts the next screen and finishes this
     * one.
     */
    private void confirmPay() {
        if (jPayInfo.getPayType() == WECHATTYPE) {
            // WeChat is allowed either when its client is installed or when the channel info
            // contains the "300m_migu" marker.
            if (CommUtil.isWeixinAvilible(this)
                    || SDKManager.getInstance().getChannelInfo().indexOf("300m_migu") != -1) {
                jPayInfo.setProductPrice(price);
                jPayInfo.setPayOrgan(PayOrganEnum.ePayOrganWechatpayMobileAPPPay.value());
                String orderInfo = PayProxy.onPayWebCash(jPayInfo);
                JumpwsSDkLoger.e(TAG, "-------------" + orderInfo);
                if (orderInfo != null) {
                    // Without the channel marker the order string opens the WeChat H5 page; with
                    // it, the cloud pay page is used with type 2.
                    if (SDKManager.getInstance().getChannelInfo().indexOf("300m_migu") == -1) {
                        Intent intent = new Intent(this, DrarorexWechaeH5PayActivity.class);
                        intent.putExtra("PAY_URL", orderInfo);
                        startActivity(intent);
                    } else {
                        jumpCloudPay(orderInfo, 2);// 2是微信
                    }
                    // Reached after either jump, so this screen closes only when an order string
                    // was obtained; a null order keeps it open with an error toast.
                    finish();
                } else {
                    SDKManager.getInstance().showToast(this, "订单数据异常");
                }

            } else {
                SDKManager.getInstance().showToast(this, "未安装微信客户端,请更换其他支付方式");
            }
        } else if (jPayInfo.getPayType() == ALITYPE) {
            // Unlike the WeChat and QQ branches, Alipay is not gated on an installed client.
            jPayInfo.setProductPrice(price);
            jPayInfo.setPayOrgan(PayOrganEnum.ePayOrganAlipayMobileAPPPay.value());
            String orderInfo = PayProxy.onPayWebCash(jPayInfo);
            JumpwsSDkLoger.e(TAG, "-------------" + orderInfo);
            if (orderInfo != null) {
                if (SDKManager.getInstance().getChannelInfo().indexOf("300m_migu") == -1) {
                    Intent intent = new Intent(this, DrarorexAliH5PayActivity.class);
                    intent.putExtra("PAY_URL", orderInfo);
                    JumpwsSDkLoger.e(TAG, "----------------2" + orderInfo);
                    startActivity(intent);
                } else {
                    jumpCloudPay(orderInfo, 1);// 1是支付宝
                }
                finish();
            } else {
                SDKManager.getInstance().showToast(this, "订单数据异常");
            }

        } else if (jPayInfo.getPayType() == QQTYPE) {
            if (CommUtil.isQQClientAvailable(this)) {
                jPayInfo.setProductPrice(price);
                jPayInfo.setPayOrgan(PayOrganEnum.ePayOrganQQpayMobileAPPPay.value());
                String orderInfo = PayProxy.onPayWebCash(jPayInfo);
                JumpwsSDkLoger.e(TAG, "-------------" + orderInfo);
                if (orderInfo != null) {
                    if (SDKManager.getInstance().getChannelInfo().indexOf("300m_migu") == -1) {
                        Intent intent = new Intent(this, DrarorexQQH5PayActivity.class);
                        intent.putExtra("PAY_URL", orderInfo);
                        startActivity(intent);
                    } else {
                        jumpCloudPay(orderInfo, 3);// 3是QQ
                    }
                    finish();
                } else {
                    SDKManager.getInstance().showToast(this, "订单数据异常");
                }

            } else {
                SDKManager.getInstance().showToast(this, "未安装QQ客户端,请更换其他支付方式");
            }
        } else if (jPayInfo.getPayType() == WHFTYPE) {
            // The whf option requires the Alipay app, and unlike the other branches it rejects an
            // empty order string as well as null.
            if (CommUtil.isAliPayInstalled(this)) {
                jPayInfo.setProductPrice(price);
                jPayInfo.setPayOrgan(PayOrganEnum.ePayOrganWhfpayMobileAPPPay.value());
                String orderInfo = PayProxy.onPayWebCash(jPayInfo);
                if(TextUtils.isEmpty(orderInfo)) {
                    SDKManager.getInstance().showToast(this,"订单数据异常");
                    return;
                }
                // For the marked channel this option is refused and the screen stays open;
                // otherwise whfPay finishes the screen later, from its success callback.
                if (SDKManager.getInstance().getChannelInfo()
                        .indexOf("300m_migu") == -1) {
                    whfPay(orderInfo);
                } else {
                    ToastUtils.showCenterToast(this, "暂不支持该支付方式");
                }
            } else {
                ToastUtils.showCenterToast(this, "未安装支付宝,请更换其他支付方式");
            }
        }

    }

    /**
     * Passes the order URL, the method code (confirmPay uses 1 for Alipay, 2 for WeChat and 3 for
     * QQ) and the converted price to DrarorexCloudH5PayActivity through ActivityJump.
     */
    public void jumpCloudPay(String url, int payType) {
        Bundle data = new Bundle();
        data.putString("PAY_URL", url);
        data.putInt("PAY_TYPE", payType);
        data.putString("productAmount", price);
        ActivityJump.jumpActivity(this, DrarorexCloudH5PayActivity.class, data);
    }

    private void whfPay(String url) {
        // Requests the order URL and treats the response body as the URL for
        // DrarorexWhfPayActivity. A progress dialog opens in onStart and closes on success or on
        // failure; after a failure the user stays here to pick another method.
        OkHttpUtil.getInstance().doGet(this, url, null, new HandleResultListener() {

            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(DrarorexPayActivity.this, DrarorexWhfPayActivity.class);
                intent.putExtra("PAY_URL", result);
                startActivity(intent);
                AndroidUtils.closeCiclePorgress(DrarorexPayActivity.this);
                finish();
            }

            @Override
            public void onStart() {
                AndroidUtils.showCicleProgress(DrarorexPayActivity.this, "正在创建订单...");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int errorCode, Object errorMessage) {
                ToastUtils.showCenterToast(DrarorexPayActivity.this,"订单创建失败,请更换其他支付方式");
                AndroidUtils.closeCiclePorgress(DrarorexPayActivity.this);
            }
        });
    }

    // 生成订单
    private void getOrder() {
        // Fetches the order URL by GET and opens the Alipay H5 page with the response body, unless
        // the body contains "error.png", in which case an order-data error toast is shown and the
        // screen stays open.
        String orderInfo = PayProxy.onPayWebCash(jPayInfo);
        JumpwsSDkLoger.e(TAG, "-------------" + orderInfo);
        if (orderInfo != null) {
            OkHttpUtil.getInstance().doGet(this, orderInfo, null, new HandleResultListener() {

                @Override
                public void onSuccess(String result) {
                    AndroidUtils.closeCiclePorgress(mContext);
                    if (!result.contains("error.png")) {
                        Intent intent = new Intent(DrarorexPayActivity.this, DrarorexAliH5PayActivity.class);
                        intent.putExtra("PAY_URL", result);
                        startActivity(intent);
                        finish();
                    } else {
                        SDKManager.getInstance().showToast(DrarorexPayActivity.this, "订单数据异常");
                    }
                }

                @Override
                public void onStart() {
                    AndroidUtils.showCicleProgress(mContext, "正在加载中...");
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(int errorCode, Object errorMessage) {
                    // On a network failure the dialog is closed and a retry toast is shown; the
                    // activity stays open.
                    AndroidUtils.closeCiclePorgress(mContext);
                    SDKManager.getInstance().showToast(DrarorexPayActivity.this, "网络异常,请稍后重试");

                }
            });

        } else {
            SDKManager.getInstance().showToast(this, "订单数据异常");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads RES, OutValue and ERRORMSG from a JSON response into a JsonMsg. Malformed JSON or a
     * missing key is caught, so fields set before the failure keep their values and the rest keep
     * JsonMsg's defaults.
     */
    private JsonMsg getPayJson(String result) {
        JsonMsg jsonMsg = new JsonMsg();
        try {
            JSONObject obj = new JSONObject(result);
            jsonMsg.setState(obj.getInt("RES"));
            jsonMsg.setMsg(obj.getString("OutValue"));
            jsonMsg.setError(obj.getString("ERRORMSG"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonMsg;

    }
}
