/*
 * Describes a JDBC driver: its class, its types and syntax, and what it supports.
 */
package QuaneVan;

abstract class DriverInfo extends Definition {
   public abstract String getDriverClassName();

   public TypeInfoProvider getTypeInfo() {
      return null;
   }

   public SyntaxInfo getSyntaxInfo() {
      return null;
   }

   public boolean supportsBatch() {
      return true;
   }

   public boolean supportsCatalogs() {
      return true;
   }

   public boolean supportsSchemas() {
      return true;
   }

   /** How an identifier is written; %s stands for the name. */
   public String getIdentifierFormat() {
      return "%s";
   }
}
