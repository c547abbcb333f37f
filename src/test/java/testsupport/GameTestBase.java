package testsupport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarorex.sdk.platform.JumpInitListener;
import com.drarorex.sdk.platform.JumpPlatform;
import com.drarorex.sdk.ProductQueryResult;
import com.drarorex.sdk.verify.UToken;
import com.sollazo.game.utils.ResourseIdUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GameServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game under Robolectric against the server stand-in: starts the stand-in as the HTTP proxy,
 * inits the SDK from a game activity through JumpPlatform and records what the game hears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static GameServer server;
    protected Activity game;
    /** Every callback the game got, e.g. "onInitResult 1", "onLoginResult 4 tok-..." */
    protected final List<String> heard = new CopyOnWriteArrayList<>();
    protected UToken lastToken;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void initGame() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpPlatform.getInstance().init(game, new JumpInitListener() {
            public void onInitResult(int code, String msg) { heard.add("onInitResult " + code); }
            public void onLoginResult(int code, UToken token) {
                lastToken = token;
                heard.add("onLoginResult " + code + (token == null ? "" : " " + token.getToken()));
            }
            public void onSwitchAccount(UToken token) { heard.add("onSwitchAccount " + token.getToken()); }
            public void onLogout() { heard.add("onLogout"); }
            public void onPayResult(int code, String msg) { heard.add("onPayResult " + code); }
            public void onProductQueryResult(List<ProductQueryResult> list) { heard.add("onProductQueryResult"); }
            public void onQueryProclamationReesult(int code, String extra) { heard.add("onQueryProclamationReesult " + code + " " + extra); }
            public void onCDKExchange(int code, String extra) { heard.add("onCDKExchange " + code + " " + extra); }
            public void onEventResult(int code, String errmsg) { heard.add("onEventResult " + code); }
            public void onShareResult(int code, String msg) { heard.add("onShareResult " + code); }
        });
        answerPermissions(game, PackageManager.PERMISSION_GRANTED);
        await("init result", () -> heard.contains("onInitResult 1"));
    }

    @After
    public void clearToasts() {
        ShadowToast.reset();
    }

    /** The host answers the SDK's first-run permission prompt, forwarded as a game does. */
    protected static void answerPermissions(Activity activity, int result) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        com.drarorex.sdk.JumpSDK.getInstance().onRequestPermissionResult(10010, permissions, new int[]{result, result});
    }

    /** Runs the main looper and lets the HTTP threads answer until the condition holds. */
    protected static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending replies arrive when there is nothing particular to wait for. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Builds the activity the given one started last, as Android would. */
    protected static <T extends Activity> T openNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view of the given resource id name. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, String idName) {
        View root = activity.getWindow().getDecorView();
        return (T) findShown(root, ResourseIdUtils.getId(activity, idName));
    }

    private static View findShown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity activity, String idName, String text) {
        TextView field = view(activity, idName);
        assertNotNull(idName, field);
        field.setText(text);
    }

    protected static void tap(Activity activity, String idName) {
        View button = view(activity, idName);
        assertNotNull(idName, button);
        button.performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The showing dialog of the given type (the last shown), or null. */
    protected static <T extends android.app.Dialog> T dialog(Class<T> type) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    protected static void type(android.app.Dialog dialog, String idName, String text) {
        ((TextView) dialog.findViewById(ResourseIdUtils.getId(dialog.getContext(), idName))).setText(text);
    }

    protected static void tap(android.app.Dialog dialog, String idName) {
        dialog.findViewById(ResourseIdUtils.getId(dialog.getContext(), idName)).performClick();
    }

    /** Drops a login an earlier test left in the SDK singletons, so login starts afresh. */
    protected static void forgetLogin() {
        com.sollazo.game.verify.SDKManager.getInstance().exit();
    }

    /** Opens the login screen from the game and sends name and password from the account screen. */
    protected Activity accountLogin(String name, String password) throws Exception {
        forgetLogin();
        JumpPlatform.getInstance().login(game);
        Activity main = openNext(game);
        tap(main, "drarorex_bt_main_account");
        type(main, "drarorex_et_accont", name);
        type(main, "drarorex_et_password", password);
        tap(main, "drarorex_account_login");
        return main;
    }

    /** Opens the account list's popup by its arrow; the row views are made by its adapter. */
    protected static android.widget.ListView accountRows(Activity list) {
        tap(list, "drarorex_account_arrow");
        return (android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
    }

    protected static View row(android.widget.ListView rows, int position) {
        return rows.getAdapter().getView(position, null, rows);
    }
}
