/*
 * A formatter of one item, loaded by name.
 */
package QuaneVan;

public interface ItemFormatter {
}
