/*
 * A checked exception holding just a message and no cause.
 */
package com.syronix.down.core.down.exception;

public class ErrorException extends Exception {
    public ErrorException(String message) {
        super(message);
    }
}
