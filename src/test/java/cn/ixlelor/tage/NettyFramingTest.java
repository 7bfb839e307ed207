/*
 * Tests the framed protocol in `cn.ixlelor.netty` at three levels. The first is a real loopback
 * server and client, both with `ProtocolDecoder` and `ProtocolEncoder`. The second is an
 * `EmbeddedChannel` that feeds bytes to the decoders by hand. The third is the `ProtocolClient`
 * singleton connected to a plain `ServerSocket` that then goes away. `frame` writes the 16-byte
 * header the decoder reads, total length first, so tests can build whole, short or split frames.
 * The last test resets login and client state in `finally` because `ProtocolClient` is one shared
 * instance.
 */
package cn.ixlelor.tage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.ixlelor.netty.ProtocolClient;
import cn.ixlelor.netty.ProtocolDecoder;
import cn.ixlelor.netty.ProtocolDecoderDeprecation;
import cn.ixlelor.netty.ProtocolEncoder;
import cn.ixlelor.netty.ProtocolHeader;
import cn.ixlelor.netty.ProtocolMsg;
import cn.ixlelor.netty.ProtocolServerHandler;
import cn.ixlelor.netty.protocol.EncoderManager;
import cn.ixlelor.tage.utils.LoginUtils;
import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.AbstractByteBufAllocator;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 24: the cn.ixlelor.netty framing and the echoing server handler. */
@RunWith(RobolectricTestRunner.class)
public class NettyFramingTest {

    /** the decoder as ProtocolClient builds it */
    private static ProtocolDecoder decoder() {
        // The total frame length sits in the first 4 bytes and includes the header: `frame` writes
        // `HEADER_SIZE` + `body.length` there, and the decoder yields exactly the body.
        return new ProtocolDecoder(1024 * 1024, 0, 4, -4, 0);
    }

