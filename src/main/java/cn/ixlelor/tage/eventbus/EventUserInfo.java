/*
 * Carries a string and an isAvatar flag in public fields, both set by the constructor.
 */
package cn.ixlelor.tage.eventbus;

public class EventUserInfo {
    public String content;
    public boolean isAvatar;

    public EventUserInfo(String content,boolean isAvatar) {
        this.content = content;
        this.isAvatar=isAvatar;
    }
}
