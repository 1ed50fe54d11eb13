package com.baidu.homework.common.utils;

/**
 * Reads a whole number from text, with a default for text that holds none.
 */
public class NumberParser {
    /** "6" and "6.0" give 6; null, "" or "six" give the default. */
    public static int parseOrDefault(String text, int defaultValue) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }
}
