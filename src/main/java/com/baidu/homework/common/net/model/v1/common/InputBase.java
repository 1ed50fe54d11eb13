package com.baidu.homework.common.net.model.v1.common;

import java.util.Map;

/**
 * A request to the server: the path, the class its data is read into, GET (0) or POST (1), and
 * the params.
 */
public abstract class InputBase {
    public Class<?> __aClass;
    public String __url;
    public int __method;
    public boolean __forceMethod;
    public String __pid;

    public abstract Map<String, Object> getParams();
}
