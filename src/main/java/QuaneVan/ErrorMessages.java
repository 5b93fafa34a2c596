/*
 * Words an exception for an error message.
 */
package QuaneVan;

final class ErrorMessages {
   private ErrorMessages() {
   }

   /** The exception's message, or its type's name when it has none. */
   static String describe(Exception e) {
      return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
   }
}
