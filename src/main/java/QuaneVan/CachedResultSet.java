/*
 * Keeps rows in memory and serves them through RowSource with a movable cursor. Rows are added
 * with addRow, and the cursor starts before the first row. Every getter reads the row under the
 * cursor, so next must succeed before any values are read.
 */
package QuaneVan;

import java.util.ArrayList;

class CachedResultSet implements RowSource {
   private ArrayList<Object[]> rows = new ArrayList();
   /**
    * -1 means before the first row, and clearRows returns the cursor to it.
    */
   private int cursor = -1;
   private ColumnInfo[] columns;
   private ValueConverter converter;

   public CachedResultSet(ColumnInfo[] columns, ValueConverter converter) {
      this.columns = columns;
      this.converter = converter;
   }

   public void addRow(Object[] row) {
      // The array is stored as passed, so later changes to it show through the getters.
      this.rows.add(row);
   }

   @Override
   public boolean previous() throws Exception {
      if (this.cursor <= 0) {
         return false;
      } else {
         --this.cursor;
         return true;
      }
   }

   @Override
   public boolean next() throws Exception {
      // With three rows the cursor goes to 0, 1 and 2, then next returns false. With no rows, size
      // minus one equals -1 and it fails at once.
      if (this.cursor == this.rows.size() - 1) {
         return false;
      } else {
         ++this.cursor;
         return true;
      }
   }

   @Override
   public boolean isValidIndex(int index) throws Exception {
      return index >= 0 && index < this.cursor;
   }

   @Override
   public void clearRows() throws Exception {
      this.cursor = -1;
      this.rows = new ArrayList();
   }

   @Override
   public ColumnInfo[] getColumns() throws Exception {
      return this.columns;
   }

   @Override
   public Object getObject(int column) throws Exception {
      return this.rows.get(this.cursor)[column];
   }

   @Override
   public Object getConvertedObject(int column, int targetType) throws Exception {
      Object value = this.rows.get(this.cursor)[column];
      if (value == null) {
         return value;
      } else if (targetType != this.columns[column].getType()) {
         int scale = this.columns[column].getScale();
         return this.converter.convert(String.valueOf(value), targetType, scale);
      } else {
         return value;
      }
   }

   @Override
   public int getColumnCount() {
      // The count comes from the current row's array length, not from columns.
      return this.rows.get(this.cursor).length;
   }

   @Override
   public int getUpdateCount() throws Exception {
      return -1;
   }

   @Override
   public void setListener(RowSourceListener listener) {
   }
}
