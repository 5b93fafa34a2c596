/*
 * A definition that copies itself.
 */
package QuaneVan;

abstract class Definition {
   public abstract Definition copy();
}
