/*
 * The type of a field: its data type and the format its values are written in, if any.
 */
package QuaneVan;

class FieldType {
   private final DataType dataType;
   private final String format;

   FieldType(DataType dataType, String format) {
      this.dataType = dataType;
      this.format = format;
   }

   DataType getDataType() {
      return this.dataType;
   }

   /** The format, or the given default when the type has none. */
   String getFormat(String defaultFormat) {
      return this.format != null ? this.format : defaultFormat;
   }
}
