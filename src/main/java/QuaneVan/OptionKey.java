/*
 * The options of a connection's option set.
 */
package QuaneVan;

enum OptionKey {
   /** The metadata kinds read in full, as a String[]. */
   QueryFullMetadata,
   /** Whether SELECT * is expanded into the table's columns. */
   ExpandAsteriskColumn,
   /** Whether times are reported in GMT. */
   ReportsGMTTime
}
