/*
 * A field that records are made from: its definition and the name of its type.
 */
package QuaneVan;

interface SourceField {
   FieldDefinition getDefinition();

   String getTypeName();
}
