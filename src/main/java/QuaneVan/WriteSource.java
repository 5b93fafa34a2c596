/*
 * Names a DataWriter subtype that declares no members of its own.
 */
package QuaneVan;

public interface WriteSource extends DataWriter {}
