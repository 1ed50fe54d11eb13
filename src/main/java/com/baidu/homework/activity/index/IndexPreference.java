/*
 * Six key constants for version codes, setup date and location values.
 */
package com.baidu.homework.activity.index;

public enum IndexPreference {
    KEY_CURRENT_VERSION_CODE,
    KEY_LAST_VERSION_CODE,
    KEY_SETUP_DATE,
    KEY_LOCATION_CITY_CODE,
    KEY_LOCATION_POI,
    KEY_LOCATION_ADDR
}
