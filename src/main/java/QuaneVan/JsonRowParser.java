/*
 * Reads rows from JSON written in chunks, one JSON object per line. The rows path names the
 * array that holds a row's entries and the value path the member of each entry that holds its
 * value. Column names are either fixed by setColumns or read from the array at the columns path,
 * each entry's name at the column name path. Paths are written $.a.b.
 */
package QuaneVan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonRowParser {
   /**
    * Holds text received but not yet ended by a newline, so a line split across several writes is
    * parsed only once it is complete.
    */
   private final StringBuilder pending = new StringBuilder();
   private JsonFormat format;
   private List<String> columns;
   private boolean fixedColumns;
   private String columnsPath;
   private String columnNamePath;
   private String rowsPath;
   private String valuePath;
   private RowHandler handler;
   private List<String> columnsKeys;
   private List<String> columnNameKeys;
   private List<String> rowsKeys;
   private List<String> valueKeys;

   /** A parser for the rows of the request's answer. */
   JsonRowParser(ScriptRequest request) {
   }

   void setFormat(JsonFormat format) {
      this.format = format;
   }

   void setColumns(Vector<String> columns) {
      // The given columns are copied. Once columns are fixed, initialize skips the columns paths,
      // and later lines never replace these names.
      this.columns = new ArrayList<>(columns);
      this.fixedColumns = true;
   }

   void setColumnsPath(String path) {
      this.columnsPath = path;
   }

   void setColumnNamePath(String path) {
      this.columnNamePath = path;
   }

   void setRowsPath(String path) {
      this.rowsPath = path;
   }

   void setValuePath(String path) {
      this.valuePath = path;
   }

   void setHandler(RowHandler handler) {
      this.handler = handler;
   }

   /** Checks the settings; a member path must lie under the path of its array. */
   void initialize() throws TemplateException {
      // setFormat, setRowsPath, setValuePath and setHandler must all be called before initialize.
      // The columns paths are checked only when setColumns was not used.
      if (this.format != JsonFormat.ROWS || this.rowsPath == null || this.valuePath == null || this.handler == null) {
         throw new TemplateException("rsb:json", "The rows format, rows path, value path and handler must be set.");
      }
      this.rowsKeys = keys(this.rowsPath, "$");
      this.valueKeys = keys(this.valuePath, this.rowsPath);
      if (!this.fixedColumns) {
         this.columns = new ArrayList<>();
         this.columnsKeys = keys(this.columnsPath, "$");
         this.columnNameKeys = keys(this.columnNamePath, this.columnsPath);
      }
   }

   private static List<String> keys(String path, String parent) throws TemplateException {
      if (path == null || !path.startsWith(parent + ".")) {
         throw new TemplateException("rsb:json", "The path " + path + " does not lie under " + parent + ".");
      }
      // For example, "$.data.rows" under "$" gives [data, rows], and "$.data.rows.value" under
      // "$.data.rows" gives [value]. The check includes the dot, so "$.data.rowsX" does not count
      // as lying under "$.data.rows".
      return Arrays.asList(path.substring(parent.length() + 1).split("\\."));
   }

   void write(char[] chars, int pos, int len) throws TemplateException {
      this.pending.append(chars, pos, len);
      // Each complete line is parsed as soon as its newline arrives. If a line fails to parse, the
      // lines after it in the same chunk stay in pending.
      for (int end; (end = this.pending.indexOf("\n")) >= 0; ) {
         String line = this.pending.substring(0, end);
         this.pending.delete(0, end + 1);
         parseLine(line);
      }
   }

   void close() throws TemplateException {
      // Parses whatever is left after the last newline, so the final line needs no newline.
      // Without this call, that last row is never handed to the handler.
      parseLine(this.pending.toString());
      this.pending.setLength(0);
   }

   private void parseLine(String line) throws TemplateException {
      if (line.isBlank()) {
         return;
      }
      try {
         JSONObject object = new JSONObject(line);
         // Names found in a line replace the earlier ones and stay in force for later lines that
         // carry no names.
         JSONArray names = this.fixedColumns ? null : array(object, this.columnsKeys);
         if (names != null) {
            this.columns.clear();
            for (int i = 0; i < names.length(); i++) {
               this.columns.add(member(names.get(i), this.columnNameKeys));
            }
         }
         JSONArray entries = array(object, this.rowsKeys);
         // A line with no array at the rows path gives no row, for example a line that holds only
         // column names.
         if (entries != null) {
            DataRow row = new DataRow();
            for (int i = 0; i < entries.length(); i++) {
               // Entries past the known names get position names. With two names, the fourth entry
               // is stored as "column4". An entry without a value at the value path is stored as
               // null.
               row.set(i < this.columns.size() ? this.columns.get(i) : "column" + (i + 1), member(entries.get(i), this.valueKeys));
            }
            this.handler.onRow(row);
         }
      } catch (JSONException e) {
         throw new TemplateException("rsb:json", "Invalid JSON line: " + e.getMessage());
      }
   }

   private static Object walk(Object node, List<String> keys) {
      for (String key : keys) {
         // The walk gives null as soon as a step reaches something other than an object. A JSON
         // null at the end also reads as null.
         if (!(node instanceof JSONObject)) {
            return null;
         }
         node = ((JSONObject)node).opt(key);
      }
      return node == JSONObject.NULL ? null : node;
   }

   private static JSONArray array(JSONObject object, List<String> keys) {
      Object node = walk(object, keys);
      return node instanceof JSONArray ? (JSONArray)node : null;
   }

   private static String member(Object entry, List<String> keys) {
      Object value = walk(entry, keys);
      return value == null ? null : value.toString();
   }
}
