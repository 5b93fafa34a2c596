/*
 * Builds a row set of fixed columns under the connection's settings.
 */
package QuaneVan;

abstract class RowSetBuilder {
   protected final ConnectionInfo settings;
   protected final ValueType[] columns;

   protected RowSetBuilder(ConnectionInfo settings, ValueType[] columns) {
      this.settings = settings;
      this.columns = columns;
   }

   public abstract ResultRows buildRowSet() throws Exception;
}
