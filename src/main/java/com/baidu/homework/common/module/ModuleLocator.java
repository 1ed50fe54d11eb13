package com.baidu.homework.common.module;

import com.syronix.spi.core.ServiceLocator;

/**
 * Optional modules, found in the service registry; null when the module is not there.
 */
public class ModuleLocator {
    public static <T> T getModule(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
