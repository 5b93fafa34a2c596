/*
 * An operation that describes metadata, filling rows with what its last run found.
 */
package QuaneVan;

public interface MetadataProvider {
   boolean isMetadataOnly();

   boolean isSchemaOnly();

   void addMetadata(DataRow row) throws TemplateException;

   void populateRow(DataRow row) throws TemplateException;
}
