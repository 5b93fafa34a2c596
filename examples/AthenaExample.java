/*
 * The library's example. Against the stand-in server, it lists the tables of the sampledb database
 * through TableListOperation and runs a query through CachedQueryOperation, printing their output
 * rows. Start the stand-in with `python3 stubs/aws_standin.py 8080`, then run `mvn -q compile exec:exec`
 * (add -Dexample.endpoint=http://localhost:PORT for another port).
 */
import QuaneVan.AthenaConnection;
import QuaneVan.CachedQueryOperation;
import QuaneVan.ConnectionProperties;
import QuaneVan.OperationContext;
import QuaneVan.TableListOperation;

public class AthenaExample {
   public static void main(String[] args) throws Exception {
      ConnectionProperties settings = new ConnectionProperties();
      settings.set("AthenaEndpoint", args.length > 0 ? args[0] : "http://localhost:8080");
      settings.set("AccessKey", "AKIDEXAMPLE");
      settings.set("SecretKey", "example-secret");
      settings.set("Schema", "sampledb");

      System.out.println("Tables of sampledb:");
      new TableListOperation().execute(context(settings));

      System.out.println("Query:");
      OperationContext query = context(settings);
      query.getInput().set("query", "SELECT origin, count(*) AS flights FROM flights GROUP BY origin");
      query.getInput().set("Database", "sampledb");
      query.getInput().set("S3StagingDirectory", "s3://example-results/");
      new CachedQueryOperation(true).execute(query);
   }

   private static OperationContext context(ConnectionProperties settings) {
      OperationContext context = new OperationContext(settings, row -> System.out.println("  " + row));
      context.setObject("connection", new AthenaConnection(settings));
      return context;
   }
}
