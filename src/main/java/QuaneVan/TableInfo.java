/*
 * The metadata of a table: its columns, and the columns of the query that selects from it, where
 * a column named * selects them all.
 */
package QuaneVan;

import java.util.Vector;

class TableInfo {
   final Vector<ColumnInfo> columns = new Vector<>();
   final Vector<ColumnInfo> selectList = new Vector<>();
}
