package com.syronix.spi.provider;

import com.syronix.spi.core.ServiceLocator;

/**
 * A door to the one service registry.
 */
public class ServiceProvider {
    public static <T> T get(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
