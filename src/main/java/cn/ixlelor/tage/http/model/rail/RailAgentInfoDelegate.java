/*
 * Callback contract with two getAgentInfo overloads, chosen by argument type: agent info or an
 * AroundVorbidVO result.
 */
package cn.ixlelor.tage.http.model.rail;

import cn.ixlelor.tage.http.base.BaseDelegate;
import cn.ixlelor.tage.http.bean.AgentInfoVO;
import cn.ixlelor.tage.http.bean.AroundVorbidVO;

public interface RailAgentInfoDelegate extends BaseDelegate {
    void getAgentInfo(AgentInfoVO agentInfo);
    void getAgentInfo(AroundVorbidVO around);
}
