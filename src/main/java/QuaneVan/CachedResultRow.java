/*
 * Holds one row of values for a ResultSetCache and returns them converted to a requested
 * java.sql.Types code using the owner's ValueConverter. A parallel byte array marks each index
 * written through setValue.
 */
package QuaneVan;

import java.sql.Types;

/**
 * CachedResultRow is responsible for converting standard Java wrapper classes to
 * their desired sub-types.
 *
 */
class CachedResultRow
{
  private Object[] values;
  /**
   * Despite the name, an entry becomes 1 whenever setValue writes that index, whatever the value;
   * every entry starts at 0.
   */
  private byte[] nullFlags;
  private ResultSetCache owner;

  /**
   * Initializes a new instance of the <code>CachedResultRow</code> class.
   * @param parent The cache that owns the row.
   * @param values The values for the row.
   */
  public CachedResultRow(ResultSetCache parent, Object[] values)
  {
    this.owner = parent;
    // The array is stored as given, so setValue writes into the caller's array.
    this.values = values;
    nullFlags = new byte[values.length];
  }

  /**
   * Tells whether or not the flag of the specified index is set.
   * @param index The index of the value.
   * @return <b>true</b> if the flag is set by {@link #setValue(int, Object)}, <b>false</b> otherwise.
   */
  public boolean isNull(int index)
  {
    // Out-of-range indexes, negative ones included, report false instead of throwing.
    if ((index > -1) && (index < nullFlags.length))
    {
      return nullFlags[index] == 1;
    }

    return false;
  }

  /**
   * Returns the value of the specified index as the specified type.
   * @param index The index of the value to return.
   * @param type The {@link Types} value to which the value should be converted.
   * @return The value of the specified value as the specified <i>type</i>.
   * @throws Exception
   */
  public Object getValue(int index, int type) throws Exception
  {
    // Valid indexes run from 0 to length minus 1; anything else throws a TemplateException.
    if ((index > -1) && (index < nullFlags.length))
    {
      Object ret = values[index];
      // -99 requests the value without conversion
      if ((ret == null) || (type == -99))
      {
        return ret;
      }

      // The converter is fetched from the owning cache on each conversion.
      ValueConverter converter = owner.getConverter();

      // The second argument's static type selects the converter overload, e.g. INTEGER passes int
      // 0 and DATE a null DateTimeValue; types not listed, such as TIMESTAMP, return the stored
      // object unchanged.
      switch (type)
      {
        case Types.TINYINT:
          return converter.convert(ret, (byte)0);
        case Types.BIGINT:
          return converter.convert(ret, (long)0);
        case Types.INTEGER:
          return converter.convert(ret, 0);
        case Types.SMALLINT:
          return converter.convert(ret, (short)0);
        case Types.FLOAT:
          return converter.convert(ret, (float)0);
        case Types.DOUBLE:
          return converter.convert(ret, (double)0);
        case Types.VARCHAR:
          return converter.convert(ret, (String)null);
        case Types.BOOLEAN:
          return converter.convert(ret, false);
        case Types.DATE:
          return converter.convert(ret, (DateTimeValue)null);
        default:
          return ret;
      }
    }

    throw new TemplateException("ResultSetCacheRow",
        Messages.format("Index out of range: The index must be between 1 and {0}.", index));
  }

  /**
   * Sets the value at the specified index.
   * @param index The index of the value.
   * @param value The value to associate with the specified index.
   */
  public void setValue(int index, Object value)
  {
    // Indexes outside the array are ignored silently.
    if ((-1 < index) && (index < values.length))
    {
      // Set the value.
      values[index] = value;
      // Set the flag.
      nullFlags[index] = 1;
    }
  }
}
