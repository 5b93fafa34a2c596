/*
 * A connector that holds one table's metadata.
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
