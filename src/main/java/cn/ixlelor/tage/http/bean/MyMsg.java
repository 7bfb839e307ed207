/*
 * Holder for one message: id, title, content, creation time and a read status.
 */
package cn.ixlelor.tage.http.bean;

/**
 * 系统消息。status "1" means read.
 */
public class MyMsg {

    private String id;
    private String title;
    private String content;
    //创建时间（毫秒）
    private long createTime;
    /**
     * Kept as text, so check it with "1".equals(status); null then counts as unread.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This is in milliseconds, the unit that DateUtil.getYMDHMByString and getMonthDayString take.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * The time is 0 if never set, which formats as the epoch.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
