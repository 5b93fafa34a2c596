/*
 * Rows read one by one: next moves to the following row, and get reads a column of it by name.
 */
package QuaneVan;

public interface ResultRows {
   boolean next();

   String get(String column);

   ValueType[] getColumns();
}
