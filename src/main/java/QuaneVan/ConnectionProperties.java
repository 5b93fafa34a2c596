/*
 * A connection's properties: named values, matched without regard to case.
 */
package QuaneVan;

public class ConnectionProperties extends DataRow implements ConnectionInfo {
   @Override
   public String getProperty(String name) {
      return get(name);
   }

   public boolean getBoolean(String name, boolean defaultValue) {
      return StringUtil.toBoolean(get(name), defaultValue);
   }
}
