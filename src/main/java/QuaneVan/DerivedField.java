/*
 * A field derived from a source field: named by its type, it has the definition it was given and
 * keeps the field it comes from.
 */
package QuaneVan;

class DerivedField extends FieldDefinition implements SourceField {
   private final String typeName;
   private final FieldDefinition definition;
   private final SourceField sourceField;

   DerivedField(String typeName, FieldDefinition definition, SourceField sourceField) {
      this.typeName = typeName;
      this.definition = definition;
      this.sourceField = sourceField;
   }

   @Override
   public FieldDefinition getDefinition() {
      return this.definition;
   }

   @Override
   public String getTypeName() {
      return this.typeName;
   }

   SourceField getSourceField() {
      return this.sourceField;
   }

   @Override
   FieldType getFieldType() {
      return this.definition.getFieldType();
   }
}
