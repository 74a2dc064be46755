package standin;

import com.google.gson.Gson;
import com.velrifen.wiselibrary.MessageReceiver;
import com.velrifen.wiselibrary.MusicInfoModel;
import com.velrifen.wiselibrary.SubAreaModel;
import com.velrifen.wiselibrary.WiseProtocol;

import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * Stand-in for the home's background music host (the system MusicWiseActivity plays): a netty TCP server
 * on 127.0.0.1 in the wire format of com.velrifen.wiselibrary.WiseProtocol. It keeps the play list, the
 * playing track and its progress (which runs on while playing; at a track's end the loop mode picks the
 * next), play state, volume, EQ, loop mode and the zones, seeded from standin/music.json, and answers each
 * command from that state. start() puts its port in the system property jiaweishi.music.port.
 */
public class MusicSystemServer {
    private static final Gson GSON = new Gson();

    /** The host's state; tracks are indexed by their list position. */
    public static class State {
        public String deviceName;
        public List<MusicInfoModel> tracks;
        public int current;
        public long progress;
        /** 1 playing, 0 paused. */
        public int playing;
        public int volume;
        public boolean eqOn;
        public int eqMode;
        /** 0 in order, 1 loop all, 2 single, 3 random. */
        public int loopMode;
        public List<SubAreaModel> zones;
    }

    private final Random random = new Random();
    private State state;
    /** When progress was last brought up to date. */
    private long since;
    private EventLoopGroup group;
    private Channel server;

