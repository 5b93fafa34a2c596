/*
 * Fills the {0}, {1} ... placeholders of a message.
 */
package QuaneVan;

/**
 * Turns each argument into text with String.valueOf, so a null one becomes "null", then lets
 * StringUtil.format fill the pattern.
 */
final class Messages {
   private Messages() {
   }

   static String format(String pattern, Object... args) {
      String[] texts = new String[args.length];
      for (int i = 0; i < args.length; i++) {
         texts[i] = String.valueOf(args[i]);
      }
      return StringUtil.format(pattern, texts);
   }
}
