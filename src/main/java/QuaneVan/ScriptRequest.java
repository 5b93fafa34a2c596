/*
 * A request that a script or plugin handles: named objects from its caller, its input, the data it
 * works on, and the output row that flush hands on to the caller's RowHandler.
 */
package QuaneVan;

import java.util.HashMap;
import java.util.Map;

public class ScriptRequest {
   private final Map<String, Object> objects = new HashMap<>();
   private final DataRow input = new DataRow();
   private final DataRow data = new DataRow();
   private final RowHandler handler;
   private DataRow output = new DataRow();

   public ScriptRequest(RowHandler handler) {
      this.handler = handler;
   }

   public Object getObject(String name) {
      return this.objects.get(name);
   }

   public void setObject(String name, Object value) {
      this.objects.put(name, value);
   }

   public DataRow getInput() {
      return this.input;
   }

   public DataRow getData() {
      return this.data;
   }

   public DataRow getOutput() {
      return this.output;
   }

   /** Hands the output row to the handler and starts a new one. */
   public void flush() throws TemplateException {
      DataRow row = this.output;
      this.output = new DataRow();
      if (this.handler != null) {
         this.handler.onRow(row);
      }
   }
}
