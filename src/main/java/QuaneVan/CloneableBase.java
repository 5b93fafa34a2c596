/*
 * A base whose subclasses copy themselves field by field through Object.clone.
 */
package QuaneVan;

public abstract class CloneableBase implements Cloneable {
}
