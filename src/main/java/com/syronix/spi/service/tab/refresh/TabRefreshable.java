package com.syronix.spi.service.tab.refresh;

/**
 * A tab page that reloads when its tab is tapped again.
 */
public interface TabRefreshable {
    void refresh();
}
