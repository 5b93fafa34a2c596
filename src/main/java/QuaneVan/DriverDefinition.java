/*
 * A driver known by its class name.
 */
package QuaneVan;

abstract class DriverDefinition extends DriverInfo {
   /**
    * Null until the constructor or setDriverClass sets it. Both getters return this one field, so
    * getDriverName and getDriverClassName always agree.
    */
   private String driverClass;

   protected DriverDefinition() {
   }

   protected DriverDefinition(String driverClass) {
      this.driverClass = driverClass;
   }

   protected void setDriverClass(String driverClass) {
      this.driverClass = driverClass;
   }

   public String getDriverName() {
      return this.driverClass;
   }

   @Override
   public String getDriverClassName() {
      return this.driverClass;
   }
}
