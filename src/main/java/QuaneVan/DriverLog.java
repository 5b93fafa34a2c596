/*
 * The driver's log: each write adds one line, with its level, category and message, to the place
 * the log writes to.
 */
package QuaneVan;

import java.io.IOException;

public class DriverLog {
   private final Appendable out;

   public DriverLog(Appendable out) {
      this.out = out;
   }

   public synchronized void write(int level, String message, String category) {
      try {
         this.out.append(level + " [" + category + "] " + message + System.lineSeparator());
      } catch (IOException e) {
         // A log that can't be written to loses the line; the driver goes on.
      }
   }
}
