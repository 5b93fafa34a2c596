/*
 * Extends EventSink with callbacks for indexed column, table and row values and for scoped, typed,
 * named fields given as one string, a string array, a byte block with length and offset, or no
 * value.
 */
package QuaneVan;

public interface MetadataSink2 extends EventSink {
   void onColumnValue(int index, String value);

   void onTableValue(String name, int index, String value);

   void onRowValue(int index, String value);

   void onFieldSet(int index, String scope, String name, String type, String value);

   void onFieldArraySet(int index, String scope, String name, String type, String[] values);

   void onBinaryField(int index, String scope, String name, String type, long length, int offset, byte[] data);

   void onSimpleField(int index, String scope, String name, String type);
}
