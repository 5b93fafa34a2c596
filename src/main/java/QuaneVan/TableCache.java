/*
 * The tables' metadata by catalog and schema, kept in the context's "tablecache" object.
 */
package QuaneVan;

import java.util.HashMap;
import java.util.Map;

public class TableCache {
   private final Map<String, HashMap> tables = new HashMap<>();

   static TableCache get(ScriptRequest context) {
      TableCache cache = (TableCache)context.getObject("tablecache");
      return cache != null ? cache : new TableCache();
   }

   static void save(ScriptRequest context, TableCache cache) {
      context.setObject("tablecache", cache);
   }

   void putTables(String catalog, String schema, HashMap metadata) {
      this.tables.put(catalog + "." + schema, metadata);
   }

   /** The metadata by table name, or null when none is kept. */
   HashMap getTables(String catalog, String schema) {
      return this.tables.get(catalog + "." + schema);
   }
}
