package cn.ixlelor.tage.http.bean;

/**
 * Extras of a push: type "1".."5" names the page to open, url is read for type "3".
 */
public class JPushMsgVO {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
