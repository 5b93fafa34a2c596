/*
 * Reads properties that must be set.
 */
package QuaneVan;

final class PropertyReader {
   private PropertyReader() {
   }

   /** The value of the property; an empty one fails, naming the property. */
   static String getRequired(DataRow properties, String name) throws TemplateException {
      String value = properties.get(name);
      if (StringUtil.isNullOrEmpty(value)) {
         throw new TemplateException("rsb:property", "The property " + name + " is required.");
      }
      return value;
   }
}
