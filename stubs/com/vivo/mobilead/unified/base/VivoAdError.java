package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's error (an ad service, not rebuilt here): a code and a message. */
public class VivoAdError {

    public static final int NOT_READY = 402;
    public static final int NO_POSITION = 404;
    public static final int NOT_SHOWN = 500;

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
