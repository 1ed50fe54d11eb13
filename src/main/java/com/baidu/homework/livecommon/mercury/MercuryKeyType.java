/*
 * Remote switch keys; MercuryConfig reads each value by the constant's name.
 */
package com.baidu.homework.livecommon.mercury;

public enum MercuryKeyType {
    appCrashKeySwitch
}
