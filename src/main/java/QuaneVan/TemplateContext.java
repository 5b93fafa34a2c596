/*
 * The context a template runs in: its configuration, output and feed streams, the current item
 * and request, the elements being processed and the line reached, and the errors handled.
 */
package QuaneVan;

import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class TemplateContext {
   public OutputStream feedStream;
   final State state = new State();
   private final Configuration configuration;
   private final OutputStream outputStream;
   private final BaseAttributeItem item = new BaseAttributeItem();
   private final BaseAttributeItem request = new BaseAttributeItem();
   private final Stack<TemplateElement> elements = new Stack<>();
   private final Vector<TemplateException> errors = new Vector<>();
   private int line;

   /** What the template's connectors and operations leave for the parts after them. */
   static class State {
      final Stack<SqlConnector> connectors = new Stack<>();
      final Hashtable<String, TableInfo> tableInfos = new Hashtable<>();
   }

   public TemplateContext(Configuration configuration, OutputStream outputStream) {
      this.configuration = configuration;
      this.outputStream = outputStream;
   }

   public Configuration getConfiguration() {
      return this.configuration;
   }

   public OutputStream getOutputStream() {
      return this.outputStream;
   }

   public BaseAttributeItem getItem() {
      return this.item;
   }

   public BaseAttributeItem getRequest() {
      return this.request;
   }

   public void setLine(int line) {
      this.line = line;
   }

   public void enter(TemplateElement element) {
      this.elements.push(element);
   }

   public void exit(TemplateElement element) {
      this.elements.remove(element);
   }

   public void handleError(TemplateElement element, TemplateException error) {
      this.errors.add(error);
   }
}
