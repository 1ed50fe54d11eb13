package com.baidu.homework.common.net;

public class NetError extends Exception {
    private final NetErrorCode errorCode;

    public NetError(NetErrorCode errorCode, Throwable cause) {
        super(errorCode.getErrorInfo(), cause);
        this.errorCode = errorCode;
    }

    public NetErrorCode getErrorCode() {
        return errorCode;
    }

    /** The server's message alone, as the screens show it. */
    @Override
    public String toString() {
        return getMessage();
    }
}
