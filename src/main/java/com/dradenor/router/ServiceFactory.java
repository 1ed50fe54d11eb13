/*
 * Looks up a service implementation by its interface type through ServiceLocator.
 */
package com.dradenor.router;

import com.syronix.spi.core.ServiceLocator;

public class ServiceFactory {
    public static <T> T getService(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
