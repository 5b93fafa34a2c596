/*
 * Translates a call of one function into a call of another: translate gives the call renamed to
 * the target, with its arguments.
 */
package GaltaRa;

public class FunctionTranslator {
    protected final String name;
    protected final String target;

    public FunctionTranslator(String name, String target) {
        this.name = name;
        this.target = target;
    }

    public ExpressionNode translate(CompositeNode node) throws Exception {
        return new FunctionCallNode(this.target, ((FunctionCallNode)node).getArguments());
    }
}
