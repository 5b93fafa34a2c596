/*
 * The clock that credentials' expiry is measured against.
 */
package QuaneVan;

public class SystemClock {
   private static final SystemClock INSTANCE = new SystemClock();

   public static SystemClock getInstance() {
      return INSTANCE;
   }

   public long currentTimeMillis() {
      return System.currentTimeMillis();
   }
}
