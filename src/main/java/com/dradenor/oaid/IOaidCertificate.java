/*
 * Source of the OAID certificate, returned as one string.
 */
package com.dradenor.oaid;

public interface IOaidCertificate {
    String getCertficate();
}
