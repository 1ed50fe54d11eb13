package com.baidu.homework.livecommon.adapt.pad;

/**
 * A screen that says how it adapts to a tablet.
 */
public interface PadAdaptable {
    boolean isSupportPad();

    boolean isBaseOnWidth();

    int getAdaptWidth();

    boolean isAdaptScreen();
}
