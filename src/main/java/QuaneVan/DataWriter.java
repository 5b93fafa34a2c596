/*
 * A writer of data; its subtypes declare what they write.
 */
package QuaneVan;

public interface DataWriter {
}
