/*
 * String helpers of the whole package. TextUtil, TextUtils and Strings are other names for it.
 */
package QuaneVan;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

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

   public static boolean equalsIgnoreCase(String a, String b) {
      return a == null ? b == null : a.equalsIgnoreCase(b);
   }

   /** true, yes, on or 1 is true; false, no, off or 0 is false; anything else gives the default. */
   public static boolean toBoolean(String value, boolean defaultValue) {
      String v = toLowerCase(value).trim();
      if (v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1")) {
         return true;
      }
      if (v.equals("false") || v.equals("no") || v.equals("off") || v.equals("0")) {
         return false;
      }
      return defaultValue;
   }

   public static boolean parseBoolean(String value, boolean defaultValue) {
      return toBoolean(value, defaultValue);
   }

   /** Splits at each separator, keeping empty parts. */
   public static String[] split(String s, char separator) {
      return s.split(Pattern.quote(String.valueOf(separator)), -1);
   }

   /** The non-empty items of a comma-separated list, trimmed when asked. */
   public static String[] splitList(String list, boolean trim) {
      List<String> items = new ArrayList<>();
      for (String item : split(list, ',')) {
         String value = trim ? item.trim() : item;
         if (!value.isEmpty()) {
            items.add(value);
         }
      }
      return items.toArray(new String[0]);
   }

   /** The name of the object's class, as errors name their source. */
   public static String nameOf(Object o) {
      return o.getClass().getSimpleName();
   }

   /** The text as a regular expression that matches it literally. */
   public static String escapeRegex(String text) {
      return Pattern.quote(text);
   }

   /** A name written with a namespace prefix (rsb:, api:, arc:) stands for the name without it; other names have no alias and give null. */
   public static String resolveAlias(String name) {
      String lower = toLowerCase(name);
      if (lower.startsWith("rsb:") || lower.startsWith("api:") || lower.startsWith("arc:")) {
         return name.substring(4);
      }
      return null;
   }

   public static boolean isBlank(String s) {
      return s == null || s.isBlank();
   }

   public static String defaultIfBlank(String s, String defaultValue) {
      return isBlank(s) ? defaultValue : s;
   }

   public static String defaultIfEmpty(String s, String defaultValue) {
      return isNullOrEmpty(s) ? defaultValue : s;
   }

   /** URL-encodes text as UTF-8; strict encoding follows RFC 3986, as AWS signing asks (%20 for a space, ~ kept). */
   public static String urlEncode(String s, boolean strict) {
      String encoded = URLEncoder.encode(s, StandardCharsets.UTF_8);
      return strict ? encoded.replace("+", "%20").replace("*", "%2A").replace("%7E", "~") : encoded;
   }

   /** Copies each value of from into to; a value already in to is replaced only when overwrite is set. */
   public static void copyInto(DataRow from, DataRow to, boolean overwrite) {
      for (String name : from.names()) {
         if (overwrite || to.get(name) == null) {
            to.set(name, from.get(name));
         }
      }
   }

   /** Puts args[i] in place of each {i} of the pattern. */
   public static String format(String pattern, String[] args) {
      String result = pattern;
      for (int i = 0; i < args.length; i++) {
         result = result.replace("{" + i + "}", String.valueOf(args[i]));
      }
      return result;
   }

   public static String toString(long value) {
      return Long.toString(value);
   }

   /** The first value that is not empty, or null. */
   public static String firstNonEmpty(String... values) {
      for (String value : values) {
         if (!isNullOrEmpty(value)) {
            return value;
         }
      }
      return null;
   }

   /** Every occurrence of target in s replaced. */
   public static String replace(String s, String target, String replacement) {
      return s.replace(target, replacement);
   }

   /** The keys of the map, in its own order. */
   public static Enumeration keys(Map map) {
      return Collections.enumeration(map.keySet());
   }
}
