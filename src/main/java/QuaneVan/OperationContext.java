/*
 * The request an operation runs with: the configuration of the connection it serves, named inputs
 * and objects, and output values that pushOutput hands on as one row.
 */
package QuaneVan;

public class OperationContext extends ScriptRequest {
   private final ConnectionProperties config;

   public OperationContext(ConnectionProperties config, RowHandler handler) {
      super(handler);
      this.config = config;
   }

   public ConnectionProperties getConfig() {
      return this.config;
   }

   public String getInput(String name) {
      return getInput().get(name);
   }

   public void setOutput(String name, String value) {
      getOutput().set(name, value);
   }

   public void pushOutput() throws TemplateException {
      flush();
   }
}
