/*
 * Turns template output into bytes: raw (the low byte of each character) or encoded as UTF-8.
 */
package QuaneVan;

import java.nio.charset.StandardCharsets;

final class TextEncoding {
   private TextEncoding() {
   }

   static byte[] toRawBytes(String text) {
      byte[] bytes = new byte[text.length()];
      for (int i = 0; i < bytes.length; i++) {
         bytes[i] = (byte)text.charAt(i);
      }
      return bytes;
   }

   static byte[] toEncodedBytes(String text) {
      return text.getBytes(StandardCharsets.UTF_8);
   }
}
