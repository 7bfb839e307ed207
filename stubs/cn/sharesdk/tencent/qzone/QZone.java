// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone): the QZone platform name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
