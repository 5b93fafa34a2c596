/*
 * An operation, loaded by name.
 */
package QuaneVan;

public interface Operation {
}
