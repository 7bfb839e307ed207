/*
 * Plain value object of eight fields: an agentCode, four level strings from firstLevel through
 * fourthLevel, create and update time strings, and an int id. Every getter returns the stored
 * value unchanged and every setter stores its argument, so no parsing, scaling or defaulting
 * happens here.
 */
package cn.ixlelor.tage.http.bean;

public class MoneyVO {

    private String agentCode;
    /**
     * Times are kept as strings here, unlike Bill, which parses createTime to a long.
     */
    private String createTime;
    private String firstLevel;
    private String fourthLevel;
    /**
     * Primitive int, so id reads 0 until set.
     */
    private int id;
    private String secondLevel;
    private String thirdLevel;
    private String updateTime;

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(String firstLevel) {
        this.firstLevel = firstLevel;
    }

    public String getFourthLevel() {
        return fourthLevel;
    }

    public void setFourthLevel(String fourthLevel) {
        this.fourthLevel = fourthLevel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(String secondLevel) {
        this.secondLevel = secondLevel;
    }

    public String getThirdLevel() {
        return thirdLevel;
    }

    public void setThirdLevel(String thirdLevel) {
        this.thirdLevel = thirdLevel;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
