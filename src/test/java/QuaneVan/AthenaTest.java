/*
 * Drives the Athena and Glue operations against the url of the class rule, which both endpoints
 * point to. Each test builds an OperationContext whose output rows land in the shared rows list,
 * so counts and field values can be checked after execute. Queries are started, cached, awaited
 * through a session entry and stopped. Table listings are compared for the Athena metadata path
 * and the Glue path. The last test checks which option sets the connection settings select.
 */
package QuaneVan;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;

public class AthenaTest {
   @ClassRule
   public static final StandIn STAND_IN = new StandIn("2");

   /**
    * JUnit makes a new instance for each test method, so settings such as Schema or Catalog do not
    * carry over between tests.
    */
   private final ConnectionProperties config = new ConnectionProperties();
   private final List<DataRow> rows = new ArrayList<>();

   public AthenaTest() {
      config.set("AthenaEndpoint", STAND_IN.url);
      config.set("GlueEndpoint", STAND_IN.url);
      config.set("AccessKey", "AKIDEXAMPLE");
      config.set("SecretKey", "secret");
   }

   /**
    * Inputs come as name, value pairs, so an odd count would read past the end of the array.
    */
   private OperationContext context(String... inputs) {
      // Each row the operation emits is appended to rows through this callback.
      OperationContext context = new OperationContext(config, rows::add);
      context.setObject("connection", new AthenaConnection(config));
      for (int i = 0; i < inputs.length; i += 2) {
         context.getInput().set(inputs[i], inputs[i + 1]);
      }
      return context;
   }

   private String run(String query, String... inputs) throws Exception {
      OperationContext context = context(inputs);
      context.getInput().set("query", query);
      context.getInput().set("S3StagingDirectory", "s3://results/");
      context.getInput().set("Database", "sampledb");
      // The helper reads the last emitted row, so a run that emits nothing fails on get(-1).
      new CachedQueryOperation(true).execute(context);
      DataRow row = rows.get(rows.size() - 1);
      // The result file is expected at the staging directory, followed by the execution id and
      // .csv.
      assertEquals("s3://results/" + row.get("QueryExecutionId") + ".csv", row.get("OutputLocation"));
      return row.get("QueryExecutionId");
   }

   @Test
   public void queryRunsAndIsCachedWhenAsked() throws Exception {
      String first = run("SELECT * FROM elb_logs", "cacheresults", "true");
      assertEquals(1, rows.size());
      // Asking for caching again with the same query must give back the first id. The run without
      // cacheresults starts a new execution. Each run still adds a row, three in all.
      assertEquals(first, run("SELECT * FROM elb_logs", "cacheresults", "true"));
      assertNotEquals(first, run("SELECT * FROM elb_logs"));
      assertEquals(3, rows.size());
   }

   private String start(String query) throws Exception {
      // The first argument is built from the query's hash, so each query text passes its own
      // value.
      return new AthenaClient(context(), config).startQueryExecution(QueryRequests.build("test-" + query.hashCode(), null,
         "sampledb", query, null, null, "s3://results/", null, null));
   }

   @Test
   public void queryLeftInTheSessionIsAwaited() throws Exception {
      String id = start("SELECT origin FROM flights");
      Session session = new Session();
      // The session names an execution already under way, and the operation is expected to report
      // that one rather than run SELECT 1.
      session.put("CurrentlyProcessingQueryId", id);
      OperationContext context = context("query", "SELECT 1");
      context.setObject("session", session);
      new CachedQueryOperation(false).execute(context);
      assertEquals(id, rows.get(0).get("QueryExecutionId"));
      // After the wait the id is removed from the session.
      assertNull(session.get("CurrentlyProcessingQueryId"));
   }

   @Test
   public void cancelledAndFailedQueriesFail() throws Exception {
      String id = start("SELECT * FROM flights");
      // The anonymous subclass gives direct access to call, which sends StopQueryExecution for the
      // started id.
      new AwsJsonClient("athena", "AmazonAthena", "AthenaEndpoint", config) { }
         .call("StopQueryExecution", new JSONObject().put("QueryExecutionId", id));
      Session session = new Session();
      session.put("CurrentlyProcessingQueryId", id);
      OperationContext context = context("query", "SELECT 1");
      context.setObject("session", session);
      try {
         new CachedQueryOperation(false).execute(context);
         fail();
      } catch (TemplateException e) {
         // The stopped execution, left in the session, comes back as a TemplateException with the
         // cancel message.
         assertEquals("Operation was canceled by user.", e.getMessage());
      }
      try {
         run("SELECT * FROM nowhere");
         fail();
      } catch (TemplateException e) {
         // A query on a missing table fails with the service's error text, and neither failure
         // adds a row.
         assertEquals("TABLE_NOT_FOUND: line 1:15: Table 'awsdatacatalog.sampledb.nowhere' does not exist", e.getMessage());
      }
      assertTrue(rows.isEmpty());
   }

