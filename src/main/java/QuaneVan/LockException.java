/*
 * A TemplateException raised by a lock.
 */
package QuaneVan;

class LockException extends TemplateException {
   public LockException(String message) {
      super("rsb:lock", message);
   }
}
