/*
 * Receives rows one at a time.
 */
package QuaneVan;

public interface RowHandler {
   void onRow(DataRow row) throws TemplateException;
}
