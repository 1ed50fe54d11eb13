/*
 * A checked exception built from a message alone, without cause.
 */
package com.syronix.down.core.down.exception;

public class RequestFailException extends Exception {
    public RequestFailException(String message) {
        super(message);
    }
}
