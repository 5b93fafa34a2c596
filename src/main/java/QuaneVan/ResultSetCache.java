/*
 * A cache of result rows; its rows convert their values with its converter.
 */
package QuaneVan;

class ResultSetCache {
   private final ValueConverter converter;

   ResultSetCache(ValueConverter converter) {
      this.converter = converter;
   }

   ValueConverter getConverter() {
      return this.converter;
   }
}
