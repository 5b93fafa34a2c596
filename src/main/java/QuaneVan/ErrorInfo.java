/*
 * An error's message and code, made with a Builder.
 */
package QuaneVan;

public class ErrorInfo {
   final String message;
   final int code;

   private ErrorInfo(String message, int code) {
      this.message = message;
      this.code = code;
   }

   /**
    * Fields left unset keep Java defaults: build() without message() gives a null message, and
    * without code() gives code 0. Each build() makes a new ErrorInfo from the values current at
    * that call.
    */
   public static class Builder {
      private String message;
      private int code;

      public Builder message(String message) {
         this.message = message;
         return this;
      }

      public Builder code(int code) {
         this.code = code;
         return this;
      }

      public ErrorInfo build() {
         return new ErrorInfo(this.message, this.code);
      }
   }
}
