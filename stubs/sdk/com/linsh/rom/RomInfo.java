// Stand-in for the linsh ROM identifier's result: which ROM the phone runs.
package com.linsh.rom;

public class RomInfo {
    private final ROM rom;

    public RomInfo(ROM rom) {
        this.rom = rom;
    }

    public ROM getRom() {
        return rom;
    }
}
