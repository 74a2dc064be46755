// Stand-in for the music client library's MusicWiseHelper: one netty TCP connection to the music
// host (port 11000, or the system property jiaweishi.music.port), the commands the app sends, and
// each answer decoded and handed to the MusicWiseInfoListener. Wire format: WiseProtocol.
package com.velrifen.wiselibrary;

import android.util.Log;

import java.io.IOException;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

public class MusicWiseHelper {
    private static final String TAG = "MusicWiseHelper";
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static MusicWiseHelper instance;

    private volatile String host;
    private volatile int port = WiseProtocol.PORT;
    private volatile Channel channel;

    private MusicWiseHelper() {
    }

    public static synchronized MusicWiseHelper getInstance() {
        if (instance == null) {
            instance = new MusicWiseHelper();
        }
        return instance;
    }

    public MusicWiseHelper setDestAddress(String host, int port) {
        this.host = host;
        this.port = Integer.getInteger("jiaweishi.music.port", port);
        return this;
    }

    /**
     * Connects and blocks until the connection closes (stop, a later start, or the host). Throws
     * when the host cannot be reached. Run it off the main thread.
     */
    public void start(final MusicWiseInfoListener listener) throws Exception {
        final String destHost = host;
        final int destPort = port;
        if (destHost == null || destHost.isEmpty()) {
            throw new IOException("no music host address");
        }
        stop();
        EventLoopGroup group = new NioEventLoopGroup(1);
        try {
            Bootstrap bootstrap = new Bootstrap()
                    .group(group)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MS)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            WiseProtocol.addCodec(ch.pipeline());
                            ch.pipeline().addLast(new AnswerHandler(listener));
                        }
                    });
            ChannelFuture future = bootstrap.connect(destHost, destPort).await();
            if (!future.isSuccess()) {
                throw new IOException("cannot connect to music host " + destHost + ":" + destPort, future.cause());
            }
            future.channel().closeFuture().sync();
        } finally {
            group.shutdownGracefully();
        }
    }

    /** Closes the connection, if any. */
    public void stop() {
        Channel ch = channel;
        channel = null;
        if (ch != null) {
            ch.close();
        }
    }

    private void send(WiseProtocol.Command command, Object arg) {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            Log.w(TAG, "not connected, dropped " + command);
            return;
        }
        ch.writeAndFlush(WiseProtocol.encodeRequest(command, arg));
    }

    public void sendHeartBeat() {
        send(WiseProtocol.Command.HEART_BEAT, null);
    }

    public void sendMediaListSize() {
        send(WiseProtocol.Command.MEDIA_LIST_SIZE, null);
    }

    public void sendGetMediaList(int position) {
        send(WiseProtocol.Command.GET_MEDIA_LIST, position);
    }

    public void sendGetPlayStatus() {
        send(WiseProtocol.Command.PLAY_STATUS, null);
    }

    public void sendGetMusicDuration() {
        send(WiseProtocol.Command.DURATION, null);
    }

    public void sendGetMusicName() {
        send(WiseProtocol.Command.SONG_NAME, null);
    }

    public void sendGetMusicArtist() {
        send(WiseProtocol.Command.ARTIST, null);
    }

    public void sendGetMusicProgress() {
        send(WiseProtocol.Command.POSITION, null);
    }

    /** Seeks to progress milliseconds. */
    public void sendSetMusicProgress(int progress) {
        send(WiseProtocol.Command.PROGRESS, progress);
    }

    public void sendGetMusicVol() {
        send(WiseProtocol.Command.VOL_GET, null);
    }

    public void sendGetEqIsOn() {
        send(WiseProtocol.Command.GET_EQ_SWITCH, null);
    }

    public void sendSetEqOn() {
        send(WiseProtocol.Command.SET_EQ_SWITCH, 1);
    }

    public void sendSetEqOff() {
        send(WiseProtocol.Command.SET_EQ_SWITCH, 0);
    }

    public void sendSetEqMode(int mode) {
        send(WiseProtocol.Command.SET_EQ, mode);
    }

    public void sendGetEq() {
        send(WiseProtocol.Command.GET_EQ, null);
    }

    public void sendGetLoopMode() {
        send(WiseProtocol.Command.LOOP_MODE, null);
    }

    public void sendSwitchLoopMode() {
        send(WiseProtocol.Command.LOOP_MODE, "next");
    }

    public void sendMusicPlayOrPause() {
        send(WiseProtocol.Command.PLAY_PAUSE, null);
    }

    public void sendMusicPre() {
        send(WiseProtocol.Command.PRE, null);
    }

    public void sendMusicNext() {
        send(WiseProtocol.Command.NEXT, null);
    }

    /** Plays the track with this host index. */
    public void sendPlayPosition(int index) {
        send(WiseProtocol.Command.PLAY_POS, index);
    }

    public void sendGetSubAreaControl(int subArea) {
        send(WiseProtocol.Command.GET_SUBAREA_CONTROL, subArea);
    }

    /** command is what SubAreaModel.setSubAreaModel returned. */
    public void sendSetSubAreaControl(String command) {
        send(WiseProtocol.Command.SET_SUBAREA_CONTROL, command);
    }

    public void sendAddVol() {
        send(WiseProtocol.Command.VOL_CTRL, 1);
    }

    public void sendReduceVol() {
        send(WiseProtocol.Command.VOL_CTRL, -1);
    }

    /** Keeps the current channel and passes connection events and decoded answers on. */
    private class AnswerHandler extends SimpleChannelInboundHandler<String> {
        private final MusicWiseInfoListener listener;

        AnswerHandler(MusicWiseInfoListener listener) {
            this.listener = listener;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            channel = ctx.channel();
            super.channelActive(ctx);
            if (listener != null) {
                listener.onChannelActive(ctx);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (channel == ctx.channel()) {
                channel = null;
            }
            super.channelInactive(ctx);
            if (listener != null) {
                listener.onChannelInactive(ctx);
            }
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String line) {
            MessageReceiver message = WiseProtocol.decodeReply(line);
            if (message == null) {
                Log.w(TAG, "not an answer: " + line);
                return;
            }
            if (listener != null) {
                try {
                    listener.onReceiveWiseInfo(ctx, message);
                } catch (RuntimeException e) {
                    // A failing listener must not drop the connection.
                    Log.e(TAG, "listener failed on " + message.getCommand(), e);
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Log.e(TAG, "connection error", cause);
            ctx.close();
        }
    }
}
