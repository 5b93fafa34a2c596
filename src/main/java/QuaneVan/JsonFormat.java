/*
 * The shapes of JSON that JsonRowParser reads; ROWS is one JSON object per line.
 */
package QuaneVan;

enum JsonFormat {
   ROWS
}
