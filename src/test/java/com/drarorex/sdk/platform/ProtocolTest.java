/*
 * Checks the two clickable links in the main screen's agreement text, and the dialog that asks a
 * logged-in account to agree to a changed agreement. The link test reads the second link's intent,
 * then opens the first link's page and checks the URL its WebView loads. The dialog test submits
 * and checks that exactly one agreement request arrives.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollazo.game.activity.DrarorexProtocolActivity;
import com.sollazo.game.dialog.DrarorexProtocolUpdateDialog;

import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The agreement links and, after login, the dialog asking to agree to a changed agreement. */
public class ProtocolTest extends GameTestBase {

    @Test
    public void agreementLinksOpenProtocolPage() throws Exception {
        forgetLogin();
        JumpPlatform.getInstance().login(game);
        Activity main = openNext(game);
        TextView links = view(main, "drarorex_user_protocol");
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // getNextStartedActivity removes the second span's intent when it reads it, so openNext
        // below opens the first span's page.
        spans[1].onClick(links);
        assertEquals("http://api.drarorex.test/oauthServiceprivacypolicy",
                shadowOf(main).getNextStartedActivity().getStringExtra("PROTOCOL_URL"));
        spans[0].onClick(links);
        DrarorexProtocolActivity page = openNext(main);
        WebView web = view(page, "mWebview");
        assertEquals("http://api.drarorex.test/oauthServiceprotocol", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void changedAgreementAskedAfterLogin() throws Exception {
        accountLogin("tester01", "abc123456");
        await("update dialog", () -> dialog(DrarorexProtocolUpdateDialog.class) != null);
        DrarorexProtocolUpdateDialog update = dialog(DrarorexProtocolUpdateDialog.class);
        tap(update, "drarorex_dialog_submit");
        // Exactly one agreement request must arrive, so a duplicate submit would also fail this
        // wait.
        await("agreement", () -> server.requests("/oauthSubmitprotocol").size() == 1);
        assertEquals("tester01", server.requests("/oauthSubmitprotocol").get(0).get("AccountName"));
        // Submitting must also close the dialog.
        assertFalse(update.isShowing());
    }
}
