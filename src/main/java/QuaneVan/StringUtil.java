/*
 * String helpers of the whole package. TextUtil, TextUtils and Strings are other names for it.
 */
package QuaneVan;

import java.nio.file.Paths;
import java.util.Objects;

public class StringUtil {
   public static boolean isNullOrEmpty(String s) {
      return s == null || s.isEmpty();
   }

   public static boolean isEmpty(String s) {
      return isNullOrEmpty(s);
   }

   public static String trim(String s) {
      return s == null ? "" : s.trim();
   }

   public static String toLowerCase(String s) {
      return s == null ? "" : s.toLowerCase();
   }

   /** A path with its . and .. segments resolved and its separators made alike. */
   public static String normalize(String path) {
      return Paths.get(path).normalize().toString();
   }

   public static boolean areEqual(String a, String b) {
      return Objects.equals(a, b);
   }

   public static boolean equalsText(String a, String b) {
      return areEqual(a, b);
   }

   public static String substring(String s, int start, int end) {
      return s.substring(start, end);
   }

   public static String substringFrom(String s, int start) {
      return s.substring(start);
   }

   /** A number of seconds as "1d 2h 3m 4s", leaving out the leading zero parts. */
   public static String formatDuration(long seconds) {
      StringBuilder sb = new StringBuilder(seconds < 0 ? "-" : "");
      long s = Math.abs(seconds);
      long[] parts = {s / 86400, s / 3600 % 24, s / 60 % 60, s % 60};
      String[] units = {"d", "h", "m", "s"};
      for (int i = 0; i < parts.length; i++) {
         if (parts[i] > 0 || sb.length() > 1 || i == parts.length - 1) {
            sb.append(sb.length() > 1 ? " " : "").append(parts[i]).append(units[i]);
         }
      }
      return sb.toString();
   }
}
