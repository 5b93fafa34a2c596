/*
 * File helpers.
 */
package QuaneVan;

import java.io.File;

final class FileUtil {
   private FileUtil() {
   }

   /** The file as it is named in messages: its absolute path, or null when there is no file. */
   public static String describe(File file) {
      return file == null ? null : file.getAbsolutePath();
   }
}
