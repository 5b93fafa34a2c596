package GaltaRa;

class EpochSecondsToMicros
extends FunctionTranslator {
    EpochSecondsToMicros(String name, String target) {
        super(name, target);
    }

    @Override
    public ExpressionNode translate(CompositeNode node) throws Exception {
        NodeList arguments = ((FunctionCallNode)node).getArguments();
        if (arguments.size() != 2) {
            return node;
        }
        boolean keepAsIs;
        try {
            // If the flag can't be read as a boolean, the call is returned with both arguments
            // still in place.
            keepAsIs = arguments.get(1).getValue().asBoolean(false);
        }
        catch (Exception exception) {
            return node;
        }
        // The boolean flag argument is dropped; when it is set the call is left unchanged.
        arguments.removeAt(1);
        if (keepAsIs) {
            return node;
        }
        // The seconds are scaled before rounding, so fractional seconds are kept: 1.7 becomes
        // 1700000.
        long micros = Math.round(arguments.get(0).getValue().asDouble(0.0) * 1000000L);
        arguments.set(0, new LiteralNode(new Literal(LiteralType.NUMBER, Utilities.longToString(micros))));
        return super.translate(node);
    }
}
