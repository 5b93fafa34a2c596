/*
 * One resolved segment of a path.
 */
package QuaneVan;

interface PathSegment {
}
