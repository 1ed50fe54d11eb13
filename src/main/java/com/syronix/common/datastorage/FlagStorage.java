package com.syronix.common.datastorage;

/**
 * Switches kept under string keys; the same store as DataStorage.
 */
public class FlagStorage extends DataStorage {
}
