/*
 * Visits a Stage, returning R and taking a parameter P.
 */
package QuaneVan;

public interface Visitor<R, P> {
}
