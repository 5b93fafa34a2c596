/*
 * The results of queries by query text. An entry lasts the QueryCacheTTL setting's seconds
 * (3600 when not set).
 */
package QuaneVan;

import java.util.concurrent.ConcurrentHashMap;

public class QueryCache {
   private final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();

   /** The entry of the query, or null when there is none or it has expired. */
   public CacheEntry get(String query) {
      CacheEntry entry = this.entries.get(query);
      if (entry != null && entry.expires <= SystemClock.getInstance().currentTimeMillis()) {
         this.entries.remove(query, entry);
         return null;
      }
      return entry;
   }

   /** Keeps the result when cacheResults is set. */
   public void put(ConnectionProperties config, String queryExecutionId, String query, String outputLocation, boolean cacheResults) {
      if (cacheResults) {
         long ttl = Long.parseLong(StringUtil.defaultIfEmpty(config.get("QueryCacheTTL"), "3600"));
         this.entries.put(query, new CacheEntry(queryExecutionId, outputLocation, SystemClock.getInstance().currentTimeMillis() + ttl * 1000L));
      }
   }
}
