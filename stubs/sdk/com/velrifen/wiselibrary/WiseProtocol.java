// Stand-in wire format of the music client library (the maker's own protocol is not available):
// TCP, UTF-8, one JSON object per line, both ways. Shared by MusicWiseHelper and the music host
// stand-in.
//   request: {"cmd":"<Command>","arg":"<text>"}   (arg left out when the command takes none)
//   answer:  a MessageReceiver as JSON: {"command":"<Command>", <the fields that command fills>}
package com.velrifen.wiselibrary;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

public final class WiseProtocol {
    public static final int PORT = 11000;
    /** The largest line either side accepts. */
    public static final int MAX_LINE = 64 * 1024;

    /** Request arg -> answer fields. Times are milliseconds, zones 0-based, volumes 0..15. */
    public enum Command {
        /** - -> deviceName (model name of the host) */
        HEART_BEAT,
        /** - -> musicListCount */
        MEDIA_LIST_SIZE,
        /** list position 0..count-1 -> musicInfo {index, name, artist, duration} */
        GET_MEDIA_LIST,
        /** - -> (none): previous track */
        PRE,
        /** - -> (none): next track */
        NEXT,
        /** - -> playStatus after toggling play/pause */
        PLAY_PAUSE,
        /** - or "next" (switch to the next mode) -> loopMode: 0 order, 1 loop all, 2 single, 3 random */
        LOOP_MODE,
        /** - -> musicArtist of the current track */
        ARTIST,
        /** - -> musicName of the current track */
        SONG_NAME,
        /** - -> musicProgress, the play position */
        POSITION,
        /** - -> musicDuration of the current track */
        DURATION,
        /** - -> playStatus: 1 playing, 0 paused */
        PLAY_STATUS,
        /** position to seek to -> musicSetProgress, the position now */
        PROGRESS,
        /** track index to play -> playPosition, the index now playing */
        PLAY_POS,
        /** - -> vol */
        VOL_GET,
        /** volume -> vol */
        VOL_SET,
        /** "1" up or "-1" down -> volCtrl, the step applied (0 at a limit) */
        VOL_CTRL,
        /** EQ mode 0..9 -> eqMode */
        SET_EQ,
        /** - -> eqMode */
        GET_EQ,
        /** - -> eqSwitch */
        GET_EQ_SWITCH,
        /** "1" on or "0" off -> eqSwitch */
        SET_EQ_SWITCH,
        /** zone -> subArea {subArea, on, volume} */
        GET_SUBAREA_CONTROL,
        /** "zone,on(1|0),volume" (encodeSubArea) -> subArea, the zone's state now */
        SET_SUBAREA_CONTROL
    }

    /** One decoded request. */
    public static final class Request {
        private Command cmd;
        private String arg;

        public Request(Command cmd, String arg) {
            this.cmd = cmd;
            this.arg = arg;
        }

        public Command getCommand() {
            return cmd;
        }

        /** The argument text, or null. */
        public String getArg() {
            return arg;
        }

        /** The argument as a number, or fallback when it is missing or not a number. */
        public long getNumber(long fallback) {
            try {
                return arg == null ? fallback : Long.parseLong(arg.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final Gson GSON = new Gson();

    private WiseProtocol() {
    }

    /** Adds line framing and UTF-8 text coding to a netty pipeline; handlers then read and write String. */
    public static void addCodec(ChannelPipeline pipeline) {
        pipeline.addLast(new LineBasedFrameDecoder(MAX_LINE),
                new StringDecoder(StandardCharsets.UTF_8),
                new StringEncoder(StandardCharsets.UTF_8));
    }

    /** The request line, newline included; arg may be null. */
    public static String encodeRequest(Command command, Object arg) {
        return GSON.toJson(new Request(command, arg == null ? null : String.valueOf(arg))) + "\n";
    }

    /** The request in a line, or null when the line is not a request. */
    public static Request decodeRequest(String line) {
        try {
            Request request = GSON.fromJson(line.trim(), Request.class);
            return request == null || request.cmd == null ? null : request;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The answer line, newline included. */
    public static String encodeReply(MessageReceiver message) {
        return GSON.toJson(message) + "\n";
    }

    /** The answer in a line, or null when the line is not an answer. */
    public static MessageReceiver decodeReply(String line) {
        try {
            MessageReceiver message = GSON.fromJson(line.trim(), MessageReceiver.class);
            return message == null || message.getCommand() == null ? null : message;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The SET_SUBAREA_CONTROL argument for a zone state: "zone,on(1|0),volume". */
    public static String encodeSubArea(SubAreaModel model) {
        return model.getSubArea() + "," + (model.isOn() ? 1 : 0) + "," + model.getVolume();
    }

    /** The zone state in a SET_SUBAREA_CONTROL argument, or null when malformed. */
    public static SubAreaModel decodeSubArea(String arg) {
        if (arg == null) {
            return null;
        }
        String[] parts = arg.split(",");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new SubAreaModel(Integer.parseInt(parts[0].trim()), "1".equals(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
