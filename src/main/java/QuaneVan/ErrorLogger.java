/*
 * Logs errors to standard error.
 */
package QuaneVan;

public class ErrorLogger {
   public void error(String message, Exception e) {
      System.err.println(message + ": " + e);
   }
}
