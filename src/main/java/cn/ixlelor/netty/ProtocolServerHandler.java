/*
 * Echoes each decoded ProtocolMsg back to the client that sent it, logging the sender's address.
 */
package cn.ixlelor.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class ProtocolServerHandler  extends SimpleChannelInboundHandler<Object>{

	    @Override
	    public void channelReadComplete(ChannelHandlerContext context) throws Exception {
	    	context.flush();  
	    }  
	  
	    @Override  
	    protected void messageReceived(ChannelHandlerContext context, Object msg)  
	            throws Exception {  
	        Channel incoming = context.channel(); 
	        if(msg instanceof ProtocolMsg){
	        	ProtocolMsg protocolMsg = (ProtocolMsg)msg;
	        	System.out.println("Client->Server:"+incoming.remoteAddress()+protocolMsg.getMsg());
	        	// write only queues the reply; channelReadComplete flushes it once the read batch
	        	// ends.
	        	incoming.write(protocolMsg);
	        }    
	    }  
	    
	    @Override  
	    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)  
	            throws Exception {  
	        // Passes the exception on to the next handler in the pipeline.
	        super.exceptionCaught(ctx, cause);
	    }  
}
