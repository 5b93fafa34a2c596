/*
 * Makes the rows that row sets are built from.
 */
package QuaneVan;

final class DataFactory {
   private DataFactory() {
   }

   static DataRow create() {
      return new DataRow();
   }
}
