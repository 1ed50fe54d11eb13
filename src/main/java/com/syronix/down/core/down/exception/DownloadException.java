/*
 * A checked exception that carries only a message, with no cause.
 */
package com.syronix.down.core.down.exception;

public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
