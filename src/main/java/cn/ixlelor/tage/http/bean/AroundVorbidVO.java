/*
 * Serializable response tree that pairs an agent-info record with a parking-area record.
 * AgentInfoBean holds five strings, including the iosTel that AgentInfoVO lacks.
 * ParkingAreaRespBean carries a type string and a list of ParkingAreaBean, each wrapping a
 * triple-nested list of Double. Every nested class is static and implements Serializable, so each
 * part can be built alone and the whole tree can be serialized together.
 */
package cn.ixlelor.tage.http.bean;

import java.io.Serializable;
import java.util.List;

public class AroundVorbidVO implements Serializable {


    /**
     * The two parts are set independently, so either may still be null when the other is present.
     */
    private AgentInfoBean agentInfo;
    private ParkingAreaRespBean parkingAreaResp;

    public AgentInfoBean getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(AgentInfoBean agentInfo) {
        this.agentInfo = agentInfo;
    }

    public ParkingAreaRespBean getParkingAreaResp() {
        return parkingAreaResp;
    }

    public void setParkingAreaResp(ParkingAreaRespBean parkingAreaResp) {
        this.parkingAreaResp = parkingAreaResp;
    }

    public static class AgentInfoBean implements Serializable {

        private String androidTel;
        private String meilMoney;
        private String agentId;
        private String timeMoney;
        private String iosTel;

        public String getIosTel() {
            return iosTel;
        }

        public void setIosTel(String iosTel) {
            this.iosTel = iosTel;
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

        public String getAndroidTel() {
            return androidTel;
        }

        public void setAndroidTel(String androidTel) {
            this.androidTel = androidTel;
        }

        public String getTimeMoney() {
            return timeMoney;
        }

        public void setTimeMoney(String timeMoney) {
            this.timeMoney = timeMoney;
        }
    }

    public static class ParkingAreaRespBean implements Serializable {

        private String type;
        /**
         * Null until set; the getter returns this same list rather than a copy, so changes made
         * through it affect this object.
         */
        private List<ParkingAreaBean> parkingArea;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ParkingAreaBean> getParkingArea() {
            return parkingArea;
        }

        public void setParkingArea(List<ParkingAreaBean> parkingArea) {
            this.parkingArea = parkingArea;
        }

        public static class ParkingAreaBean implements Serializable {
            /**
             * Three levels of nesting run from the outer list through inner lists to innermost
             * lists of Double. The code fixes no length or order at any level, so callers must
             * check sizes before indexing.
             */
            private List<List<List<Double>>> list;

            public List<List<List<Double>>> getList() {
                return list;
            }

            public void setList(List<List<List<Double>>> list) {
                this.list = list;
            }
        }
    }
}
