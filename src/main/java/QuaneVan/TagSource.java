/*
 * A parsed template tag: its name, body text and attributes, its line and its template.
 */
package QuaneVan;

import java.util.Vector;

public class TagSource extends TemplateNode {
   final String name;
   final String body;
   final Vector<TagAttribute> attributes;

   TagSource(Template template, int line, String name, String body, Vector<TagAttribute> attributes) {
      super(template, line);
      this.name = name;
      this.body = body;
      this.attributes = attributes;
   }
}
