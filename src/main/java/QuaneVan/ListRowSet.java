/*
 * A row set over a list of rows held in memory, with its columns. The settings it is built under
 * are taken for its builders' sake and not kept.
 */
package QuaneVan;

import java.util.List;

class ListRowSet implements ResultRows {
   private final ValueType[] columns;
   private final List<DataRow> rows;
   private int cursor = -1;

   ListRowSet(ValueType[] columns, List<DataRow> rows, ConnectionInfo settings) {
      this.columns = columns;
      this.rows = rows;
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
