/*
 * Logs in with accounts whose names pick a limit state, fills in the real-name form each state
 * leads to, and checks that the login completes. formAfterTips logs in, accepts the real-name tips
 * and returns the given form. smsTo waits for the SMS code the test server issued to a number, and
 * assertLoggedIn waits for the token and its onLoginResult 4 line. Other tests cover the minor and
 * in-review states, a failing limit check, the certification form per activity and the identity
 * form's listener.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.drarorex.sdk.PayParams;
import com.sollazo.game.R;
import com.sollazo.game.dialog.CertificationDialog;
import com.sollazo.game.dialog.DrarorexBindIdentity;
import com.sollazo.game.dialog.DrarorexBindPhone;
import com.sollazo.game.dialog.DrarorexBindPhoneIdentity;
import com.sollazo.game.dialog.DrarorexTipsDialog;
import com.sollazo.game.dialog.TipsDialog;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login limit check (states 828-838) and the real-name forms that finish the login. */
public class RealNameTest extends GameTestBase {
    private static final String PASSWORD = "abc123456";
    /**
     * An ID number that the forms accept; the invalid one used below differs from it only in its
     * last character.
     */
    private static final String ID = "11010519491231002X";

    /** Logs in, agrees to the real-name tips and returns the form they lead to. */
    private <T extends Dialog> T formAfterTips(String account, Class<T> form) throws Exception {
        accountLogin(account, PASSWORD);
        await("real-name tips", () -> dialog(TipsDialog.class) != null);
        tap(dialog(TipsDialog.class), "drarorex_tips_bt");
        // The form is looked up right after the tap, with no wait, so it must already be showing.
        return dialog(form);
    }

    private String smsTo(String phone) throws Exception {
        await("sms code", () -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    private void assertLoggedIn() throws Exception {
        await("login result", () -> lastToken != null);
        assertTrue(heard.toString(), heard.contains("onLoginResult 4 " + lastToken.getToken()));
    }

    @Test
    public void certificationChecksIdThenCompletesLogin() throws Exception {
        CertificationDialog form = formAfterTips("limit829", CertificationDialog.class);
        type(form, "ed_name", "张三");
        // These are the same digits as ID except the last character, and the form rejects them
        // with the invalid-ID toast.
        type(form, "ed_idcard", "110105194912310021");
        tap(form, "bt_cente");
        assertEquals("输入的身份证号码不合法，请重新输入", lastToast());
        type(form, "ed_idcard", ID);
        tap(form, "bt_cente");
        assertLoggedIn();
        // get(0) holds ID, which shows that the refused number posted no certification request.
        assertEquals(ID, server.requests("/oauthCertification").get(0).get("Identity"));
    }

    @Test
    public void bindPhoneCompletesLogin() throws Exception {
        DrarorexBindPhone form = formAfterTips("limit830", DrarorexBindPhone.class);
        type(form, "drarorex_et_phone_account", "13900000830");
        // The code is requested before it is typed, and smsTo waits until the server holds one for
        // this number.
        tap(form, "drarorex_bind_phone_get_code");
        type(form, "drarorex_bind_phone_code", smsTo("13900000830"));
        tap(form, "drarorex_bt_bind_phone_dialog");
        assertLoggedIn();
    }

    @Test
    public void bindPhoneAndIdentityCompletesLogin() throws Exception {
        DrarorexBindPhoneIdentity form = formAfterTips("limit831", DrarorexBindPhoneIdentity.class);
        type(form, "drarorex_phone_identity_fullname", "李四");
        type(form, "drarorex_phone_identity_number", ID);
        type(form, "drarorex_et_phone_identity_account", "13900000831");
        tap(form, "drarorex_bt_phone_identity_get_code");
        type(form, "drarorex_et_phone_identity_code", smsTo("13900000831"));
        tap(form, "drarorex_bt_phone_identity_dialog");
        assertLoggedIn();
    }

    @Test
    public void bindIdentityCompletesLogin() throws Exception {
        DrarorexBindIdentity form = formAfterTips("limit832", DrarorexBindIdentity.class);
        // No phone number is typed in this form, yet the code is awaited for 13900000832.
        tap(form, "drarorex_identity_bt_get_code");
        type(form, "drarorex_et_identity_fullname", "王五");
        type(form, "drarorex_et_identity_number", ID);
        type(form, "drarorex_et_identity_code", smsTo("13900000832"));
        tap(form, "drarorex_bt_identity_dialog");
        assertLoggedIn();
    }

    /** 828 (minor) lets the login through without a form; 838 (in review) fails it and says why. */
    @Test
    public void minorPassesAndInReviewFailsWithTips() throws Exception {
        accountLogin("limit828", PASSWORD);
        assertLoggedIn();
        // State 828 shows no real-name tips at all.
        assertNull(dialog(TipsDialog.class));
        SpUtils.putString(game, "accesstoken", null); // no auto login for the next account
        accountLogin("limit838", PASSWORD);
        // For an account in review, the listener hears onLoginResult 5 and the tips dialog states
        // the reason.
        await("login failure", () -> heard.contains("onLoginResult 5"));
        TextView tips = dialog(DrarorexTipsDialog.class).findViewById(
                ResourseIdUtils.getId(game, "drarorex_tips_content"));
        assertEquals("您的账号正在实名认证中,请等待实名认证完成", tips.getText().toString());
    }

    /** After a pay check, the login's limit-check request fails (network gone after the login reply): the game hears the failure. */
    @Test
    public void limitCheckHttpFailureFailsLogin() throws Exception {
        accountLogin("limit828", PASSWORD);
        assertLoggedIn();
        PayParams params = new PayParams();
        params.setUserName("limit828");
        params.setProductName("钻石x60");
        params.setPrice(600);
        JumpPlatform.getInstance().pay(game, params);
        await("pay check", () -> "未成年不允许充值".equals(lastToast()));
        SpUtils.putString(game, "accesstoken", null); // no auto login for the next account
        accountLogin("tester01", PASSWORD);
        // The network is cut only after accountLogin returns, so the limit check that follows the
        // login reply finds no network.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        await("login failure", () -> heard.contains("onLoginResult 5"));
        assertEquals("当前连接网络不可用,请切换网络", lastToast());
    }

    /** The shared certification form has its fields and belongs to the activity that asks for it. */
    @Test
    public void sharedCertificationFormPerActivity() {
        // getInstance gives a form for the given activity with its fields already in place.
        CertificationDialog form = CertificationDialog.getInstance(game);
        assertNotNull(form.findViewById(ResourseIdUtils.getId(game, "ed_name")));
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // A second activity gets its own instance, not the first activity's form.
        assertNotSame(form, CertificationDialog.getInstance(next));
    }

    /** A caller's listener hears the identity form closed. */
    @Test
    public void bindIdentityTellsItsListener() {
        List<Boolean> closed = new ArrayList<>();
        // The listener receives the dialog and a confirm flag, and it records only the flag.
        DrarorexBindIdentity form = new DrarorexBindIdentity(game, R.style.drarorex_dialog, "13900000832", (d, confirm) -> closed.add(confirm));
        form.show();
        tap(form, "drarorex_identity_dialog_exit");
        // There must be exactly one call, with false: closing with the exit button reports no
        // confirm, and reports it once.
        assertEquals(Arrays.asList(false), closed);
    }
}
