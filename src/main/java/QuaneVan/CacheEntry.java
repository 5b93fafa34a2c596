/*
 * A query's cached result: its execution id and output location, until it expires.
 */
package QuaneVan;

public class CacheEntry {
   private final String queryExecutionId;
   private final String outputLocation;
   final long expires;

   CacheEntry(String queryExecutionId, String outputLocation, long expires) {
      this.queryExecutionId = queryExecutionId;
      this.outputLocation = outputLocation;
      this.expires = expires;
   }

   public String getQueryExecutionId() {
      return this.queryExecutionId;
   }

   public String getOutputLocation() {
      return this.outputLocation;
   }
}
