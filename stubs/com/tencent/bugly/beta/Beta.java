// Stand-in for Bugly's upgrade module (com.tencent.bugly.beta.Beta): Bugly's upgrade server can't be had here. checkUpgrade asks the
// server that the setting bugly.upgrade.url names (none set: no check) for the newest published versionCode.
package com.tencent.bugly.beta;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class Beta {

    private static UpgradeInfo upgradeInfo;

    /** 查询最新发布的版本，应答之后返回；查询失败时保留上次的结果 */
    public static void checkUpgrade() {
        String url = System.getProperty("bugly.upgrade.url");
        if (url == null) return;
        try (InputStream in = new URL(url).openStream()) {
            int published = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getInt("versionCode");
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            int current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            UpgradeInfo info = null;
            if (published > current) {
                info = new UpgradeInfo();
                info.versionCode = published;
            }
            upgradeInfo = info;
        } catch (Exception e) {
            android.util.Log.w("Beta", "checkUpgrade: " + e);
        }
    }

    /** 有比应用新的版本时返回它，否则为 null */
    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }
}
