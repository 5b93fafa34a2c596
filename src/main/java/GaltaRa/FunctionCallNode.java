/*
 * A call of a named function with its arguments.
 */
package GaltaRa;

/**
 * Written as the name and its comma-separated arguments in parentheses, as in f(1, 2);
 * getArguments returns the same list, so FunctionTranslator's renamed call shares it.
 */
public class FunctionCallNode extends CompositeNode {
    private final String name;
    private final NodeList arguments;

    public FunctionCallNode(String name, NodeList arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public NodeList getArguments() {
        return this.arguments;
    }

    @Override
    public String toString() {
        return this.name + "(" + this.arguments + ")";
    }
}
