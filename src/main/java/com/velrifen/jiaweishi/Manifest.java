package com.velrifen.jiaweishi;

public final class Manifest {
    /**
     * Both names are prefixed with the application id, com.velrifen.jiaweishi.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.velrifen.jiaweishi.permission.JPUSH_MESSAGE";

        public static final String PROCESS_PUSH_MSG = "com.velrifen.jiaweishi.permission.PROCESS_PUSH_MSG";
    }
}
