/*
 * Declares no members of its own; implementing it only tags a type as an OperationBase variant.
 */
package QuaneVan;

public interface TypedOperation  extends OperationBase
{
}
