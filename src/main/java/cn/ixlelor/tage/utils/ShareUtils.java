/*
 * Builds and shows a OnekeyShare dialog in two variants. One is a ride post that attaches either a
 * local image or a default remote logo. The other is an invite post with a fixed promotional title
 * and text. Both methods configure a fresh OnekeyShare, optionally pin a single platform and add
 * link fields only when shareUrl is non-empty. They then register a listener that deletes the file
 * at localPath on error, completion or cancel before logging the outcome. The listener must be set
 * before show(), which hands control to the share library.
 */
package cn.ixlelor.tage.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.ixlelor.onekeyshare.OnekeyShare;
import cn.ixlelor.onekeyshare.OnekeyShareTheme;
import cn.ixlelor.tage.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.util.HashMap;

public class ShareUtils {

    /**
     * The platform is applied only when non-empty, so null or "" leaves the choice to the dialog.
     * localPath is final because the callback reads it after this method has returned.
     */
    public static void showShare(final Activity mContext, String platform, final String localPath,String shareUrl,boolean onlyShareToPlatform) {
        OnekeyShare oks = new OnekeyShare();
        // The inverse of the flag is passed, so onlyShareToPlatform = true gives setSilent(false).
        oks.setSilent(!onlyShareToPlatform);
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();

        // A non-empty local path wins over the default logo URL; null or "" falls back to the
        // remote image.
        if (!TextUtils.isEmpty(localPath)){
            oks.setImagePath(localPath);
        }
        else {
            oks.setImageUrl("http://203.0.113.10:8080/logo3.png");
        }

        // Title, text, links, comment and site are set only when there is a usable link; with null
        // or "" the share carries just the image and the venue fields below.
        if (shareUrl!=null && shareUrl.length()>0){
            oks.setTitle(mContext.getResources().getString(R.string.app_name));
            oks.setText("我在[悦骑]完成了一次骑行，快来围观吧！");
            oks.setUrl(shareUrl);
            oks.setTitleUrl(shareUrl);
            oks.setSiteUrl(shareUrl);
            oks.setComment("分享");
            oks.setSite(mContext.getString(R.string.app_name));
        }

        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");

        // Every outcome deletes the file at localPath, so callers must pass a file that is no
        // longer needed afterwards. File.delete() returns false rather than throwing when the file
        // is already gone.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                if (localPath != null) {
                    File temp = new File(localPath);
                    temp.delete();
                }
                Log.d("ShareSDK", "onError ----> " + " 分享失败" + (arg2.getStackTrace().toString()));
                Log.d("ShareSDK", "onError ----> " + " 分享失败" + (arg2.getMessage()));
                String error = arg2.getMessage();
                arg2.printStackTrace();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                if (localPath != null) {
                    File temp = new File(localPath);
                    temp.delete();
                }
                Log.d("ShareSDK", "onComplete ----> " + " 分享成功");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                if (localPath != null) {
                    File temp = new File(localPath);
                    temp.delete();
                }

                Log.d("ShareSDK", "onCancel ----> " + " 分享取消");
            }
        });
        oks.show(mContext);
    }

    /**
     * Follows the same flow as showShare, except that title, text, title URL, image URL, comment
     * and site are set unconditionally. Only url and siteUrl depend on shareUrl being non-empty.
     * localPath is never attached to the share here; only the callbacks below read it.
     */
    public static void showShareInvite(final Activity mContext, String platform, final String localPath,String shareUrl,boolean onlyShareToPlatform)  {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!onlyShareToPlatform);
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();

        oks.setText("分享好友，双方互得10元骑行券");
        oks.setTitle("走路太慢，打车太贵，免费试骑悦骑共享电单车！");
        // setTitleUrl receives shareUrl even when it is null or empty, unlike the guarded url and
        // siteUrl calls below.
        oks.setTitleUrl(shareUrl);
        oks.setImageUrl("http://203.0.113.10:8080/logo3.png");
        if (shareUrl!=null && shareUrl.length()>0){
            oks.setUrl(shareUrl);
            oks.setSiteUrl(shareUrl);
        }
        oks.setComment("分享");
        oks.setSite(mContext.getString(R.string.app_name));
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");

        // Deletes the file at localPath on error, completion and cancel, the same as in showShare.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                if (localPath != null) {
                    File temp = new File(localPath);
                    temp.delete();
                }
                Log.d("ShareSDK", "onError ----> " + " 分享失败" + (arg2.getStackTrace().toString()));
                Log.d("ShareSDK", "onError ----> " + " 分享失败" + (arg2.getMessage()));
                String error = arg2.getMessage();
                arg2.printStackTrace();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                if (localPath != null) {
                    File temp = new File(localPath);
                    temp.delete();
                }
                Log.d("ShareSDK", "onComplete ----> " + " 分享成功");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                if (localPath != null) {
                    File temp = new File(localPath);
                    temp.delete();
                }
                Log.d("ShareSDK", "onCancel ----> " + " 分享取消");
            }
        });
        oks.show(mContext);
    }
}
