/*
 * Reads properties that must be set.
 */
package QuaneVan;

final class PropertyReader {
   private PropertyReader() {
   }

   /** The value of the property; an empty one fails, naming the property. */
   static String getRequired(DataRow properties, String name) throws TemplateException {
      return require(name, properties.get(name));
   }

   /** The value, which the property of that name must have; an empty one fails. */
   static String require(String name, String value) throws TemplateException {
      if (StringUtil.isNullOrEmpty(value)) {
         throw new TemplateException("rsb:property", "The property " + name + " is required.");
      }
      return value;
   }
}
