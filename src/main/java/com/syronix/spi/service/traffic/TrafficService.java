package com.syronix.spi.service.traffic;

import com.baidu.homework.base.ResultCallback;

/**
 * The small-traffic switches: which features the server turns on for this install.
 */
public interface TrafficService {
    /** Asks the server; the callback gets true once it answered, false when it could not. */
    void request(ResultCallback callback);
}
