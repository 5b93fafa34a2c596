/*
 * A formatter: gives the text of a group rewritten with the formatter's arguments.
 */
package QuaneVan;

public interface Function {
   String apply(String group, String[] args) throws TemplateException;
}
