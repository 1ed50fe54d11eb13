package com.work.debugplugin.base.listener;

/** Hears a store's changes while the page that set it is active. */
public interface DataListener {
    boolean isActive();
}
