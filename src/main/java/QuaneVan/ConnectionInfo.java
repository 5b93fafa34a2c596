/*
 * The settings of a connection, read by name.
 */
package QuaneVan;

public interface ConnectionInfo {
   String getProperty(String name);
}
