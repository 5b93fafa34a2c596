/*
 * A lock that is acquired, waiting at most a timeout in milliseconds, and released.
 */
package QuaneVan;

abstract class LockBase {
   public abstract void acquire(int timeout) throws Exception;

   public abstract void release() throws Exception;
}
