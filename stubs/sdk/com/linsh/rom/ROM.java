// Stand-in for the linsh ROM identifier's ROM enum: the system flavour a phone runs.
package com.linsh.rom;

public enum ROM {
    EMUI,
    Other
}
