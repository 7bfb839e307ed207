/*
 * Starts the shared protocol client with the host and port stored by login, printing any startup
 * exception.
 */
package cn.ixlelor.netty;

import cn.ixlelor.tage.utils.LoginUtils;

public class ClientTask implements Runnable {
	public ClientTask() {
	}

	@Override
	public void run() {
		try {
			ProtocolClient.getInstance().setHostPort(LoginUtils.getIP(),Integer.parseInt(LoginUtils.getPort()));
			ProtocolClient.getInstance().run();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
