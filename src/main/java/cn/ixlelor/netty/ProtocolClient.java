/*
 * Keeps one Netty TCP client connection to the host and port read from the login settings, and
 * reconnects it while the user stays logged in and the home screen is active. setHostPort must run
 * before run. run builds the shared bootstrap and worker group, then calls doConnect, which
 * depends on that bootstrap. All connection state is static, so every caller shares one channel. A
 * successful connect hands the channel to EncoderManager and posts a TCP_SUCCESS event.
 */
package cn.ixlelor.netty;

import cn.ixlelor.netty.protocol.EncoderManager;
import cn.ixlelor.tage.eventbus.EventNotify;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.MLog;
import cn.ixlelor.tage.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ConnectTimeoutException;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.TimeUnit;

public class ProtocolClient {
	private static String host;
	private static int port;
	private static Bootstrap bootstrap;
	private static Channel channel;
	private static EventLoopGroup workerGroup;
	private static ProtocolClient protocolClient;
	/**
	 * Counts connect timeouts in a row; a successful connect resets it to 0.
	 */
	private int count = 0;
	
	private static final int MAX_FRAME_LENGTH    = 1024 * 1024;
	private static final int LENGTH_FIELD_OFFSET = 0;
	private static final int LENGTH_FIELD_LENGTH = 4;
	/**
	 * The length field counts the whole package including its own 4 bytes, so -4 gives the bytes
	 * that follow it: a value of 26 means 22 more bytes.
	 */
	private static final int LENGTH_ADJUSTMENT   = -4;
	/**
	 * Nothing is stripped, so each frame still starts with the length field that ProtocolDecoder
	 * reads.
	 */
	private static final int INITIAL_BYTES_TO_STRIP = 0;
	private ProtocolClient(){}
	
	public static ProtocolClient getInstance(){
		if(protocolClient == null){
			protocolClient = new ProtocolClient();
		}
		return protocolClient;
	}
    public void setHostPort(String _host,int _port) {
    	host = _host;
    	port = _port;
    }
    public void run() {
    	
        // A new worker group is made on every call, so run is the way to start again after
        // disconnect has shut the previous group down.
        workerGroup = new NioEventLoopGroup();
        try {
        	bootstrap = new Bootstrap();
        	bootstrap.group(workerGroup);
        	bootstrap.channel(NioSocketChannel.class);
        	bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        	// Each new channel gets frame splitting and decoding, then encoding for outbound
        	// ProtocolMsg, then the handler that passes decoded messages on.
        	bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) throws Exception {
                    channel.pipeline().addLast("decoder", new ProtocolDecoder(
                            MAX_FRAME_LENGTH,
                            LENGTH_FIELD_OFFSET,
                            LENGTH_FIELD_LENGTH,
                            LENGTH_ADJUSTMENT,
                            INITIAL_BYTES_TO_STRIP));
                    channel.pipeline().addLast("encoder", new ProtocolEncoder());
                    channel.pipeline().addLast(new ProtocolClientHandler());
                }
            });
        	MLog.i("netty", "启动客户端:" + host + "\t Port：" + port);
        	doConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void doConnect(){
    	//需要在登陆后才能进行长链接
    	if(!LoginUtils.isLogin() || !LoginUtils.getHomeIsActive()){
    		return;
    	}
    	//当连接没关闭,并连接也存在时，不需要进行重连
    	if(channel != null && channel.isActive()){
    		return;
    	}
 
    	try {
        	// sync blocks this thread until the attempt ends and rethrows a failed connect, so
        	// failures normally reach the catch block; on success the listener records the
        	// channel.
        	bootstrap.connect(host, port).sync().addListener(new ChannelFutureListener() {
        		@Override
        		public void operationComplete(ChannelFuture future) throws Exception {
        			if (future.isSuccess()) {
        				channel = future.channel(); 
        				EncoderManager.getInstance().setChannel(channel);
        				EventBus.getDefault().post(new EventNotify(EventNotify.TCP_SUCCESS));
        				
        				MLog.i("netty", "Connect to server successfully! Host："+ host + "\t Port：" + port);
        				count = 0;
        			} else {
        				MLog.i("netty", "Failed to connect to server, try connect after 10s");
        				// Schedules the retry 3 seconds later on the channel's event loop.
        				future.channel().eventLoop().schedule(new Runnable() {
        					@Override
        					public void run() {
        						doConnect();
        					}
        				}, 3, TimeUnit.SECONDS);
        			}
        		}
        	});
		} catch (Exception e) {
			e.printStackTrace();
			// The first two timeouts in a row only raise count to 1 and 2; from the third on, each
			// timeout shows a toast until a success resets count.
			if(e instanceof ConnectTimeoutException){
				if(count < 2 ){
					count++;
				}else{
					ToastUtils.showToast("网络状态不佳,连接超时");
				}
			}
			MLog.i("netty", "Failed to connect to server, try connect after 10s" + "\t" + e.toString());
			try {
			    // Waits 3 seconds before retrying, so a server that is down is not retried in a
			    // tight loop.
			    Thread.currentThread().sleep(3000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			// The retry runs on a new thread, so this thread's stack ends here.
			new Thread(new Runnable() {
				@Override
				public void run() {
					doConnect();
				}
			}).start();
		}
    }
    
    public void disconnect(){
		MLog.i("netty", "断开连接:" + host + "\t Port：" + port);
		if(channel != null){
			channel.closeFuture();
		}
    	if (workerGroup != null) {
    		// doConnect reuses the bootstrap tied to this group, so run must build a new one
    		// before reconnecting.
    		workerGroup.shutdownGracefully();
        }
    }
    
    /**
     * Same test doConnect uses to skip reconnecting.
     */
    public boolean isAlive(){
    	return channel!=null && channel.isActive();
    }

}
