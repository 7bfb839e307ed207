/*
 * Holds the five header fields of a package; their widths of 4+2+2+4+4 bytes give the 16 of
 * HEADER_SIZE that the encoder writes and the decoder reads.
 */
package cn.ixlelor.netty;

public class ProtocolHeader {
	public static final short HEADER_SIZE = 16;
	public static final short VERSION = 1;
	/**
	 * Length of the whole package in bytes, header included.
	 */
	private int packageLength;
	private short payloadOffset;
	private short version;
	private int cmd;
    private int seq;
    
	public int getPackageLength() {
		return packageLength;
	}
	public void setPackageLength(int packageLength) {
		this.packageLength = packageLength;
	}
	public short getPayloadOffset() {
		return payloadOffset;
	}
	public void setPayloadOffset(short payloadOffset) {
		this.payloadOffset = payloadOffset;
	}
	public short getVersion() {
		return version;
	}
	public void setVersion(short version) {
		this.version = version;
	}
	public int getCmd() {
		return cmd;
	}
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public ProtocolHeader(){
		
	}	
	public ProtocolHeader(int _packageLength, short _payloadOffset,short _version,int _cmd,int _seq){
		this.packageLength = _packageLength;
		this.payloadOffset = _payloadOffset;
		this.version = _version;
		this.cmd = _cmd;
		this.seq = _seq;
	}
}
