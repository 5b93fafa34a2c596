/*
 * Receives events; its subtypes declare the callbacks.
 */
package QuaneVan;

public interface EventSink {
}
