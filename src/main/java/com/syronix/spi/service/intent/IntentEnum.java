package com.syronix.spi.service.intent;

/**
 * The app's screens that modules open through IntentCreator.
 */
public enum IntentEnum {
    INDEX_ACTIVITY
}
