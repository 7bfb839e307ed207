// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): looks up the share platforms the app offers by name.
package cn.sharesdk.framework;

import java.util.Arrays;
import java.util.List;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static final List<String> PLATFORMS = Arrays.asList("QQ", Wechat.NAME, "WechatMoments", QZone.NAME);

    /** 未知的平台名返回 null */
    public static Platform getPlatform(String name) {
        return PLATFORMS.contains(name) ? new Platform(name) : null;
    }
}
