package com.baidu.homework.stat;

/**
 * The app's statistics events; each is logged under its own name.
 */
public enum StatKeys {
    MinorStepOneShow,
    MinorStepOneConfirm,
    MinorStepTwoShow,
    MinorStepTwoConfirm;

    public final String event = name();
}
