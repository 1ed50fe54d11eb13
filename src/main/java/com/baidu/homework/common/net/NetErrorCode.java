package com.baidu.homework.common.net;

/**
 * An error number with its text: the server's errNo and errstr, or a transport failure.
 */
public class NetErrorCode {
    public static final NetErrorCode NETWORK_ERROR = new NetErrorCode(-1, "网络连接失败");
    public static final NetErrorCode PARSE_ERROR = new NetErrorCode(-2, "数据解析失败");
    /** The server's numbers for a wrong password and a nickname changed again too soon. */
    public static final NetErrorCode PASSWORD_ERROR = new NetErrorCode(8, "密码错误");
    public static final NetErrorCode NICKNAME_UPDATE_TOO_FREQUENT = new NetErrorCode(9, "昵称修改过于频繁");

    private final int errorNo;
    private final String errorInfo;

    public NetErrorCode(int errorNo, String errorInfo) {
        this.errorNo = errorNo;
        this.errorInfo = errorInfo;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public int getCode() {
        return errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getMessage() {
        return errorInfo;
    }

    @Override
    public String toString() {
        return errorNo + " " + errorInfo;
    }
}
