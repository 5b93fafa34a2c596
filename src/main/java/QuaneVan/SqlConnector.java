/*
 * A connector that runs a query against one table and knows that table's metadata.
 */
package QuaneVan;

class SqlConnector {
   private final TableInfo tableInfo;

   SqlConnector(TableInfo tableInfo) {
      this.tableInfo = tableInfo;
   }

   TableInfo getTableInfo() {
      return this.tableInfo;
   }
}
