package com.dradenor.oaid;

/**
 * The answer when no OAID can be had.
 */
public class EmptyOaidResult extends OaidResult {
    public EmptyOaidResult() {
        super(false, null);
    }
}
