/*
 * Gathers share fields into one map through its setters, then on show resolves the platform name
 * with ShareSDK and passes that map to the platform's share call. The listener from setCallback
 * receives either the platform's own result callbacks or a single onError when no platform
 * resolves, so setPlatform and setCallback have to be called before show.
 */
package cn.ixlelor.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 一键分享：收集分享内容，show 时交给 setPlatform 指定的平台分享，结果通过 setCallback 的监听回调。
 * 没有平台选择页、编辑页和授权页，setSilent/setTheme/setDialogMode/disableSSOWhenAuthorize 不改变分享过程。
 */
public class OnekeyShare {

    /**
     * Keys are the fixed field names used by the setters; calling the same setter again replaces
     * the earlier value.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    /**
     * Platform name as ShareSDK knows it; stays null until setPlatform is called, and show then
     * takes the error path.
     */
    private String platform;
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setImagePath(String imagePath) {
        put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        put("imageUrl", imageUrl);
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setText(String text) {
        put("text", text);
    }

    public void setUrl(String url) {
        put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        put("titleUrl", titleUrl);
    }

    public void setSiteUrl(String siteUrl) {
        put("siteUrl", siteUrl);
    }

    public void setComment(String comment) {
        put("comment", comment);
    }

    public void setSite(String site) {
        put("site", site);
    }

    public void setVenueName(String venueName) {
        put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        put("venueDescription", venueDescription);
    }

    // 空值不放入分享参数
    private void put(String key, String value) {
        // A null argument leaves any earlier value in place: setText("a") followed by
        // setText(null) still shares "a".
        if (value != null) params.put(key, value);
    }

    /**
     * 分享到指定平台；未指定或未知的平台直接回调 onError
     */
    public void show(Context context) {
        // Skips the lookup when no name was set, so a missing name and an unresolved name end in
        // the same error branch.
        Platform target = platform == null ? null : ShareSDK.getPlatform(platform);
        if (target == null) {
            if (callback != null) {
                // No Platform object exists to pass, so the first argument is null; the message
                // carries the requested name, which may print as "null".
                callback.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("未知的分享平台：" + platform));
            }
            return;
        }
        // The listener is attached before share so the platform's completion, error and cancel
        // callbacks reach the caller; with no callback set, the error branch above reports
        // nothing.
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
