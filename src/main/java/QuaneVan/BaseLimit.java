/*
 * Holds a numeric limit that subclasses preset.
 */
package QuaneVan;

class BaseLimit {
   protected int limit;
}
