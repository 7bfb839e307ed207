package cn.ixlelor.netty;

import cn.ixlelor.netty.protocol.DecoderManager;
import cn.ixlelor.tage.utils.MLog;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Client-side handler: passes decoded ProtocolMsg objects to DecoderManager and reconnects when
 * the channel drops.
 */
public class ProtocolClientHandler  extends SimpleChannelInboundHandler<Object>{

	    @Override  
	    public void channelReadComplete(ChannelHandlerContext context) throws Exception {  
	    	// Flushes writes queued while reading.
	    	context.flush();  
	    }  
	  
	    @Override  
	    protected void messageReceived(ChannelHandlerContext context, Object msg)  
	            throws Exception {  
	        if(msg instanceof ProtocolMsg){
	        	MLog.i("netty", "ProtocolClientHandler:msg::"+msg);
	        	DecoderManager.getInstance().decodeProtocolMsg((ProtocolMsg)msg);
	        }
	        
	    }  
	  
	    @Override  
	    public void channelInactive(ChannelHandlerContext ctx) throws Exception {  
	    	super.channelInactive(ctx);
	    	MLog.i("netty", "断线了");
	    	// doConnect returns at once when not logged in, so a drop after logout is not retried.
	    	// It waits for the connect, so it runs on its own thread and not on this event loop.
	    	new Thread(new Runnable() {
	    		@Override
	    		public void run() {
	    			ProtocolClient.getInstance().doConnect();
	    		}
	    	}).start();
	    }  

}
