/*
 * Makes converted records of the fields it accepts.
 */
package QuaneVan;

interface FieldConverterFactory {
   FieldDefinition createRecord(SourceField field) throws Exception;

   boolean accepts(SourceField field);
}
