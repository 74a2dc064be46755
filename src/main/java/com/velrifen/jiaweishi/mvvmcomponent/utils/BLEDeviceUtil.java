/*
 * Builds command frames for a Bluetooth blood pressure monitor, and classifies and decodes the
 * frames it sends back. Outgoing frames come from a fixed six-byte template with the function code
 * and value placed in bytes 2 and 3. Incoming frames are checked for an FD FD header and a 0D 0A
 * trailer, then classified into BPDataBack by length and byte 2. Classify first: getPressure and
 * getMeasureResult read fixed offsets without checking length.
 */
package com.velrifen.jiaweishi.mvvmcomponent.utils;

import java.util.Arrays;

public final class BLEDeviceUtil {

    /**
     * 血压仪芯片型号的蓝牙名称
     */
    public final static String BLOOD_PRESSURE = "Bluetooth BP";

    public final static String ACTION_GATT_SERVICES_DISCOVERED =
            "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_GATT_CONNECTED =
            "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED =
            "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_DATA_AVAILABLE =
            "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA =
            "com.example.bluetooth.le.EXTRA_DATA";

    public final static int STATE_DISCONNECTED = 0;
    public final static int STATE_CONNECTING = 1;
    public final static int STATE_CONNECTED = 2;

    /**
     * 组装给血压仪发送数据
     */
    public static byte[] BPData(byte funCode, byte value) {
        // A new array is built on each call, and only indices 2 and 3 are replaced, so the header
        // and trailer bytes stay as in the template.
        byte[] data = {(byte) 0xFD, (byte) 0xFD, (byte) 0xFA, (byte) 0x05, (byte) 0x0D, (byte) 0x0A};
        data[2] = funCode;
        data[3] = value;
        return data;
    }


    public enum BPDataBack {
        /**
         * 无效的数据
         */
        ILLEGAL,
        /**
         * 测量启动返回
         */
        MEASURE_START_BACK,
        /**
         * 实时发送气压值
         */
        MEASURE_PRESSURE_BACK,
        /**
         * 测量结果返回
         */
        MEASURE_RESULT_BACK,
        /**
         * 测量响应错误EEPROM
         */
        MEASURE_ERR_EEPROM,
        /**
         * 测量响应错误操作
         */
        MEASURE_ERR_OPERATION,
        /**
         * 测量响应错误电池电压低
         */
        MEASURE_LOW_BATTERY,
        /**
         * 测量响应关机
         */
        MEASURE_OFF
    }

    public static BPDataBack isBPPressure(byte[] data) {
        if (data == null) return BPDataBack.ILLEGAL;

        int length = data.length;
        int start = 0;
        if (length >= 10) {
            // Scans backward for a 0D 0A FD FD run, where one frame ends and the next begins, so
            // the last frame in the buffer wins; start lands on the first FD.
            for (int i = length - 1; i > 3; i--) {
                if (data[i] == (byte) 0xFD) {
                    if (data[i - 1] == (byte) 0xFD
                            && data[i - 2] == (byte) 0x0A
                            && data[i - 3] == (byte) 0x0D) {
                        start = i - 1;
                        break;
                    }
                }
            }
        }

        // Example: a 7-byte pressure frame followed by an 8-byte result frame gives 15 bytes; the
        // run sits at indices 5 to 8, so i is 8, start is 7, and the copy keeps the result frame.
        if (start >= 5) {
            data = Arrays.copyOfRange(data, start, length);
            length = data.length;
        }

        // Callers must pass at least two bytes, since these checks index both ends of the array
        // directly.
        if (data[0] != (byte) 0xFD
                || data[1] != (byte) 0xFD
                || data[length - 2] != (byte) 0x0D
                || data[length - 1] != (byte) 0x0A) {

            return BPDataBack.ILLEGAL;
        }


        if (length == 5 && data[2] == (byte) 0x06)
            return BPDataBack.MEASURE_START_BACK;

        if (length == 7 && data[2] == (byte) 0xFB)
            return BPDataBack.MEASURE_PRESSURE_BACK;

        if (length == 8 && data[2] == (byte) 0xFC)
            return BPDataBack.MEASURE_RESULT_BACK;

        // Six-byte frames with FD in byte 2 are error replies; byte 3 selects EEPROM (0E) or low
        // battery (0B), and any other value counts as an operation error.
        if (length == 6 && data[2] == (byte) 0xFD) {
            if (data[3] == (byte) 0x0E)
                return BPDataBack.MEASURE_ERR_EEPROM;
            if (data[3] == (byte) 0x0B)
                return BPDataBack.MEASURE_LOW_BATTERY;

            return BPDataBack.MEASURE_ERR_OPERATION;
        }

        if (length == 5 && data[2] == (byte) 0x07)
            return BPDataBack.MEASURE_OFF;

        return BPDataBack.ILLEGAL;
    }

    public static int getPressure(byte[] data) {
        // Reads bytes 3 and 4 as one unsigned big-endian value, so 0x01 and 0x2C give 256 + 44 =
        // 300.
        return (data[3] & 0xFF) * 256 + (data[4] & 0xFF);
    }

    public static int[] getMeasureResult(byte[] data) {
        // Masking with 0xFF keeps each value in 0 to 255, so 0xB4 gives 180 rather than -76.
        return new int[]{data[3] & 0xFF, data[4] & 0xFF, data[5] & 0xFF};
    }
}
