/*
 * Converts values to the Java type of a java.sql.Types code. Each typed convert takes the target
 * type from its second argument, whose value is not used; convert by type code picks the typed
 * one, and DECIMAL and NUMERIC round to the scale. A value that can't be read as the type fails.
 */
package QuaneVan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Types;

public class ValueConverter {
   public Object convert(Object value, int sqlType, int scale) throws TemplateException {
      switch (sqlType) {
         case Types.TINYINT:
            return convert(value, (byte)0);
         case Types.SMALLINT:
            return convert(value, (short)0);
         case Types.INTEGER:
            return convert(value, 0);
         case Types.BIGINT:
            return convert(value, 0L);
         case Types.REAL:
         case Types.FLOAT:
            return convert(value, 0f);
         case Types.DOUBLE:
            return convert(value, 0d);
         case Types.DECIMAL:
         case Types.NUMERIC:
            return number(value, "DECIMAL").setScale(scale, RoundingMode.HALF_UP);
         case Types.CHAR:
         case Types.VARCHAR:
         case Types.LONGVARCHAR:
            return convert(value, (String)null);
         case Types.BIT:
         case Types.BOOLEAN:
            return convert(value, false);
         case Types.DATE:
         case Types.TIME:
         case Types.TIMESTAMP:
            return convert(value, (DateTimeValue)null);
         default:
            return value;
      }
   }

   public byte convert(Object value, byte type) throws TemplateException {
      return (byte)whole(value, "TINYINT", Byte.MIN_VALUE, Byte.MAX_VALUE);
   }

   public short convert(Object value, short type) throws TemplateException {
      return (short)whole(value, "SMALLINT", Short.MIN_VALUE, Short.MAX_VALUE);
   }

   public int convert(Object value, int type) throws TemplateException {
      return (int)whole(value, "INTEGER", Integer.MIN_VALUE, Integer.MAX_VALUE);
   }

   public long convert(Object value, long type) throws TemplateException {
      return whole(value, "BIGINT", Long.MIN_VALUE, Long.MAX_VALUE);
   }

   public float convert(Object value, float type) throws TemplateException {
      return number(value, "FLOAT").floatValue();
   }

   public double convert(Object value, double type) throws TemplateException {
      return number(value, "DOUBLE").doubleValue();
   }

   public String convert(Object value, String type) {
      return String.valueOf(value);
   }

   /** true, yes, on and 1 are true; false, no, off and 0 are false; numbers are true unless 0. */
   public boolean convert(Object value, boolean type) throws TemplateException {
      if (value instanceof Boolean) {
         return (Boolean)value;
      }
      if (value instanceof Number) {
         return ((Number)value).doubleValue() != 0;
      }
      String text = String.valueOf(value);
      boolean result = StringUtil.toBoolean(text, false);
      if (result != StringUtil.toBoolean(text, true)) {
         throw cannotConvert(value, "BOOLEAN");
      }
      return result;
   }

   public DateTimeValue convert(Object value, DateTimeValue type) throws TemplateException {
      return value instanceof DateTimeValue ? (DateTimeValue)value : DateTimeValue.parse(String.valueOf(value));
   }

   private static BigDecimal number(Object value, String typeName) throws TemplateException {
      try {
         if (value instanceof Boolean) {
            return (Boolean)value ? BigDecimal.ONE : BigDecimal.ZERO;
         }
         return new BigDecimal(String.valueOf(value).trim());
      } catch (NumberFormatException e) {
         throw cannotConvert(value, typeName);
      }
   }

   /** The number without its fraction, which must lie between min and max. */
   private static long whole(Object value, String typeName, long min, long max) throws TemplateException {
      BigDecimal number = number(value, typeName).setScale(0, RoundingMode.DOWN);
      if (number.compareTo(BigDecimal.valueOf(min)) < 0 || number.compareTo(BigDecimal.valueOf(max)) > 0) {
         throw cannotConvert(value, typeName);
      }
      return number.longValue();
   }

   private static TemplateException cannotConvert(Object value, String typeName) {
      return new TemplateException("rsb:convert", "Cannot convert '" + value + "' to " + typeName + ".");
   }
}
