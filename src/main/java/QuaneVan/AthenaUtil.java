/*
 * Athena helpers: the name a query runs under and the metadata of a table.
 */
package QuaneVan;

import java.util.UUID;

final class AthenaUtil {
   private AthenaUtil() {
   }

   /**
    * The idempotency token of a query: the operation name (query when empty) and a new UUID, or,
    * where the HTTP exchange is replayed from a test file, a UUID of zeros so the request repeats.
    */
   static String resolveOperationName(String name, boolean replayed) {
      UUID id = replayed ? new UUID(0, 0) : UUID.randomUUID();
      return StringUtil.defaultIfEmpty(name, "query") + "-" + id;
   }

   /** What Athena tells of a table: its type, description and location. */
   static class TableMetadata {
      final String tableType;
      final String description;
      final String location;

      TableMetadata(String tableType, String description, String location) {
         this.tableType = tableType;
         this.description = description;
         this.location = location;
      }
   }
}
