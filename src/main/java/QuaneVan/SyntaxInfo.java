/*
 * Describes the SQL syntax of a driver.
 */
package QuaneVan;

class SyntaxInfo {
}
