package com.syronix.spi.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The one service registry: the program registers each service at start, every lookup door of
 * the app reads it.
 */
public class ServiceLocator {
    private static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) services.get(type);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
