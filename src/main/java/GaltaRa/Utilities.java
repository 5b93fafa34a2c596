/*
 * Small helpers of the package.
 */
package GaltaRa;

/**
 * isNullOrEmpty counts null and zero-length text but not blanks, so a single space gives false.
 */
public final class Utilities {
    private Utilities() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String longToString(long value) {
        return Long.toString(value);
    }
}
