// Stand-in for the glucose meter decoder of the Bluetooth meter library. Frames on the serial link:
// 0x55, cmd, len, payload[len], checksum = (cmd + len + payload bytes) & 0xFF. cmd 0x01 = meter ready
// ("-200"), 0x02 = reading, payload 2 bytes big-endian in 0.1 mmol/L ("5.6"), 0x03 = error, payload
// 1 byte code ("E<code>"). Chunks may split or join frames; bytes are kept until a frame completes.
package org.shake.bluetooth.conn;

import java.util.ArrayList;
import java.util.List;

public class SugarConn {
    private static final int START = 0x55;
    private final List<Integer> buffer = new ArrayList<>();

    /** rawBytes: Integer values 0..255 of one read; returns the frame decoded last ("" if none completed). */
    public Object getData(List rawBytes) {
        for (Object o : rawBytes) {
            buffer.add(((Number) o).intValue() & 0xff);
        }
        String result = "";
        while (true) {
            while (!buffer.isEmpty() && buffer.get(0) != START) {
                buffer.remove(0);
            }
            if (buffer.size() < 4) {
                break;
            }
            int cmd = buffer.get(1);
            int len = buffer.get(2);
            if (buffer.size() < len + 4) {
                break;
            }
            int sum = cmd + len;
            for (int i = 0; i < len; i++) {
                sum += buffer.get(3 + i);
            }
            if ((sum & 0xff) != buffer.get(3 + len)) {
                buffer.remove(0);
                continue;
            }
            String value = decode(cmd, buffer.subList(3, 3 + len));
            buffer.subList(0, len + 4).clear();
            if (value != null) {
                result = value;
            }
        }
        return result;
    }

    private static String decode(int cmd, List<Integer> payload) {
        switch (cmd) {
            case 0x01:
                return "-200";
            case 0x02:
                if (payload.size() < 2) {
                    return null;
                }
                int tenths = (payload.get(0) << 8) | payload.get(1);
                return (tenths / 10) + "." + (tenths % 10);
            case 0x03:
                return payload.isEmpty() ? null : "E" + payload.get(0);
            default:
                return null;
        }
    }
}
