/*
 * Immutable outcome of an OAID lookup: whether the device supports OAID, and the identifier, which
 * may be null.
 */
package com.dradenor.oaid;

public class OaidResult {
    private final boolean supported;
    private final String oaid;

    public OaidResult(boolean supported, String oaid) {
        this.supported = supported;
        this.oaid = oaid;
    }

    public boolean isSupported() {
        return supported;
    }

    public String getOAID() {
        return oaid;
    }
}