   private static String describe(DataRow row) {
      // The three capability flags are joined without spaces, which gives truefalsefalse in the
      // expected strings.
      return row.get("BaseCatalogName") + "." + row.get("BaseSchemaName") + "." + row.get("TableName") + " " + row.get("TableType")
         + " " + row.get("other:SourceTableType") + " " + row.get("S3Path") + " " + row.get("Description") + " "
         + row.get("IsInsertable") + row.get("IsUpdateable") + row.get("IsDeletable");
   }

   @Test
   public void tablesAreListedFromAthenaMetadata() throws Exception {
      config.set("Schema", "sampledb");
      OperationContext context = context();
      // The operation is loaded by name through PluginLoader; the loadFunction call below goes
      // through the same loader.
      TableListOperation operation = (TableListOperation)new PluginLoader().loadOperation("TableListOperation",
         new TemplateContext(new Configuration(), null));
      operation.execute(context);
      // The view has no S3 path or description, so both print as null; its TableType stays TABLE,
      // and VIRTUAL_VIEW shows only in other:SourceTableType.
      assertEquals(List.of(
         "AwsDataCatalog.sampledb.elb_logs TABLE EXTERNAL_TABLE s3://example-data/elb/plaintext/ Load balancer access logs truefalsefalse",
         "AwsDataCatalog.sampledb.flights TABLE EXTERNAL_TABLE s3://example-data/flights/parquet/ Flights by day truefalsefalse",
         "AwsDataCatalog.sampledb.busy_routes TABLE VIRTUAL_VIEW null null truefalsefalse"),
         rows.stream().map(AthenaTest::describe).collect(java.util.stream.Collectors.toList()));
      // The listing also fills TableCache for this context with the three tables.
      assertEquals(3, TableCache.get(context).getTables("AwsDataCatalog", "sampledb").size());
      DataRow row = new DataRow();
      row.set("tab_name", "flights");
      // addMetadata reads tab_name and fills in the catalog, schema and table name.
      operation.addMetadata(row);
      assertEquals("AwsDataCatalog sampledb flights", row.get("BaseCatalogName") + " " + row.get("BaseSchemaName") + " " + row.get("TableName"));
      assertNotNull(new PluginLoader().loadFunction("TableListOperation", "isMetadataOnly", null, new TemplateContext(new Configuration(), null)));

      rows.clear();
      config.set("IncludeTableTypes", "true");
      new TableListOperation().execute(context());
      // With IncludeTableTypes set, the view's source type moves into TableType.
      assertEquals("VIRTUAL_VIEW", rows.get(2).get("TableType"));
   }

   @Test
   public void glueListsEveryPageForTheDefaultCatalogOnly() throws Exception {
      config.set("MetadataDiscoveryMethod", "Glue");
      config.set("Schema", "sampledb");
      // With Glue discovery the source type reads TABLE instead of EXTERNAL_TABLE, as the describe
      // line shows.
      new TableListOperation().execute(context());
      assertEquals(3, rows.size());
      assertEquals("AwsDataCatalog.sampledb.elb_logs TABLE TABLE s3://example-data/elb/plaintext/ Load balancer access logs truefalsefalse",
         describe(rows.get(0)));
      assertEquals("Flights by day", rows.get(1).get("Description"));
      assertEquals("busy_routes", rows.get(2).get("TableName"));

      rows.clear();
      config.set("Catalog", "ExternalCatalog");
      config.set("Schema", "sales");
      new TableListOperation().execute(context());
      // A catalog other than the default one yields no rows from Glue.
      assertTrue(rows.isEmpty());
   }

   @Test
   public void connectionSettingsChooseTheOptionSet() {
      config.set("MetadataDiscoveryMethod", "Glue");
      config.set("ShowS3FilePath", "true");
      config.set("ReportsGMTTime", "false");
      OptionSet options = new AthenaConnectionNameBuilder().getOptionSet(config);
      // Glue discovery together with ShowS3FilePath asks for full column metadata and expands
      // asterisk columns, and ReportsGMTTime follows its own setting.
      assertArrayEquals(new String[]{"COLUMNS"}, (String[])options.get(OptionKey.QueryFullMetadata));
      assertEquals(true, options.get(OptionKey.ExpandAsteriskColumn));
      assertEquals(false, options.get(OptionKey.ReportsGMTTime));

      ConnectionProperties plain = new ConnectionProperties();
      OptionSet athena = new AthenaConnectionNameBuilder().getOptionSet(plain);
      // With no settings there is no full metadata and no expansion, and GMT time is reported.
      assertEquals(0, ((String[])athena.get(OptionKey.QueryFullMetadata)).length);
      assertEquals(false, athena.get(OptionKey.ExpandAsteriskColumn));
      assertEquals(true, athena.get(OptionKey.ReportsGMTTime));
      plain.set("MetadataDiscoveryMethod", "AthenaWithMeta");
      // AthenaWithMeta discovery alone does not turn expansion on.
      assertEquals(false, new AthenaConnectionNameBuilder().getOptionSet(plain).get(OptionKey.ExpandAsteriskColumn));
   }
}
