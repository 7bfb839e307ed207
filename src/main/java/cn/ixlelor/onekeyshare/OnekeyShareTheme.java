/*
 * Sole theme value, accepted and ignored by OnekeyShare.setTheme.
 */
package cn.ixlelor.onekeyshare;

/**
 * 一键分享的界面主题
 */
public enum OnekeyShareTheme {
    CLASSIC
}
