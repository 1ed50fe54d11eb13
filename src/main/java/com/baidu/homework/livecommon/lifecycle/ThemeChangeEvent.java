package com.baidu.homework.livecommon.lifecycle;

/**
 * Posted when the screens' look changes, such as the eye-protection mode.
 */
public class ThemeChangeEvent {
}
