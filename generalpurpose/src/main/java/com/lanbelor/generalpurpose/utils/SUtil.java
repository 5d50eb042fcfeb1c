/*
 * Holds one parser that turns configured duration text into milliseconds. Text starting with P
 * goes to java.time.Duration; any other text is split into a leading integer and a unit suffix.
 */
package com.lanbelor.generalpurpose.utils;

import java.time.Duration;

/**
 * Small general utilities.
 */
public final class SUtil {

    private SUtil() {
    }

    /**
     * Parses a configured duration into milliseconds. Accepted: a plain number (milliseconds), a
     * number with the unit ms, s, m, h or d (e.g. "90s", "8h"), or an ISO-8601 duration ("PT8H").
     *
     * @throws Exception when the text is no duration
     */
    public static long toMillis(String duration) throws Exception {
        if (duration == null || duration.trim().isEmpty()) {
            throw new IllegalArgumentException("no duration given");
        }
        String s = duration.trim();
        if (s.charAt(0) == 'P' || s.charAt(0) == 'p') {
            return Duration.parse(s).toMillis();
        }
        int i = 0;
        // Scans digits and allows a minus only as the first character. For "90 s" it stops at i=2,
        // giving value 90 and, after trimming, unit "s", so 90000; "-5s" gives -5000.
        while (i < s.length() && (Character.isDigit(s.charAt(i)) || (i == 0 && s.charAt(i) == '-'))) {
            i++;
        }
        // Rejects text with no digits, such as "s" or a lone "-".
        if (i == 0 || (i == 1 && s.charAt(0) == '-')) {
            throw new IllegalArgumentException("duration '" + duration + "' does not start with a number");
        }
        // Too many digits for a long make parseLong throw NumberFormatException.
        long value = Long.parseLong(s.substring(0, i));
        String unit = s.substring(i).trim().toLowerCase();
        switch (unit) {
            case "":
            case "ms":
                return value;
            case "s":
                // multiplyExact throws ArithmeticException instead of wrapping when the product
                // leaves the long range, for example with very large day counts.
                return Math.multiplyExact(value, 1000L);
            case "m":
                return Math.multiplyExact(value, 60000L);
            case "h":
                return Math.multiplyExact(value, 3600000L);
            case "d":
                return Math.multiplyExact(value, 86400000L);
            default:
                throw new IllegalArgumentException("duration '" + duration + "' has unknown unit '" + unit + "' (ms, s, m, h, d)");
        }
    }
}
