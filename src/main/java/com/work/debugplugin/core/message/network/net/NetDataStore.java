package com.work.debugplugin.core.message.network.net;

import android.net.Uri;

import com.work.debugplugin.DebugPlugin;
import com.work.debugplugin.base.listener.DataListener;
import com.work.debugplugin.base.listener.ListCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The requests the app made while the debug tools are on, oldest first; the net layer hands each
 * one on when its answer or error is delivered, on the main thread.
 */
public class NetDataStore {
    private static final NetDataStore INSTANCE = new NetDataStore();
    private final ArrayList<NetWorkData> dataList = new ArrayList<>();
    private DataListener listener;

    public static NetDataStore getInstance() {
        return INSTANCE;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public ArrayList<NetWorkData> getDataList() {
        return new ArrayList<>(dataList);
    }

    /** Params are kept URL-encoded, as they went out. */
    @SuppressWarnings("unchecked")
    public void add(String apiName, String method, int status, String response, Map<String, Object> params, boolean failed) {
        if (!DebugPlugin.getInstance().isEnabled()) {
            return;
        }
        Map<String, String> sent = new LinkedHashMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            sent.put(param.getKey(), Uri.encode(String.valueOf(param.getValue())));
        }
        dataList.add(new NetWorkData(apiName, method, status, response, sent, failed));
        if (listener instanceof ListCallback && listener.isActive()) {
            ((ListCallback<NetWorkData>) listener).onDataChanged(getDataList());
        }
    }
}
