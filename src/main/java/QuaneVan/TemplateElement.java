/*
 * A part of a template that is processed in a context.
 */
package QuaneVan;

public interface TemplateElement {
   void process(TemplateContext context) throws TemplateException;
}
