/*
 * One query cache per connection configuration, kept while the configuration is in use.
 */
package QuaneVan;

import java.util.Map;
import java.util.WeakHashMap;

final class QueryCaches {
   private static final Map<ConnectionProperties, QueryCache> CACHES = new WeakHashMap<>();

   private QueryCaches() {
   }

   static synchronized QueryCache getCache(OperationContext context, ConnectionProperties config) {
      return CACHES.computeIfAbsent(config, c -> new QueryCache());
   }
}
