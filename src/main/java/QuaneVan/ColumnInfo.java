/*
 * A column: its name, the alias it is shown under, the name of its data type, and its
 * java.sql.Types code and scale.
 */
package QuaneVan;

public class ColumnInfo extends ValueType {
   public final String name;
   public final String alias;
   public final String dataType;

   public ColumnInfo(String name, String alias, String dataType, int type, int scale) {
      super(type, scale);
      this.name = name;
      this.alias = alias;
      this.dataType = dataType;
   }
}
