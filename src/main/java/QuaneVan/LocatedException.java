/*
 * An exception that records where in a template the error happened, appending the file description
 * and line to the message when they are known.
 */
package QuaneVan;

class LocatedException extends TemplateException {
   String message = "";
   int lineNumber = 0;
   TemplateNode source;

   public static String describeLocation(TemplateNode source) {
      String location = "";
      if (source != null && source.template != null && source.template.file != null) {
         location = "\n File: " + FileUtil.describe(source.template.file) + "\n Line: " + (source.line - source.template.lineOffset);
      }

      return location;
   }

   public LocatedException(String code, String text, TemplateNode source) {
      super(code, text, describeLocation(source));
      if (source != null && source.template != null) {
         this.message = FileUtil.describe(source.template.file);
         this.lineNumber = source.line - source.template.lineOffset;
      }

      this.source = source;
   }
}
