/*
 * Describes a driver by a fixed class name, returning that name and a fresh instance on copy.
 */
package QuaneVan;

class SnowflakeDriverDefinition extends DriverDefinition {
  public SnowflakeDriverDefinition() {
    super(DRIVER_NAME);
  }
  
  public SnowflakeDriverDefinition(String name) {
    super(DRIVER_NAME);
  }
  
  @Override
  public String getDriverClassName() {
    return DRIVER_NAME;
  }

  @Override
  public DriverInfo copy() {
    return new SnowflakeDriverDefinition(DRIVER_NAME);
  }
  
  /**
   * Identifiers are wrapped in double quotes, so orders becomes "orders".
   */
  @Override
  public String getIdentifierFormat() {
    return "\"%s\"";
  }
  
  private static final String DRIVER_NAME = "cdata.jdbc.snowflake.SnowflakeDriver";
}
