/*
 * An expression node made of other nodes.
 */
package GaltaRa;

public abstract class CompositeNode extends ExpressionNode {
}
