/*
 * A formatter of a whole feed, loaded by name.
 */
package QuaneVan;

public interface FeedFormatter {
}
