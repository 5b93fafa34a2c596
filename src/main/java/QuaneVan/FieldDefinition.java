/*
 * The definition of a field of a record.
 */
package QuaneVan;

abstract class FieldDefinition {
   abstract FieldType getFieldType();
}
