/*
 * Splits the inbound stream into length-prefixed frames and turns each one into a ProtocolMsg
 * holding the 16-byte header fields and the body bytes.
 */
package cn.ixlelor.netty;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class ProtocolDecoder  extends LengthFieldBasedFrameDecoder{
	public ProtocolDecoder(int maxFrameLength, int lengthFieldOffset,int lengthFieldLength, int lengthAdjustment,int initialBytesToStrip) {
		super(maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment,initialBytesToStrip);
	}
	public ProtocolDecoder(int maxFrameLength, int lengthFieldOffset,int lengthFieldLength, int lengthAdjustment,int initialBytesToStrip, boolean failFast) {
		super(maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment,initialBytesToStrip, failFast);
	}

	/**
	 *     int     packageLength;
	 *     short   payloadOffset;
	 *     short   version;
	 *     int     cmd;
	 *     int	   seq;
	 */
	private int packageLength;
	/**
	 * These hold the last decoded header; each channel gets its own decoder, so they are not
	 * shared across connections.
	 */
	private short payloadOffset;
	private short version;
	private int cmd;
	private int seq;
	@Override
	protected ProtocolMsg decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
		Log.i("netty","decode: "+in.readableBytes());
		in = (ByteBuf) super.decode(ctx, in);
		// super returns a complete frame, or null while bytes are still missing; the frame is a
		// buffer this method owns and must release.
		if (in == null) {
			return null;
		}
		if (in.readableBytes() < ProtocolHeader.HEADER_SIZE) {
			in.release();
			return null;
		}		
		packageLength = in.readInt();
		payloadOffset = in.readShort();
		version = in.readShort();
		cmd = in.readInt();
		seq = in.readInt();

		// The frame still holds the length field, so the body is packageLength minus 16: a package
		// length of 26 leaves a 10-byte body.
		if (in.readableBytes() < packageLength - ProtocolHeader.HEADER_SIZE) {	
			in.release();
			return null;
		}
		// Copies the body into a byte array so both buffers can be released before returning.
		ByteBuf buf = in.readBytes(packageLength-ProtocolHeader.HEADER_SIZE);
		byte[] req = new byte[buf.readableBytes()];
		buf.readBytes(req);
		buf.release();
		in.release();
		ProtocolMsg msg = new ProtocolMsg();
		ProtocolHeader header = new ProtocolHeader(packageLength,payloadOffset, version, cmd, seq);
		msg.setMsg(req);
		msg.setProtocolHeader(header);
		return msg;
	}
}
