/*
 * Writes a ProtocolMsg as the 16-byte header followed by its body, the layout ProtocolDecoder
 * reads back.
 */
package cn.ixlelor.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class ProtocolEncoder extends MessageToByteEncoder<ProtocolMsg> {

	public ProtocolEncoder() {
		super();
	}

	public ProtocolEncoder(Class<? extends ProtocolMsg> outboundMessageType) {
		super(outboundMessageType);
	}

	public ProtocolEncoder(boolean preferDirect) {
		super(preferDirect);
	}

	public ProtocolEncoder(Class<? extends ProtocolMsg> outboundMessageType,
			boolean preferDirect) {
		super(outboundMessageType, preferDirect);
	}

	@Override
	protected void encode(ChannelHandlerContext ctx, ProtocolMsg msg,
			ByteBuf out) throws Exception {
		// Throwing here fails the write instead of sending a frame with no body.
		if (msg == null || msg.getMsg() == null) {
			throw new Exception("The encode message is null");
		}
		
		ProtocolHeader header = msg.getProtocolHeader();
		byte[] body = msg.getMsg();

		// The length is recomputed from the body and counts the header, so a 10-byte body writes
		// 26 whatever packageLength the header holds.
		out.writeInt(ProtocolHeader.HEADER_SIZE+body.length);
		out.writeShort(header.getPayloadOffset());
		out.writeShort(header.getVersion());
		out.writeInt(header.getCmd());
		out.writeInt(header.getSeq());
		out.writeBytes(body);
	}
}