    /**
     * Writes length, header size, version, cmd and the int 1 (4+2+2+4+4 = 16 bytes), then the
     * body; the length is written as given, not computed.
     */
    private static ByteBuf frame(int length, int cmd, byte[] body) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeInt(length).writeShort(ProtocolHeader.HEADER_SIZE).writeShort(ProtocolHeader.VERSION).writeInt(cmd).writeInt(1).writeBytes(body);
        return buf;
    }

    @Test
    public void theServerHandlerEchoesCmdAndBody() throws Exception {
        // One event-loop group serves both server and client; it is shut down in `finally` so its
        // threads end even when an assertion fails.
        EventLoopGroup group = new NioEventLoopGroup();
        try {
            // Binding port 0 lets the OS choose a free port, which the client reads back through
            // `server.localAddress()`.
            Channel server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel channel) {
                            channel.pipeline().addLast("decoder", decoder());
                            channel.pipeline().addLast("encoder", new ProtocolEncoder());
                            channel.pipeline().addLast(new ProtocolServerHandler());
                        }
                    }).bind("127.0.0.1", 0).sync().channel();
            // The handler runs on an event-loop thread, so messages reach the test thread through
            // this queue.
            final BlockingQueue<ProtocolMsg> received = new LinkedBlockingQueue<>();
            Channel client = new Bootstrap().group(group).channel(NioSocketChannel.class)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel channel) {
                            channel.pipeline().addLast("decoder", decoder());
                            channel.pipeline().addLast("encoder", new ProtocolEncoder());
                            channel.pipeline().addLast(new SimpleChannelInboundHandler<ProtocolMsg>() {
                                @Override
                                protected void messageReceived(ChannelHandlerContext ctx, ProtocolMsg msg) {
                                    received.add(msg);
                                }
                            });
                        }
                    }).connect((InetSocketAddress) server.localAddress()).sync().channel();
            byte[] body = {8, 1, 18, 3, 'a', 'b', 'c'};
            // The header is built with length 0; the echo comes back with package length
            // `HEADER_SIZE` + 7, so the length seen on return is derived from the body, not taken
            // from this 0.
            client.writeAndFlush(new ProtocolMsg(new ProtocolHeader(0, ProtocolHeader.HEADER_SIZE, ProtocolHeader.VERSION, 0x0011, 5), body));
            // `poll` returns null after 10 seconds without an echo, which `assertNotNull` then
            // reports as "no echo".
            ProtocolMsg echo = received.poll(10, TimeUnit.SECONDS);
            assertNotNull("no echo", echo);
            assertEquals(0x0011, echo.getProtocolHeader().getCmd());
            assertEquals(ProtocolHeader.HEADER_SIZE + body.length, echo.getProtocolHeader().getPackageLength());
            assertArrayEquals(body, echo.getMsg());
            client.close().sync();
            server.close().sync();
        } finally {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void theDecoderDropsShortFramesAndWaitsForSplitOnes() {
        final List<ByteBuf> made = new ArrayList<>();
        EmbeddedChannel channel = new EmbeddedChannel(decoder());
        // Wraps the default unpooled allocator to record every buffer the channel allocates;
        // direct requests are routed to heap allocation so they are recorded as well.
        channel.config().setAllocator(new AbstractByteBufAllocator() {
            @Override
            protected ByteBuf newHeapBuffer(int initialCapacity, int maxCapacity) {
                ByteBuf buf = UnpooledByteBufAllocator.DEFAULT.heapBuffer(initialCapacity, maxCapacity);
                made.add(buf);
                return buf;
            }

            @Override
            protected ByteBuf newDirectBuffer(int initialCapacity, int maxCapacity) {
                return newHeapBuffer(initialCapacity, maxCapacity);
            }

            @Override
            public boolean isDirectBufferPooled() {
                return false;
            }
        });
        // a frame of 8 bytes is shorter than the 16-byte header
        ByteBuf shortFrame = Unpooled.buffer().writeInt(8).writeInt(0x0011);
        // The decoder emits nothing for the short frame, and the release check at the end also
        // covers what it allocated here.
        channel.writeInbound(shortFrame);
        assertNull(channel.readInbound());

        byte[] body = {1, 2, 3, 4, 5};
        // A 21-byte frame (16 header + 5 body) is fed as 10 bytes, less than even the header, and
        // then the remaining 11; only the second write completes a message.
        ByteBuf whole = frame(ProtocolHeader.HEADER_SIZE + body.length, 0x0113, body);
        channel.writeInbound(whole.readBytes(10));
        assertNull(channel.readInbound());
        channel.writeInbound(whole.readBytes(whole.readableBytes()));
        ProtocolMsg msg = (ProtocolMsg) channel.readInbound();
        assertEquals(0x0113, msg.getProtocolHeader().getCmd());
        assertArrayEquals(body, msg.getMsg());
        // the frames the decoder copied out, and the bodies copied from them, are released
        assertFalse(made.isEmpty());
        // Every recorded buffer must have a reference count of 0, so nothing the decoder allocated
        // is still held once the message has been read.
        for (ByteBuf buf : made) assertEquals(0, buf.refCnt());
    }

    @Test
    public void theOlderDecoderWaitsForABodyThatComesLater() {
        // `ProtocolDecoderDeprecation` uses its own 10-byte header here: two bytes, two shorts and
        // a 4-byte int, set to `body.length`.
        EmbeddedChannel channel = new EmbeddedChannel(new ProtocolDecoderDeprecation());
        byte[] body = {7, 8, 9};
        channel.writeInbound(Unpooled.buffer().writeByte(1).writeByte(2).writeShort(0).writeShort(5).writeInt(body.length));
        // The header alone yields nothing; the three body bytes arrive in a second write, after
        // which exactly one message carrying them comes out.
        assertNull(channel.readInbound());
        channel.writeInbound(Unpooled.wrappedBuffer(body));
        ProtocolMsg msg = (ProtocolMsg) channel.readInbound();
        assertNotNull(msg);
        assertArrayEquals(body, msg.getMsg());
    }

    @Test
    public void aDroppedConnectionIsRetriedOffTheEventLoop() throws Exception {
        // Login state is set through `LoginUtils` before the client runs; `exitLogin` in `finally`
        // undoes the login for later tests.
        LoginUtils.setSessionKey("key");
        LoginUtils.setHomeIsActive(true);
        // Loopback socket on a free port with a backlog of 1; `setHostPort` points the client at
        // it before `run`.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        ProtocolClient.getInstance().setHostPort("127.0.0.1", server.getLocalPort());
        // `run` goes on its own thread so this thread can block in `accept` for the client's
        // connection.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProtocolClient.getInstance().run();
            }
        }).start();
        Socket accepted = server.accept();
        // Once `isAlive` is true, the client's channel is taken from `EncoderManager` so it can be
        // watched after the drop.
        StandIns.waitFor("connected", () -> ProtocolClient.getInstance().isAlive());
        Channel channel = EncoderManager.getInstance().getChannel();
        // Closing both the listening socket and the accepted one drops the connection and leaves
        // nothing to reconnect to.
        server.close();
        accepted.close();
        StandIns.waitFor("dropped", () -> !channel.isActive());
        // Half a second lets reconnect attempts begin before the event loop is probed.
        Thread.sleep(500);
        // nothing listens now, so each retry fails; the channel's event loop stays free meanwhile
        try {
            // A no-op task must finish within 2 seconds on the dropped channel's event loop; if
            // retries held that loop, `await` would return false.
            assertTrue(channel.eventLoop().submit(new Runnable() {
                @Override
                public void run() {
                }
            }).await(2, TimeUnit.SECONDS));
        } finally {
            LoginUtils.exitLogin();
            // `ProtocolClient.getInstance()` is shared across tests, so it is disconnected here
            // whether or not the assertion passed.
            ProtocolClient.getInstance().disconnect();
        }
    }
}
