package com.baidu.homework.common.net.model.v1.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request whose params are fixed name, value pairs, sent to the path as a POST unless told.
 */
public class FieldsInput extends InputBase {
    private final Map<String, Object> params = new LinkedHashMap<>();

    protected FieldsInput(Class<?> aClass, String url, int method, Object... namesAndValues) {
        __aClass = aClass;
        __url = url;
        __method = method;
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
