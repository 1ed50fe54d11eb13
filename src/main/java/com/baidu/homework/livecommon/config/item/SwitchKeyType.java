/*
 * Server switch keys; each constant's name is the key sent and stored.
 */
package com.baidu.homework.livecommon.config.item;

public enum SwitchKeyType {
    zbkGTCSwitch
}
