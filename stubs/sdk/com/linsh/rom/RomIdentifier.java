// Stand-in for the linsh RomIdentifier: tells the ROM from android.os.Build's manufacturer
// (Huawei and Honor phones run EMUI).
package com.linsh.rom;

import android.content.Context;
import android.os.Build;

public class RomIdentifier {

    private RomIdentifier() {
    }

    public static RomInfo getRomInfo(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        boolean emui = maker.contains("huawei") || maker.contains("honor");
        return new RomInfo(emui ? ROM.EMUI : ROM.Other);
    }
}
