/*
 * Describes a driver that supports neither batches, catalogs nor schemas, and returns shared type
 * and syntax information from SqlAnywhereTypes.
 */
package QuaneVan;

class SqlAnywhereDriverInfo extends DriverInfo {
  @Override
  public String getDriverClassName() {
    return "sap.jdbc4.sqlanywhere.IDriver";
  }

  @Override
  public TypeInfoProvider getTypeInfo() {
    return typeInfo;
  }

  @Override
  public SyntaxInfo getSyntaxInfo() {
    return syntaxInfo;
  }

  @Override
  public boolean supportsBatch() {
    return false;
  }

  @Override
  public boolean supportsCatalogs() {
    return false;
  }

  @Override
  public boolean supportsSchemas() {
    return false;
  }
  
  @Override
  public DriverInfo copy() {
    return new SqlAnywhereDriverInfo();
  }
  
  /**
   * Created once per class, so every instance and every copy returns the same type and syntax
   * objects.
   */
  private static final TypeInfoProvider typeInfo = new SqlAnywhereTypes();
  public static final SyntaxInfo syntaxInfo = SqlAnywhereTypes.syntax;
}
