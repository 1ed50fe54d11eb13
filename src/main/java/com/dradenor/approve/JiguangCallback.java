package com.dradenor.approve;

/**
 * Hears the carrier one-tap sign-in module.
 */
public interface JiguangCallback {
}
