/*
 * A compiled script, loaded by type name.
 */
package QuaneVan;

public interface CompiledScript {
}
