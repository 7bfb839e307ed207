/*
 * Pairs a ProtocolHeader with the body bytes sent or received.
 */
package cn.ixlelor.netty;

public class ProtocolMsg {
	
	private ProtocolHeader protocolHeader;
	private byte[] msg;

	public byte[] getMsg() {
		return msg;
	}

	public void setMsg(byte[] msg) {
		this.msg = msg;
	}
	
	public ProtocolMsg(){
		
	}
	/**
	 * Sets the header's packageLength to the body length plus 16, changing the header passed in;
	 * neither header nor body may be null.
	 */
	public ProtocolMsg(ProtocolHeader header,byte[] _msg){
		this.protocolHeader = header;
		this.msg = _msg;
		header.setPackageLength(_msg.length + ProtocolHeader.HEADER_SIZE);
	}

	public ProtocolHeader getProtocolHeader() {
		return protocolHeader;
	}

	public void setProtocolHeader(ProtocolHeader protocolHeader) {
		this.protocolHeader = protocolHeader;
	}

}
