/*
 * Makes the errors that operations raise.
 */
package QuaneVan;

final class OperationErrors {
   private OperationErrors() {
   }

   static TemplateException create(String message) {
      return new TemplateException("rsb:operation", message);
   }
}
