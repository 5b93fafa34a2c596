package QuaneVan;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.rules.ExternalResource;

/** Starts the stand-in server of stubs/ on a free local port, with its page size, for the tests of a class. */
public class StandIn extends ExternalResource {
   private final String pageSize;
   private Process process;
   String url;

   StandIn(String pageSize) {
      this.pageSize = pageSize;
   }

   @Override
   protected void before() throws Exception {
      process = new ProcessBuilder("python3", "stubs/aws_standin.py", "0", pageSize).redirectErrorStream(true).start();
      String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
      url = "http://localhost:" + line.substring("listening on ".length());
   }

   @Override
   protected void after() {
      process.destroy();
   }
}
