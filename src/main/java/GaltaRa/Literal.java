/*
 * A literal value as written in SQL text.
 */
package GaltaRa;

public class Literal {
    final LiteralType type;
    final String text;

    public Literal(LiteralType type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
