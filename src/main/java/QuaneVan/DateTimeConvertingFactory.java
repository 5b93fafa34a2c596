/*
 * Field converter factory that accepts derived fields of one configured type name and rebuilds
 * them as new derived fields named baseName. A static helper retypes string columns as DATETIME.
 */
package QuaneVan;

/**
 * Converts fields to DATETIME.
 */
class DateTimeConvertingFactory implements FieldConverterFactory
{
  /**
   * The name given to the created derived fields.
   */
  protected final String baseName;
  
  private final String typeName;
  
  /**
   * Initializes a new instance of the {@link DateTimeConvertingFactory} class.
   * @param factoryName Represents the name given to the created derived fields.
   * @param typeName Represents the type name.
   */
  DateTimeConvertingFactory(String factoryName, String typeName)
  {
    baseName = factoryName;
    this.typeName = typeName;
  }
  
  @Override
  public FieldDefinition createRecord(final SourceField field) throws Exception
  {
    // accepts guarantees the field is a DerivedField, so this cast holds when callers check
    // accepts first; the new field takes the field's definition retyped by toDateTime and keeps its
    // underlying source field.
    return new DerivedField(baseName, toDateTime(field.getDefinition()), 
      ((DerivedField)field).getSourceField());
  }
  
  @Override
  public boolean accepts(final SourceField field)
  {
    // Type names are compared through StringUtil.areEqual, and fields that are not derived are
    // always rejected.
    return field instanceof DerivedField 
      && StringUtil.areEqual(field.getTypeName(), typeName);
  }
  
  /**
   * Represents a static method that checks if the specified field can be converted to DATETIME.
   * @param field Represents the field to check.
   * @return Either the specified field or a converted field.
   */
  protected static FieldDefinition toDateTime(final FieldDefinition field)
  {
    // Only ColumnField instances with STRING data are replaced, by a new DATETIME column keeping
    // the format returned for a null argument; everything else is returned unchanged as the same
    // object.
    if(field instanceof ColumnField)
    {
      final FieldType type = field.getFieldType();
      // We convert fields that are of type STRING to DATETIME.
      if(type.getDataType() == DataType.STRING)
        return new ColumnField(new FieldType(DataType.DATETIME, type.getFormat(null)));
    }
    
    return field;
  }
}
