/*
 * Describes the data types of a driver.
 */
package QuaneVan;

interface TypeInfoProvider {
}
