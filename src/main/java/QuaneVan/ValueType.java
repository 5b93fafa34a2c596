/*
 * The type of a value: a java.sql.Types code and, for decimals, a scale.
 */
package QuaneVan;

public class ValueType {
   private final int type;
   private final int scale;

   public ValueType(int type, int scale) {
      this.type = type;
      this.scale = scale;
   }

   public int getType() {
      return this.type;
   }

   public int getScale() {
      return this.scale;
   }
}
