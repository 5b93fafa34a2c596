/*
 * Tags a type as an operation.
 */
package QuaneVan;

public interface OperationBase {
}
