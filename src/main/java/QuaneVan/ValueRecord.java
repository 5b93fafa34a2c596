/*
 * Named values given to or got from a command.
 */
package QuaneVan;

public class ValueRecord extends DataRow {
}
