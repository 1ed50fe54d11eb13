/*
 * An enum of preference keys whose only constant is HTTPS.
 */
package com.dradenor.lib;

public enum LibPreference {
    HTTPS
}
