/*
 * Writes failures that are logged and not thrown to standard error.
 */
package GaltaRa;

public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Exception e) {
        System.err.println(e.getClass().getSimpleName() + ": " + e.getMessage());
    }
}
