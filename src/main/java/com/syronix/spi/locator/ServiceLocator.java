package com.syronix.spi.locator;

/**
 * A door to the one service registry, com.syronix.spi.core.ServiceLocator.
 */
public class ServiceLocator {
    public static <T> T get(Class<T> type) {
        return com.syronix.spi.core.ServiceLocator.get(type);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
