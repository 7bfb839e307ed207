/*
 * Decodes an older layout: a 10-byte header of magic, type, reserve, serial number and body
 * length, followed by len body bytes, waiting until the whole message has arrived.
 */
package cn.ixlelor.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class ProtocolDecoderDeprecation extends ByteToMessageDecoder {
	private static final int HEADER_SIZE = 10;
	private byte magic;
	private byte msgType;
	private short reserve;
	private short sn;
	private int len;

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in,
			List<Object> out) throws Exception {
		if (in.readableBytes() < HEADER_SIZE) {
			return;
		}
		in.markReaderIndex();
		magic = in.readByte();
		msgType = in.readByte();
		reserve = in.readShort();
		sn = in.readShort();
		len = in.readInt();

		if (in.readableBytes() < len) {		
			// Going back to the mark lets the header be read again once the rest of the body
			// arrives.
			in.resetReaderIndex();
			return;
		}
		
		ByteBuf buf = in.readBytes(len);
		byte[] req = new byte[buf.readableBytes()];
		buf.readBytes(req);

		ProtocolMsg msg = new ProtocolMsg();
		
		// The old fields fill the current header's slots in order: magic becomes packageLength,
		// msgType payloadOffset, reserve version, sn cmd and len seq.
		msg.setProtocolHeader(new ProtocolHeader(magic, msgType, reserve, sn, len));
		msg.setMsg(req);

		out.add(msg);

	}

}
