/*
 * Receives the OaidResult that an OaidProvider request ends with.
 */
package com.dradenor.oaid;

public interface OaidCallack {
    void onComplete(OaidResult result);
}
