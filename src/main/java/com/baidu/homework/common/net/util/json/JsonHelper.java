package com.baidu.homework.common.net.util.json;

import com.google.gson.Gson;

/**
 * The app's one JSON writer (Gson).
 */
public class JsonHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final JsonHelper INSTANCE = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Every caller shares the single Gson held by the instance.
     */
    public String toJson(Object o) {
        return gson.toJson(o);
    }
}
