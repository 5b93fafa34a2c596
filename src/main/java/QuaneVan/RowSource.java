/*
 * Names a DataProvider subtype that declares no members of its own.
 */
package QuaneVan;

public interface RowSource extends DataProvider {}
