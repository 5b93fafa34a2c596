/*
 * An operation, loaded by name: it runs in a context, reading the context's inputs and pushing
 * output rows.
 */
package QuaneVan;

public interface Operation {
   void execute(OperationContext context) throws TemplateException;

   String getDescription();
}
