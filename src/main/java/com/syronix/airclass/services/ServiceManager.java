/*
 * Keeps one shared instance whose getService asks ServiceLocator for the given type and returns
 * its answer.
 */
package com.syronix.airclass.services;

import com.syronix.spi.core.ServiceLocator;

/**
 * A door to the one service registry.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
