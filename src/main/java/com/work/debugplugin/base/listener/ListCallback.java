package com.work.debugplugin.base.listener;

import java.util.ArrayList;

/** Gets the whole list again on each change. */
public interface ListCallback<T> extends DataListener {
    void onDataChanged(ArrayList<T> list);
}
