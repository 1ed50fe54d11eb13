/*
 * Receives the parsed detail.json of the unpacked book from DetailLoader.
 */
package com.sybeto.magicbook.download;

public interface DetailCallback {
    void onDetailLoaded(DetailData detailData);
}
