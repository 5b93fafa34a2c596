/*
 * A driver definition whose class name is set at construction and also returned by getDriverName;
 * copy returns a fresh instance with the same name.
 */
package QuaneVan;

class PostgreSqlDriverInfo extends DriverDefinition {
   public PostgreSqlDriverInfo() {
      super.setDriverClass("cdata.jdbc.postgresql.PostgreSQLDriver");
   }

   @Override
   public String getDriverName() {
      return "cdata.jdbc.postgresql.PostgreSQLDriver";
   }

   @Override
   public Definition copy() {
      return new PostgreSqlDriverInfo();
   }
}
