/*
 * A node of a parsed SQL expression; it writes itself as SQL text through toString.
 */
package GaltaRa;

public abstract class ExpressionNode {
    /** The constant value of the expression; an expression without one throws. */
    public Value getValue() throws Exception {
        throw new Exception("The expression " + this + " has no constant value.");
    }
}
