package com.work.debugplugin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /** The JSON text indented for reading; text that is no JSON throws. */
    public static String formatJson(String json) throws JSONException {
        String text = json.trim();
        return text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2);
    }
}
