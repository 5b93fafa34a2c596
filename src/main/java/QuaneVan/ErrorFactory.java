/*
 * Makes the exception that reports an error, its code as the exception's code.
 */
package QuaneVan;

final class ErrorFactory {
   private ErrorFactory() {
   }

   static TemplateException create(ErrorInfo info) {
      return new TemplateException(String.valueOf(info.code), info.message);
   }
}
