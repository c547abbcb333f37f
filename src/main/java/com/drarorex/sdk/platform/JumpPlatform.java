/*
 * Game-facing facade over JumpSDK and its user, pay and share plugins, kept as a lazily created
 * singleton. init must run first: it stores the game's JumpInitListener and registers an internal
 * IJumpSDKListener, through which SDK results reach the game. Each action method other than init
 * posts its work to the main thread through JumpSDK.runOnMainThread, and most skip the call when
 * the user plugin reports the feature as unsupported, in which case no callback follows. The
 * internal listener turns numeric SDK result codes and login JSON into JumpInitListener calls, and
 * a flag shared between its switch-account and auth callbacks decides whether an auth result
 * counts as a login or as an account switch.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;

import com.drarorex.sdk.CdkParams;
import com.drarorex.sdk.DpsExtraData;
import com.drarorex.sdk.JumpSDK;
import com.drarorex.sdk.PayParams;
import com.drarorex.sdk.ProductQueryResult;
import com.drarorex.sdk.ShareParams;
import com.drarorex.sdk.UserExtraData;
import com.drarorex.sdk.base.IJumpSDKListener;
import com.drarorex.sdk.log.Log;
import com.drarorex.sdk.plugin.JumpPay;
import com.drarorex.sdk.plugin.JumpShare;
import com.drarorex.sdk.plugin.JumpUser;
import com.drarorex.sdk.verify.UToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpPlatform {
    private static JumpPlatform instance;

    /**
     * Set only by init; the listener methods below call it without a null check, so init must come
     * before any SDK activity.
     */
    private JumpInitListener callback;

    /**
     * Shared between the SDK's switch-account and auth callbacks; it carries no data, only which
     * game callback the next auth result goes to.
     */
    private boolean isSwitchAccount = false;

    private JumpPlatform() {

    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static JumpPlatform getInstance() {
        if (instance == null) {
            instance = new JumpPlatform();
        }
        return instance;
    }

    public void init(Activity activity, JumpInitListener jumpInitListener) {
        // A null listener is rejected before anything else runs, so the SDK stays uninitialized
        // and no result is reported.
        if (jumpInitListener == null) {
            Log.d("JumpSDK", "drarorexInitListener must be not null.");
            return;
        }

        try {
            // The callback is stored before the SDK calls, so results the SDK emits during init or
            // onCreate already have a target.
            callback = jumpInitListener;

            JumpSDK.getInstance().setSDKListener(iJumpSDKListener);
            JumpSDK.getInstance().init(activity);
            JumpSDK.getInstance().onCreate();

        } catch (Exception e) {
            // Setup exceptions are reported as init failure code 2 directly on the caller's
            // thread, not through the main-thread post that SDK results use.
            jumpInitListener.onInitResult(2, e.getMessage());
            Log.e("JumpSDK", "init failed.", e);
            e.printStackTrace();
        }
    }

    public void login(final Activity activity) {
        // login, share, pay and queryProducts point JumpSDK at the passed activity before posting;
        // the other methods leave the context as it was.
        JumpSDK.getInstance().setContext(activity);
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JumpUser.getInstance().login();
            }
        });
    }

    public void logout() {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Unsupported features are skipped silently: no callback reaches the game, the
                // same as in every other isSupport-guarded method here.
                if (JumpUser.getInstance().isSupport("logout")) {
                    JumpUser.getInstance().logout();
                }
            }
        });
    }

    public void share(final Activity activity, final ShareParams shareParams) {
        JumpSDK.getInstance().setContext(activity);
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JumpShare.getInstance().share(shareParams);
            }
        });
    }

    public void showAccountCenter() {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JumpUser.getInstance().isSupport("showAccountCenter")) {
                    JumpUser.getInstance().showAccountCenter();
                }
            }
        });
    }


    public void switchLogin() {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JumpUser.getInstance().isSupport("switchLogin")) {
                    JumpUser.getInstance().switchLogin();
                }
            }
        });
    }

    public void getProclamation() {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JumpUser.getInstance().isSupport("getProclamation")) {
                    JumpUser.getInstance().getProclamation();
                }
            }
        });
    }

    public void CDKExchange(final CdkParams cdkParams) {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JumpUser.getInstance().isSupport("CDKExchange")) {
                    JumpUser.getInstance().CDKExchange(cdkParams);
                }
            }
        });
    }

    public void updateCheck() {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JumpUser.getInstance().isSupport("updateCheck")) {
                    JumpUser.getInstance().updateCheck();
                }
            }
        });
    }

    public void submitExtraData(final UserExtraData userExtraData) {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Unlike most methods here, this call has no isSupport check.
                JumpUser.getInstance().submitExtraData(userExtraData);
            }
        });
    }

    public void submitDPSExtraData(final DpsExtraData dpsExtraData) {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JumpUser.getInstance().isSupport("submitDpsExtraData")) {
                    JumpUser.getInstance().submitDPSExtraData(dpsExtraData);
                }
            }
        });
    }

    public void exitSDK(final JumpExitListener exitListener) {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If the plugin handles exit, the exit listener is not called here; otherwise the
                // game is told to exit at once. With no plugin exit and a null listener, nothing
                // happens.
                if (JumpUser.getInstance().isSupport("exit")) {
                    JumpUser.getInstance().exit();
                } else {
                    if (exitListener != null) {
                        exitListener.onGameExit();
                    }
                }
            }
        });
    }

    public void openBBS() {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JumpUser.getInstance().isSupport("openBBS")) {
                    JumpUser.getInstance().openBBS();
                }
            }
        });
    }

    public void logEvent(String eventName, Map<String, String> params) {
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JumpUser.getInstance().isSupport("logEvent")) {
                    // The runnable captures the map by reference, so changes the caller makes to
                    // params before the post runs are what get logged.
                    JumpUser.getInstance().logEvent(eventName, params);
                }
            }
        });
    }

    public void pay(Activity activity, final PayParams payParams) {
        JumpSDK.getInstance().setContext(activity);
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JumpPay.getInstance().pay(payParams);
            }
        });

    }


    public void queryProducts(Activity activity) {
        JumpSDK.getInstance().setContext(activity);
        JumpSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JumpUser.getInstance().queryProducts();
            }
        });
    }

    /**
     * Field-initialized instance that init hands to JumpSDK; its methods forward SDK events to
     * callback, the game's listener.
     */
    IJumpSDKListener iJumpSDKListener = new IJumpSDKListener() {
        @Override
        public void onResult(final int code, final String msg) {
            Log.d("JumpSDK", "onResult.code:" + code + ";msg:" + msg);
            JumpSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Codes pass through unchanged to the matching callback, for example code 10
                    // becomes onPayResult(10, msg); any code not listed is logged above and
                    // otherwise dropped.
                    switch (code) {
                        case 1:
                            callback.onInitResult(1, msg);
                            break;
                        case 2:
                            callback.onInitResult(2, msg);
                            break;
                        case 5:
                            // Login failure arrives here only as a code; success comes through
                            // onLoginResult(String) or onAuthResult instead.
                            callback.onLoginResult(5, null);
                            break;
                        case 10:
                            callback.onPayResult(10, msg);
                            break;
                        case 11:
                            callback.onPayResult(11, msg);
                            break;
                        case 33:
                            callback.onPayResult(33, msg);
                            break;
                        case 34:
                            callback.onPayResult(34, msg);
                            break;
                        case 35:
                            callback.onPayResult(35, msg);
                            break;
                        case 36:
                            // Codes 36 and 37 both go to the proclamation callback, and the game
                            // tells them apart by the code.
                            callback.onQueryProclamationReesult(36, msg);
                            break;
                        case 37:
                            callback.onQueryProclamationReesult(37, msg);
                            break;
                        case 38:
                            callback.onCDKExchange(38, msg);
                            break;
                        case 23:
                            callback.onShareResult(23, msg);
                            break;
                        case 24:
                            callback.onShareResult(24, msg);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onLogout() {
            JumpSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onLogout();
                }
            });
        }

        @Override
        public void onSwitchAccount() {
            JumpSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A switch-account notice without data reaches the game as onLogout, the same
                    // call as a real logout.
                    callback.onLogout();
                }
            });
        }

        @Override
        public void onLoginResult(String loginJson) {
            Log.d("JumpSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");

            try {
                // Unlike most callbacks here, this runs on the SDK's calling thread without a
                // main-thread post; null or empty JSON counts as login failure 5.
                if (loginJson == null || "".equals(loginJson)) {
                    callback.onLoginResult(5, null);
                    return;
                }

                JSONObject jsonObject = new JSONObject(loginJson);
                // getString throws if any of the three keys is missing. The catch below reports
                // that as login failure 5.
                String token = jsonObject.getString("token");
                String deviceId = jsonObject.getString("deviceId");
                String extension = jsonObject.getString("extension");

                final UToken uToken = new UToken();
                uToken.setToken(token);
                uToken.setDeviceId(deviceId);
                uToken.setExtension(extension);

                // Code 4 with a token means success, matching the 4 and 5 convention of
                // JumpInitListener.onLoginResult.
                callback.onLoginResult(4, uToken);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onLoginResult(5, null);
            }
        }

        @Override
        public void onSwitchAccount(String s) {
            Log.d("JumpSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
            // This routes the next onAuthResult to onSwitchAccount; that result clears the flag.
            isSwitchAccount = true;
        }

        @Override
        public void onAuthResult(final UToken authResult) {
            JumpSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A failed switch is only logged; the game receives neither onSwitchAccount
                    // nor a login failure.
                    if (isSwitchAccount) {
                        isSwitchAccount = false;
                        if (authResult.isSuc()) {
                            callback.onSwitchAccount(authResult);
                        } else {
                            Log.e("JumpSDK", "switch account auth failed.");
                        }
                    } else {
                        if (authResult.isSuc()) {
                            callback.onLoginResult(4, authResult);
                        } else {
                            callback.onLoginResult(5, null);
                        }
                    }
                }
            });
        }

        @Override
        public void onProductQueryResult(List<ProductQueryResult> productList) {
            // A null list is logged and dropped, so the game gets no product callback; like
            // onEventResult, this calls the game on the SDK's thread without a post.
            if (productList == null) {
                Log.e("JumpSDK", "product query result with null. ");
                return;
            }
            Log.d("JumpSDK", "product query result:" + productList.size());
            callback.onProductQueryResult(productList);
        }

        @Override
        public void onEventResult(int code, String errmsg) {
            callback.onEventResult(code, errmsg);
        }
    };
}
