/*
 * Listens to a row source.
 */
package QuaneVan;

public interface RowSourceListener {
}
