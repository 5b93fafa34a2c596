/*
 * A client of Amazon Athena (the AthenaEndpoint setting): starts queries, waits for their end,
 * and lists the tables of a database.
 */
package QuaneVan;

import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class AthenaClient extends AwsJsonClient {
   private static final long POLL_MILLIS = 100;
   private TemplateException error;

   /** The end of a query: its final state and where its results are. */
   public static class QueryResult {
      private final String state;
      private final String outputLocation;

      QueryResult(String state, String outputLocation) {
         this.state = state;
         this.outputLocation = outputLocation;
      }

      /** SUCCEEDED, FAILED or CANCELLED, as Athena reports it. */
      public String getState() {
         return this.state;
      }

      public String getOutputLocation() {
         return this.outputLocation;
      }
   }

   public AthenaClient(OperationContext context, ConnectionProperties config) {
      super("athena", "AmazonAthena", "AthenaEndpoint", config);
   }

   /** Starts the query that the StartQueryExecution body describes and gives its id. */
   public String startQueryExecution(JSONObject request) throws TemplateException {
      return call("StartQueryExecution", request).getString("QueryExecutionId");
   }

   /** Waits until the query ends; a failed query leaves its reason as the client's error. */
   public QueryResult getQueryResult(String queryExecutionId) throws TemplateException {
      JSONObject request = new JSONObject().put("QueryExecutionId", queryExecutionId);
      while (true) {
         JSONObject execution = call("GetQueryExecution", request).getJSONObject("QueryExecution");
         JSONObject status = execution.getJSONObject("Status");
         String state = status.getString("State");
         if (state.equals("FAILED")) {
            this.error = new TemplateException("athena:query", status.optString("StateChangeReason", "The query failed."));
         }
         if (!state.equals("QUEUED") && !state.equals("RUNNING")) {
            JSONObject result = execution.optJSONObject("ResultConfiguration");
            return new QueryResult(state, result == null ? null : result.optString("OutputLocation", null));
         }
         try {
            Thread.sleep(POLL_MILLIS);
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw OperationErrors.create("Interrupted while waiting for query " + queryExecutionId + ".");
         }
      }
   }

   public TemplateException getError() {
      return this.error;
   }

   /** The tables of the database by name, in Athena's order, read page by page; null without a database. */
   public HashMap getTableMetadata(String catalog, String database) throws TemplateException {
      if (StringUtil.isNullOrEmpty(database)) {
         return null;
      }
      LinkedHashMap<String, AthenaUtil.TableMetadata> tables = new LinkedHashMap<>();
      String token = null;
      do {
         JSONObject page = call("ListTableMetadata", new JSONObject().put("CatalogName", catalog)
            .put("DatabaseName", database).putOpt("NextToken", token));
         JSONArray list = page.getJSONArray("TableMetadataList");
         for (int i = 0; i < list.length(); i++) {
            JSONObject table = list.getJSONObject(i);
            JSONObject parameters = table.optJSONObject("Parameters", new JSONObject());
            tables.put(table.getString("Name"), new AthenaUtil.TableMetadata(table.optString("TableType", null),
               parameters.optString("comment", null), parameters.optString("location", null)));
         }
         token = page.optString("NextToken", null);
      } while (token != null);
      return tables;
   }
}
