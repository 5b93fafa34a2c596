/*
 * Fills the {0}, {1} ... placeholders of a message.
 */
package QuaneVan;

import java.text.MessageFormat;

final class Messages {
   private Messages() {
   }

   static String format(String pattern, Object... args) {
      return MessageFormat.format(pattern, args);
   }
}
