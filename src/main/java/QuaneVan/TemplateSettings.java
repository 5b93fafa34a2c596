/*
 * Settings of template output. skipEncoding writes text as raw bytes, one per character, instead
 * of UTF-8.
 */
package QuaneVan;

final class TemplateSettings {
   static boolean skipEncoding = false;

   private TemplateSettings() {
   }
}
