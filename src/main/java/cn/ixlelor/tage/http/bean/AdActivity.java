/*
 * Serializable holder for two image strings, activeImg and detailImg, set and returned through
 * plain accessors with no conversion or validation.
 */
package cn.ixlelor.tage.http.bean;

import java.io.Serializable;

public class AdActivity implements Serializable {

    private String activeImg;
    private String detailImg;

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }
}
