package com.baidu.homework.common.net;

public class NetError extends Exception {
    private final NetErrorCode errorCode;

    public NetError(NetErrorCode errorCode, Throwable cause) {
        super(errorCode.toString(), cause);
        this.errorCode = errorCode;
    }

    public NetErrorCode getErrorCode() {
        return errorCode;
    }
}
