/*
 * A template file; lineOffset is the number of lines that stand before the template's own text.
 */
package QuaneVan;

import java.io.File;

class Template {
   final File file;
   final int lineOffset;

   Template(File file, int lineOffset) {
      this.file = file;
      this.lineOffset = lineOffset;
   }
}
