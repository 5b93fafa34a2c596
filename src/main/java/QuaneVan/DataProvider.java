/*
 * Rows served through a cursor that starts before the first row: next and previous move it, and
 * the getters read the row under it.
 */
package QuaneVan;

public interface DataProvider {
   boolean previous() throws Exception;

   boolean next() throws Exception;

   boolean isValidIndex(int index) throws Exception;

   void clearRows() throws Exception;

   ColumnInfo[] getColumns() throws Exception;

   Object getObject(int column) throws Exception;

   /** The value converted to the java.sql.Types code asked for. */
   Object getConvertedObject(int column, int targetType) throws Exception;

   int getColumnCount();

   int getUpdateCount() throws Exception;

   void setListener(RowSourceListener listener);
}