    public static MusicSystemServer start() throws InterruptedException {
        final MusicSystemServer s = new MusicSystemServer();
        s.seed();
        s.group = new NioEventLoopGroup(1);
        s.server = new ServerBootstrap().group(s.group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        WiseProtocol.addCodec(ch.pipeline());
                        ch.pipeline().addLast(s.new Session());
                    }
                }).bind(InetAddress.getLoopbackAddress(), 0).sync().channel();
        System.setProperty("jiaweishi.music.port", String.valueOf(((InetSocketAddress) s.server.localAddress()).getPort()));
        return s;
    }

    public void stop() {
        server.close();
        group.shutdownGracefully();
    }

    private synchronized void seed() {
        state = GSON.fromJson(new InputStreamReader(MusicSystemServer.class.getResourceAsStream("/standin/music.json"),
                StandardCharsets.UTF_8), State.class);
        List<MusicInfoModel> tracks = new ArrayList<>();
        for (MusicInfoModel t : state.tracks) {
            tracks.add(new MusicInfoModel(tracks.size(), t.getName(), t.getArtist(), t.getDuration()));
        }
        state.tracks = tracks;
        since = System.currentTimeMillis();
    }

    /** A copy of the state as it is now. */
    public synchronized State state() {
        tick();
        return GSON.fromJson(GSON.toJson(state), State.class);
    }

    /** The answer to a request, or null when the host ignores it (unknown list position or zone). */
    synchronized MessageReceiver answer(WiseProtocol.Request r) {
        tick();
        MessageReceiver m = new MessageReceiver(r.getCommand());
        MusicInfoModel track = state.tracks.get(state.current);
        int n = state.tracks.size();
        switch (r.getCommand()) {
            case HEART_BEAT:
                return m.setDeviceName(state.deviceName);
            case MEDIA_LIST_SIZE:
                return m.setMusicListCount(n);
            case GET_MEDIA_LIST: {
                int i = (int) r.getNumber(-1);
                return i < 0 || i >= n ? null : m.setMusicInfo(state.tracks.get(i));
            }
            case PRE:
                play(state.loopMode == 3 ? random.nextInt(n) : (state.current + n - 1) % n, state.playing);
                return m;
            case NEXT:
                play(state.loopMode == 3 ? random.nextInt(n) : (state.current + 1) % n, state.playing);
                return m;
            case PLAY_PAUSE:
                state.playing = 1 - state.playing;
                return m.setPlayStatus(state.playing);
            case PLAY_STATUS:
                return m.setPlayStatus(state.playing);
            case LOOP_MODE:
                if ("next".equals(r.getArg())) {
                    state.loopMode = (state.loopMode + 1) % 4;
                }
                return m.setLoopMode(state.loopMode);
            case ARTIST:
                return m.setMusicArtist(track.getArtist());
            case SONG_NAME:
                return m.setMusicName(track.getName());
            case DURATION:
                return m.setMusicDuration(track.getDuration());
            case POSITION:
                return m.setMusicProgress(state.progress);
            case PROGRESS:
                state.progress = Math.max(0, Math.min(track.getDuration(), r.getNumber(state.progress)));
                return m.setMusicSetProgress(state.progress);
            case PLAY_POS: {
                int i = (int) r.getNumber(-1);
                if (i >= 0 && i < n) {
                    play(i, 1);
                }
                return m.setPlayPosition(state.current);
            }
            case VOL_GET:
                return m.setVol(state.volume);
            case VOL_SET:
                state.volume = volume(r.getNumber(state.volume));
                return m.setVol(state.volume);
            case VOL_CTRL: {
                int before = state.volume;
                state.volume = volume(before + Long.signum(r.getNumber(0)));
                return m.setVolCtrl(state.volume - before);
            }
            case SET_EQ: {
                long mode = r.getNumber(-1);
                if (mode >= 0 && mode <= 9) {
                    state.eqMode = (int) mode;
                }
                return m.setEqMode(state.eqMode);
            }
            case GET_EQ:
                return m.setEqMode(state.eqMode);
            case SET_EQ_SWITCH:
                state.eqOn = r.getNumber(state.eqOn ? 1 : 0) == 1;
                return m.setEqSwitch(state.eqOn);
            case GET_EQ_SWITCH:
                return m.setEqSwitch(state.eqOn);
            case GET_SUBAREA_CONTROL: {
                SubAreaModel zone = zone((int) r.getNumber(-1));
                return zone == null ? null : m.setSubArea(zone);
            }
            case SET_SUBAREA_CONTROL: {
                SubAreaModel given = WiseProtocol.decodeSubArea(r.getArg());
                if (given == null || zone(given.getSubArea()) == null) {
                    return null;
                }
                SubAreaModel zone = new SubAreaModel(given.getSubArea(), given.isOn(), volume(given.getVolume()));
                state.zones.set(zone.getSubArea(), zone);
                return m.setSubArea(zone);
            }
            default:
                return null;
        }
    }

    private SubAreaModel zone(int i) {
        if (i < 0 || i >= state.zones.size()) {
            return null;
        }
        SubAreaModel z = state.zones.get(i);
        return new SubAreaModel(i, z.isOn(), z.getVolume());
    }

    private static int volume(long v) {
        return (int) Math.max(0, Math.min(SubAreaModel.MAX_VOLUME, v));
    }

    private void play(int index, int playing) {
        state.current = index;
        state.progress = 0;
        state.playing = playing;
    }

    /** Moves the progress on by the time played since the last look; at a track's end the loop mode decides. */
    private void tick() {
        long now = System.currentTimeMillis();
        if (state.playing == 1) {
            state.progress += now - since;
            int n = state.tracks.size();
            long duration;
            while (state.playing == 1 && (duration = state.tracks.get(state.current).getDuration()) > 0
                    && state.progress >= duration) {
                state.progress -= duration;
                if (state.loopMode == 0 && state.current == n - 1) {
                    play(0, 0);
                } else if (state.loopMode != 2) {
                    state.current = state.loopMode == 3 ? random.nextInt(n) : (state.current + 1) % n;
                }
            }
        }
        since = now;
    }

    private class Session extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String line) {
            WiseProtocol.Request request = WiseProtocol.decodeRequest(line);
            MessageReceiver answer = request == null ? null : answer(request);
            if (answer != null) {
                ctx.writeAndFlush(WiseProtocol.encodeReply(answer));
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
