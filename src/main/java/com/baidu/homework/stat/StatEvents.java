package com.baidu.homework.stat;

/**
 * Report ids of the settings screen's events.
 */
public enum StatEvents {
    SETTINGS_SHOW("YK_N406_0_1"),
    EVALUATION_CLICK("YK_N406_1_2"),
    EVALUATION_FEEDBACK("YK_N408_1_2"),
    EVALUATION_STORE("YK_N408_2_2");

    public final String id;

    StatEvents(String id) {
        this.id = id;
    }
}
