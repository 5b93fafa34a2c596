/*
 * An expression node holding one literal.
 */
package GaltaRa;

/**
 * Both getValue and toString use the literal's text as written, so text 42 writes as 42 and
 * Value.asDouble reads 42.0.
 */
public class LiteralNode extends ExpressionNode {
    private final Literal literal;

    public LiteralNode(Literal literal) {
        this.literal = literal;
    }

    @Override
    public Value getValue() {
        return new Value(this.literal.text);
    }

    @Override
    public String toString() {
        return this.literal.toString();
    }
}
