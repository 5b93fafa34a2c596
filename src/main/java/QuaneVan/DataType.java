/*
 * The data types of a field.
 */
package QuaneVan;

enum DataType {
   STRING,
   DATETIME
}
