/*
 * The driver's name for a TemplateException.
 */
package QuaneVan;

public class DriverException extends TemplateException {
   public DriverException(String code, String message) {
      super(code, message);
   }
}
