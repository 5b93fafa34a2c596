/*
 * Decides on the columns of a request when it is initialized in a template context.
 */
package QuaneVan;

interface ColumnHandler {
   void initialize(TemplateContext context) throws TemplateException;
}
