/*
 * Plain value object with four string fields (androidTel, meilMoney, agentId, timeMoney) whose
 * getters and setters store and return values unchanged. Unlike the nested AgentInfoBean in
 * AroundVorbidVO, it has no iosTel and does not implement Serializable.
 */
package cn.ixlelor.tage.http.bean;

public class AgentInfoVO {


    private String androidTel;

    private String meilMoney;

    private String agentId;

    private String timeMoney;

    public String getAndroidTel() {
        return androidTel;
    }

    public void setAndroidTel(String androidTel) {
        this.androidTel = androidTel;
    }

    public String getMeilMoney() {
        return meilMoney;
    }

    public void setMeilMoney(String meilMoney) {
        this.meilMoney = meilMoney;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getTimeMoney() {
        return timeMoney;
    }

    public void setTimeMoney(String timeMoney) {
        this.timeMoney = timeMoney;
    }
}
