/*
 * A row set over a list of rows held in memory, with its columns and the settings it was built
 * under.
 */
package QuaneVan;

import java.util.List;

class ListRowSet implements ResultRows {
   private final ValueType[] columns;
   private final List<DataRow> rows;
   private final ConnectionInfo settings;
   private int cursor = -1;

   ListRowSet(ValueType[] columns, List<DataRow> rows, ConnectionInfo settings) {
      this.columns = columns;
      this.rows = rows;
      this.settings = settings;
   }

   @Override
   public boolean next() {
      if (this.cursor + 1 >= this.rows.size()) {
         return false;
      }
      this.cursor++;
      return true;
   }

   @Override
   public String get(String column) {
      return this.rows.get(this.cursor).get(column);
   }

   @Override
   public ValueType[] getColumns() {
      return this.columns;
   }
}
