package com.syronix.spi.service.activity;

/**
 * Names the app's main screen, for modules that look for it among the open screens.
 */
public interface ActivityNameService {
    String getActivityClassName();
}
