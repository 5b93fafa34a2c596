/*
 * A field read from a column, of a given type.
 */
package QuaneVan;

class ColumnField extends FieldDefinition {
   private final FieldType type;

   ColumnField(FieldType type) {
      this.type = type;
   }

   @Override
   FieldType getFieldType() {
      return this.type;
   }
}
