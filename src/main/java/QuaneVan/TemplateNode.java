/*
 * A node of a parsed template: the line it starts on and the template it stands in.
 */
package QuaneVan;

class TemplateNode {
   int line;
   Template template;

   TemplateNode(Template template, int line) {
      this.template = template;
      this.line = line;
   }
}
