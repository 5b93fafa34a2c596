/*
 * One attribute of a template tag, as name="value".
 */
package QuaneVan;

public class TagAttribute {
   private final String name;
   private final String value;

   public TagAttribute(String name, String value) {
      this.name = name;
      this.value = value;
   }

   public String getName() {
      return this.name;
   }

   public String getValue() {
      return this.value;
   }
}
