/*
 * Wraps the UMeng share SDK for Activities behind a lazily created singleton. initUMeng stores a
 * result listener in a static field and registers WeChat and QQ credentials read from the app's
 * manifest meta-data; without it this class configures no platform and results reach no listener.
 * The share overloads open a panel listing WeChat, WeChat Moments, QQ and QZone, while the
 * shareAction overloads list only WeChat Moments and QZone. Each panel gets a CustomShareListener
 * that turns SDK callbacks into toasts and the 0/1/2 codes on the stored listener.
 */
package com.sollazo.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 第三方分享
 */

public class ShareUtils {
    private static final String TAG = "ShareUtils";
    /**
     * These values must match the codes documented in DrarorexShareListener.onResult; callers branch
     * on them.
     */
    private static final int CODE_SHARE_SUCCESS = 0;
    private static final int CODE_SHARE__FAIL = 1;
    private static final int CODE_SHARE_CANCEL = 2;

    /**
     * Shared by every CustomShareListener; replaced on each initUMeng call and null before the
     * first, in which case results are shown only as toasts.
     */
    private static DrarorexShareListener drarorexShareListener;
    private static ShareUtils mInstance;

    public static ShareUtils getInstance() {
        // The unlocked check skips synchronization once the instance exists; the check inside the
        // lock keeps two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (ShareUtils.class) {
                if (mInstance == null) {
                    mInstance = new ShareUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化友盟参数
     */
    public void initUMeng(Activity activity, DrarorexShareListener listener) {
        // These global SDK flags are set on every call, before any metadata check can return
        // early.
        Config.DEBUG = true;
        Config.isJumptoAppStore = true;
        // The listener is stored before validation, so it stays registered even when the
        // credentials below turn out incomplete.
        ShareUtils.drarorexShareListener = listener;
        UMShareAPI.get(activity);
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(ContextUtil.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                Log.e(TAG, "metaData is empty");
                return;
            }
            String weixinAppid = appInfo.metaData.getString("WEIXIN_APPID");
            String weixinAppkey = appInfo.metaData.getString("WEIXIN_APPKEY");
            // Bundle.getInt returns 0 when the key is missing or holds a non-int value, and the
            // qqAppid check below rejects 0.
            int qqAppid = appInfo.metaData.getInt("QQ_APPID");
            String qqAppkey = appInfo.metaData.getString("QQ_APPKEY");
            Log.e(TAG, "-------------weixinAppid:" + weixinAppid + "qqAppid:" + qqAppid);
            // The four checks run in order and the first failure logs and returns, so
            // PlatformConfig is touched only when all four credentials are present.
            if (TextUtils.isEmpty(weixinAppid)) {
                Log.e(TAG, "weixinAppid is empty");
                return;
            }
            if (TextUtils.isEmpty(weixinAppkey)) {
                Log.e(TAG, "weixinAppkey is empty");
                return;
            }
            if (qqAppid <= 0) {
                Log.e(TAG, "qqAppid is empty");
                return;
            }
            if (TextUtils.isEmpty(qqAppkey)) {
                Log.e(TAG, "qqAppkey is empty");
                return;
            }
            Log.e(TAG, "weixinAppid:" + weixinAppid + "qqAppid:" + qqAppid);
            // WeChat is registered with its app id and key, then QQ and QZone with the numeric id
            // turned back into a string, e.g. 12345 becomes "12345".
            PlatformConfig.setWeixin(weixinAppid, weixinAppkey);
            //微信 appid appsecret
            PlatformConfig.setQQZone(qqAppid + "", qqAppkey);//QQ AppID , AppKEY
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package name is not found; the credentials then stay unset and
            // the caller is not told.
            e.printStackTrace();
        }
    }

    private ShareUtils() {
    }

    /**
     * file must be non-null; a missing file is logged and no panel opens, so the stored listener
     * gets no result.
     */
    public void share(Activity activity, File file, String content) {
        if (!file.exists()) {
            Log.e(TAG, "file does not exist");
            return;
        }
        UMImage image = new UMImage(activity, file);//图片资源
        // The panel offers four platforms, and a fresh CustomShareListener reports the outcome for
        // whichever one the user picks.
        new ShareAction(activity).withText(content)//分享文字
                .withMedia(image)//分享的媒体资源
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                //显示平台列表
                .setCallback(new CustomShareListener(activity))
                .open();
    }

    /**
     * Same flow as the File variant; a null bitmap is logged and skipped without any listener
     * callback.
     */
    public void share(Activity activity, Bitmap bitmap, String content) {
        if (bitmap == null) {
            Log.e(TAG, "bitmap is  null");
            return;
        }
        UMImage image = new UMImage(activity, bitmap);//图片资源
        new ShareAction(activity).withText(content)//分享文字
                .withMedia(image)//分享的媒体资源
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(new CustomShareListener(activity))
                .open();
    }

    /**
     * Treats imageUrl as a local file path. When BitmapFactory cannot decode it, as for a missing
     * file or a non-image, the File overload runs and opens the panel only if the file exists;
     * otherwise the decoded bitmap is shared.
     */
    public void share(Activity activity, String imageUrl, String content) {
        if (imageUrl==null||"".equals(imageUrl)){
            Log.e(TAG,"imageUrl is null");
            return;
        }
        Log.e(TAG,"imageUrl:"+imageUrl);
        if (BitmapFactory.decodeFile(imageUrl)==null){
            share(activity,new File(imageUrl),content);
        }else {
            share(activity,BitmapFactory.decodeFile(imageUrl),content);
        }
    }

    /**
     * Same path handling as share(String), but dispatches to the shareAction overloads with the
     * shorter platform list.
     */
    public void shareAction(Activity activity,String imageUrl,String content) {
        if (imageUrl==null||"".equals(imageUrl)){
            Log.e(TAG,"shareAction imageUrl is null");
            return;
        }
        Log.e(TAG,"imageUrl:"+imageUrl);
        if (BitmapFactory.decodeFile(imageUrl)==null){
            shareAction(activity,new File(imageUrl),content);
        }else {
            shareAction(activity,BitmapFactory.decodeFile(imageUrl),content);
        }
    }
    /**
     * Only WeChat Moments and QZone are offered here; the existence check and callback match
     * share(File).
     */
    public void shareAction(Activity activity, File file, String content) {
        if (!file.exists()) {
            Log.e(TAG, "shareAction file does not exist");
            return;
        }
        UMImage image = new UMImage(activity, file);//图片资源
        new ShareAction(activity).withText(content)//分享文字
                .withMedia(image)//分享的媒体资源
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(new ShareUtils.CustomShareListener(activity))
                .open();
    }

    public void shareAction(Activity activity, Bitmap bitmap, String content) {
        if (bitmap == null) {
            Log.e(TAG, "shareAction bitmap is  null");
            return;
        }
        UMImage image = new UMImage(activity, bitmap);//图片资源
        new ShareAction(activity).withText(content)//分享文字
                .withMedia(image)//分享的媒体资源
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(new ShareUtils.CustomShareListener(activity))
                .open();
    }
    /**
     * 自定义的处理分享回调的类
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<Activity> mActivity;
        private Activity activity;

        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
            this.activity = activity;
        }

        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Matched by enum name; a WeChat favorite shows a toast but sends no code to the
            // stored listener.
            if (platform.name().equals("WEIXIN_FAVORITE")) {//WEIXIN_FAVORITE
                Toast.makeText(activity, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                // Success on any platform in this list produces neither a toast nor a listener
                // code; onError uses the same list.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&

                        platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    if (drarorexShareListener!=null){
                        drarorexShareListener.onResult(CODE_SHARE_SUCCESS);
                    }
                    Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same exclusion list as onResult: failures on these platforms produce no toast and no
            // code.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&

                    platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                if (drarorexShareListener!=null) {
                    drarorexShareListener.onResult(CODE_SHARE__FAIL);
                }
                Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
                // The cause is only logged and never passed on; the listener receives just code 1.
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike success and failure, cancellation is reported for every platform, with no
            // exclusion list.
            if (drarorexShareListener!=null) {
                drarorexShareListener.onResult(CODE_SHARE_CANCEL);
            }
            Toast.makeText(activity, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将 onActivityResult 的结果转交给友盟分享处理
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The host activity's onActivityResult is expected to call this so UMeng can process
        // results from the platform screens it launched.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
