package com.velrifen.jiaweishi;

/**
 * A utility class that is used to map between a variable name in a binding expression and a
 * number that is used to reference that variable in generated code when the variable changes.
 */
public class BR {
    /**
     * Zero is _all. DataBinderMapperImpl.InnerBrLookup maps these same numbers back to their
     * names.
     */
    public static final int _all = 0;

    public static final int gatewayInfo = 5;

    public static final int mode = 1;

    public static final int modeName = 2;

    public static final int model = 4;

    public static final int timerTime = 6;

    public static final int viewModel = 3;
}
