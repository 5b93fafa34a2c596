/*
 * Builds the body of Athena's StartQueryExecution. The operation name is the request's
 * idempotency token; values left empty are left out.
 */
package QuaneVan;

import org.json.JSONObject;

/**
 * Passes each optional value through empty, which calls StringUtil.defaultIfEmpty with a null
 * default; putOpt adds nothing for a null value. Each nested object is attached only when at least
 * one of its values went in, so no empty objects reach the request.
 */
final class QueryRequests {
   private QueryRequests() {
   }

   static JSONObject build(String opName, String dataSource, String database, String query, String encryptionType,
         String encryptionKey, String s3StagingDirectory, String workGroup, QueryParameters parameters) {
      JSONObject context = new JSONObject().putOpt("Catalog", empty(dataSource)).putOpt("Database", empty(database));
      JSONObject encryption = new JSONObject().putOpt("EncryptionOption", empty(encryptionType)).putOpt("KmsKey", empty(encryptionKey));
      JSONObject result = new JSONObject().putOpt("OutputLocation", empty(s3StagingDirectory));
      // Encryption sits inside ResultConfiguration, so it is added before result is tested for
      // emptiness; encryption alone then makes result non-empty.
      if (!encryption.isEmpty()) {
         result.put("EncryptionConfiguration", encryption);
      }
      JSONObject request = new JSONObject().put("QueryString", query).put("ClientRequestToken", opName)
         .putOpt("WorkGroup", empty(workGroup));
      if (!context.isEmpty()) {
         request.put("QueryExecutionContext", context);
      }
      if (!result.isEmpty()) {
         request.put("ResultConfiguration", result);
      }
      // A null or empty parameter list leaves ExecutionParameters out; the values go as a JSON
      // array in their given order.
      if (parameters != null && !parameters.getValues().isEmpty()) {
         request.put("ExecutionParameters", parameters.getValues());
      }
      return request;
   }

   private static String empty(String value) {
      return StringUtil.defaultIfEmpty(value, null);
   }
}
