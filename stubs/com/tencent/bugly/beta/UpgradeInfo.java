// Stand-in for Bugly's upgrade module (com.tencent.bugly.beta.UpgradeInfo): a published version newer than the app.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    /** 发布的版本号 */
    public int versionCode;
}
