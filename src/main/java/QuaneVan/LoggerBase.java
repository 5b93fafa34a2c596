/*
 * A logger bound to the object it logs for and one more object of its owner's; subclasses say
 * where errors and directions go.
 */
package QuaneVan;

abstract class LoggerBase {
   protected final Object parent;
   protected final Object owner;

   protected LoggerBase(Object parent, Object owner) {
      this.parent = parent;
      this.owner = owner;
   }

   public abstract void logError(int severity, String message, String source);

   public abstract void logDirection(int level, String message);
}
