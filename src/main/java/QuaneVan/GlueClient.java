/*
 * A client of the AWS Glue Data Catalog (the GlueEndpoint setting), used for metadata when the
 * MetadataDiscoveryMethod setting is Glue. getTables reads one page of a database's tables, each
 * as a row whose nested values are named by their path, such as StorageDescriptor.Location.
 */
package QuaneVan;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class GlueClient extends AwsJsonClient {
   private String nextToken;

   public GlueClient(OperationContext context, ConnectionProperties config) {
      super("glue", "AWSGlue", "GlueEndpoint", config);
   }

   public boolean isEnabled() {
      return StringUtil.equalsIgnoreCase("Glue", this.config.get("MetadataDiscoveryMethod"));
   }

   /** One page of tables, from the page that the token names (the first when it is empty). */
   public List<DataRow> getTables(String database, String token) throws TemplateException {
      JSONObject page = call("GetTables", new JSONObject().put("DatabaseName", database)
         .putOpt("NextToken", StringUtil.isNullOrEmpty(token) ? null : token));
      this.nextToken = page.optString("NextToken", null);
      List<DataRow> rows = new ArrayList<>();
      JSONArray tables = page.getJSONArray("TableList");
      for (int i = 0; i < tables.length(); i++) {
         DataRow row = new DataRow();
         flatten(tables.getJSONObject(i), "", row);
         rows.add(row);
      }
      return rows;
   }

   private static void flatten(JSONObject object, String prefix, DataRow row) {
      for (String key : object.keySet()) {
         Object value = object.get(key);
         if (value instanceof JSONObject) {
            flatten((JSONObject)value, prefix + key + ".", row);
         } else if (!(value instanceof JSONArray)) {
            row.set(prefix + key, String.valueOf(value));
         }
      }
   }

   /** The token of the page after the last one read, or null after the last page. */
   public String getNextToken() {
      return this.nextToken;
   }
}
