/*
 * Handles an interrupted wait: the thread keeps its interrupt flag and the wait fails.
 */
package QuaneVan;

final class Interrupts {
   private Interrupts() {
   }

   public static void handle(InterruptedException e) throws InterruptedException {
      Thread.currentThread().interrupt();
      throw e;
   }
}
