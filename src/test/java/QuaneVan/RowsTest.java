/*
 * Covers row access and value conversion. CachedResultSet and CachedResultRow pass values through
 * ValueConverter, whose errors come back as TemplateException. The file also checks the rows of
 * two character set tables and how DateTimeConvertingFactory turns string fields into date-time
 * ones. Last, it checks how JsonDataHandler turns JSON lines written in chunks of any size into
 * rows, with trailing non-JSON text kept as the error.
 */
package QuaneVan;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class RowsTest {
   @Test
   public void cachedResultSetWalksAndConvertsRows() throws Exception {
      ColumnInfo[] columns = {
         new ColumnInfo("n", "", "string", Types.VARCHAR, 0),
         new ColumnInfo("d", "", "string", Types.VARCHAR, 2)};
      CachedResultSet rows = new CachedResultSet(columns, new ValueConverter());
      rows.addRow(new Object[]{"42", "3.14159"});
      rows.addRow(new Object[]{"7", null});
      // Before the first next there is no earlier row, so previous returns false.
      assertFalse(rows.previous());
      assertTrue(rows.next());
      assertEquals(42, rows.getConvertedObject(0, Types.INTEGER));
      // ValueConverter parses 3.14159 as a BigDecimal and rounds it half up to scale 2, the last
      // ColumnInfo argument of column d, which gives 3.14.
      assertEquals(new BigDecimal("3.14"), rows.getConvertedObject(1, Types.DECIMAL));
      assertEquals("42", rows.getConvertedObject(0, Types.VARCHAR));
      assertTrue(rows.next());
      assertEquals("7", rows.getObject(0));
      assertFalse(rows.next());
      assertTrue(rows.previous());
      assertEquals("42", rows.getObject(0));
      // After clearRows the set is empty, so next finds nothing.
      rows.clearRows();
      assertFalse(rows.next());
   }

   @Test
   public void cachedResultRowConvertsToTheTypeAsked() throws Exception {
      CachedResultRow row = new CachedResultRow(new ResultSetCache(new ValueConverter()),
         new Object[]{"42", "true", "2024-01-02", "abc"});
      // whole cuts "42" to 42, which lies within the INTEGER range; BIGINT and DOUBLE turn the
      // same text into 42L and 42.0.
      assertEquals(42, row.getValue(0, Types.INTEGER));
      assertEquals(42L, row.getValue(0, Types.BIGINT));
      assertEquals(42.0, row.getValue(0, Types.DOUBLE));
      assertEquals(true, row.getValue(1, Types.BOOLEAN));
      assertEquals(1704153600L, ((DateTimeValue)row.getValue(2, Types.DATE)).getTimestamp());
      // -99 matches no case in ValueConverter.convert, so the value comes back unchanged.
      assertEquals("abc", row.getValue(3, -99));
      assertFalse(row.isNull(0));
      row.setValue(0, 5);
      assertTrue(row.isNull(0));
      // 5 goes through number and whole to (short)5, which lies inside the SMALLINT range.
      assertEquals((short)5, row.getValue(0, Types.SMALLINT));
   }

   @Test
   public void conversionErrorsAreReported() throws Exception {
      CachedResultRow row = new CachedResultRow(new ResultSetCache(new ValueConverter()), new Object[]{"abc", "300"});
      // These messages come from cannotConvert. "300" parses, but whole rejects it because 300 >
      // Byte.MAX_VALUE (127). "abc" fails BigDecimal parsing for INTEGER. For BOOLEAN it fails
      // because toBoolean gives different answers with the two defaults.
      String[] expected = {
         "Cannot convert 'abc' to INTEGER.", "Cannot convert 'abc' to BOOLEAN.",
         "Cannot convert '300' to TINYINT.", "Index out of range: The index must be between 1 and 2."};
      for (int i = 0; i < expected.length; i++) {
         try {
            switch (i) {
               case 0: row.getValue(0, Types.INTEGER); break;
               case 1: row.getValue(0, Types.BOOLEAN); break;
               case 2: row.getValue(1, Types.TINYINT); break;
               default: row.getValue(2, Types.INTEGER);
            }
            fail();
         } catch (TemplateException e) {
            assertEquals(expected[i], e.getMessage());
         }
      }
   }

   @Test
   public void systemTablesListTheirRows() throws Exception {
      ResultRows charsets = new CharacterSetList(new ValueType[0]).buildRowSet();
      List<String> names = new ArrayList<>();
      while (charsets.next()) {
         names.add(charsets.get("character_set_name") + " " + charsets.get("DEFAULT_COLLATE_NAME")
            + " " + charsets.get("MAXLEN") + " " + charsets.get("DESCRIPTION"));
      }
      // Forty-one character sets come back, and the first and last rows are checked in full.
      assertEquals(41, names.size());
      assertEquals("big5 big5_chinese_ci 2 Big5 Traditional Chinese", names.get(0));
      assertEquals("gb18030 gb18030_chinese_ci 4 China National Standard GB18030", names.get(40));

      ResultRows collations = new CollationsTableFunction(new ColumnInfo[0]).buildRowSet();
      int count = 0;
      String latin1 = null;
      while (collations.next()) {
         count++;
         if ("latin1".equals(collations.get("CHARACTER_SET_NAME"))) {
            latin1 = collations.get("COLLATION_NAME") + " " + collations.get("ID") + " " + collations.get("IS_DEFAULT")
               + " " + collations.get("IS_COMPILED") + " " + collations.get("SORTLEN");
         }
      }
      assertEquals(41, count);
      assertEquals("latin1_swedish_ci 8 YES YES 1", latin1);
   }

   @Test
   public void dateTimeFactoryRebuildsItsDerivedFields() throws Exception {
      DateTimeConvertingFactory factory = new DateTimeConvertingFactory("created", "epoch");
      ColumnField text = new ColumnField(new FieldType(DataType.STRING, "yyyy-MM-dd"));
      DerivedField source = new DerivedField("raw", text, null);
      DerivedField field = new DerivedField("epoch", text, source);
      // The factory accepts a derived field named as its second constructor argument and rejects
      // other names.
      assertTrue(factory.accepts(field));
      assertFalse(factory.accepts(new DerivedField("other", text, source)));
      DerivedField record = (DerivedField)factory.createRecord(field);
      assertEquals("created", record.getTypeName());
      assertEquals(DataType.DATETIME, record.getDefinition().getFieldType().getDataType());
      assertSame(source, record.getSourceField());

      FieldDefinition converted = DateTimeConvertingFactory.toDateTime(text);
      assertEquals(DataType.DATETIME, converted.getFieldType().getDataType());
      assertEquals("yyyy-MM-dd", converted.getFieldType().getFormat(null));
      // A definition that is already date-time comes back as the same object, and so does a
      // derived field.
      assertSame(converted, DateTimeConvertingFactory.toDateTime(converted));
      assertSame(field, DateTimeConvertingFactory.toDateTime(field));
   }

   /**
    * Three JSON lines: the column names come first, then one object per row, where an empty object
    * yields null.
    */
   private static final String LINES = "{\"columnInfo\":[{\"name\":\"id\"},{\"name\":\"city\"}]}\n"
      + "{\"data\":[{\"varCharValue\":\"1\"},{\"varCharValue\":\"Oslo\"}]}\n"
      + "{\"data\":[{\"varCharValue\":\"2\"},{}]}\n";

   private static List<String> feed(String text, int chunk, Vector<String> paths, String[] error) throws Exception {
      return feed(text, chunk, 0, paths, error);
   }

   /** Writes text in chunks, each copied to the given offset of a larger array. */
   private static List<String> feed(String text, int chunk, int offset, Vector<String> paths, String[] error) throws Exception {
      List<String> rows = new ArrayList<>();
      JsonDataHandler handler = new JsonDataHandler(new ScriptRequest(null), paths, row -> rows.add(row.toString()));
      char[] chars = text.toCharArray();
      for (int pos = 0; pos < chars.length; pos += chunk) {
         // The last chunk may be shorter: for 10 characters and a chunk of 4 the lengths are 4, 4
         // and 2.
         int length = Math.min(chars.length, pos + chunk) - pos;
         // The slots before the offset are left blank, so the handler must honour its offset
         // argument.
         char[] part = new char[offset + length];
         System.arraycopy(chars, pos, part, offset, length);
         handler.write(part, offset, length);
      }
      // Whatever getText holds after close is read back as the error text.
      handler.close();
      error[0] = handler.getText();
      return rows;
   }

   @Test
   public void jsonLinesBecomeRowsInAnyChunks() throws Exception {
      String[] error = new String[1];
      List<String> expected = List.of("id=1, city=Oslo", "id=2, city=null");
      // Every chunk size from 1 up to the whole text must give the same rows, wherever the line
      // breaks fall relative to chunk ends.
      for (int chunk = 1; chunk <= LINES.length(); chunk++) {
         assertEquals(expected, feed(LINES, chunk, new Vector<>(), error));
      }
      // The given paths rename the columns in order.
      assertEquals(List.of("a=1, b=Oslo", "a=2, b=null"), feed(LINES, 7, new Vector<>(List.of("a", "b")), error));
      // A non-JSON line after the first data line ends the rows, and its text becomes the error.
      assertEquals(expected.subList(0, 1), feed(LINES.substring(0, LINES.lastIndexOf("{\"data")) + "Access denied\n", 5, new Vector<>(), error));
      assertEquals("Access denied", error[0]);
   }

   @Test
   public void errorTextWrittenAtAnOffsetEndsTheRows() throws Exception {
      String[] error = new String[1];
      String denied = "Access denied for user 'bob' (code 42)";
      // The error text follows the last newline with no newline of its own; both rows still come
      // out, and the text is read back whole.
      assertEquals(List.of("id=1, city=Oslo", "id=2, city=null"), feed(LINES + denied, 7, 5, new Vector<>(), error));
      assertEquals(denied, error[0]);
   }
}
