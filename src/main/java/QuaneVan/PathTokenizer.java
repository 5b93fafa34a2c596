/*
 * Splits a path into tokens and hands them out one at a time. setPath tokenizes and rewinds the
 * position, and nextToken and hasMoreTokens walk the resulting list. isJsonPath separately judges
 * from a path's first characters whether it is dotted or bracketed rather than slash-style.
 */
package QuaneVan;

import java.util.Vector;

class PathTokenizer {
   private Vector<String> tokens = null;
   private int position = 0;

   public void setPath(String path) {
      this.tokens = tokenize(path);
      this.position = 0;
   }

   public String nextToken() {
      // Returns null once the tokens run out or before setPath has been called.
      return this.tokens != null && this.hasMoreTokens() ? this.tokens.get(this.position++) : null;
   }

   public boolean hasMoreTokens() {
      return this.tokens != null && this.position < this.tokens.size();
   }

   public static boolean isJsonPath(String path) {
      if (TextUtil.isNullOrEmpty(path)) {
         return false;
      } else if (path.charAt(0) == '$') {
         return true;
      } else if (path.charAt(0) == '/') {
         return false;
      } else if (path.indexOf("['") >= 0 && path.indexOf("']") > 0) {
         return true;
      } else {
         int dot = path.indexOf('.');
         // This last test needs a dot after position 0 followed by an ordinary character, so a.b
         // is true while .a and a..b are false.
         if (dot > 0 && path.length() > dot + 1 && path.charAt(dot + 1) != '.' && path.charAt(dot + 1) != '/') {
            return true;
         } else {
            return false;
         }
      }
   }

   // Splits on '.' and bracket segments; quoted text is skipped, ".." becomes its own token.
   private static Vector<String> tokenize(String path) {
      Vector result = new Vector();
      int start = 0;
      int length = path.length();
      // Starts as a character that is neither a dot nor a quote, so the first character can never
      // trigger the .. case or the quoted-name case.
      char previous = '0';
      if (length <= 0) {
         return result;
      } else {
         for(int index = 0; index < length; ++index) {
            char current = path.charAt(index);
            switch (current) {
               case '\'':
                  // Jumps to the closing quote so that dots and brackets inside quotes do not
                  // split. previous then becomes the quote, which the ] case checks.
                  for(int end = index + 1; end < length; ++end) {
                     if (path.charAt(end) == '\'') {
                        index = end;
                        break;
                     }
                  }
                  break;
               case '.':
                  if (previous == '.') {
                     result.add("..");
                  } else if (index - start > 0) {
                     result.add(TextUtil.substring(path, start, index));
                  }

                  start = index + 1;
                  break;
               case '[':
                  if (index - start > 0) {
                     result.add(TextUtil.substring(path, start, index));
                  }

                  // The token start stays on the [ so the ] case can either keep or strip the
                  // brackets.
                  start = index;
                  break;
               case ']':
                  // For a.b['c'][0] this yields a, b, c, then [0]: quoted names lose their
                  // brackets and quotes, while other bracket segments keep their brackets.
                  if (previous == '\'') {
                     result.add(TextUtil.substring(path, start + 2, index - 1));
                  } else {
                     result.add(TextUtil.substring(path, start, index + 1));
                  }

                  start = index + 1;
            }

            previous = current;
         }

         if (start < length) {
            result.add(TextUtil.substringFrom(path, start));
         }

         return result;
      }
   }
}
