/*
 * The exception of the whole package: an error code and a message, followed by the location of
 * the error where one is given.
 */
package QuaneVan;

public class TemplateException extends Exception {
   private final String code;

   public TemplateException(String code, String message) {
      this(code, message, null);
   }

   public TemplateException(String code, String message, String location) {
      super(location == null ? message : message + location);
      this.code = code;
   }

   public String getCode() {
      return this.code;
   }
}
