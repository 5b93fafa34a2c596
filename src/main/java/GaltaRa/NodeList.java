/*
 * An ordered list of expression nodes, written as SQL text separated by commas.
 */
package GaltaRa;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps nodes in constructor order; get, set and removeAt take zero-based indexes and throw, as
 * List does, when one is out of range, and removeAt shifts later nodes down. toString adds ", "
 * only once text has been written, so nodes 1 and x give "1, x" and an empty list gives "".
 */
public class NodeList {
    private final List<ExpressionNode> nodes = new ArrayList<>();

    public NodeList(ExpressionNode... nodes) {
        this.nodes.addAll(List.of(nodes));
    }

    public int size() {
        return this.nodes.size();
    }

    public ExpressionNode get(int index) {
        return this.nodes.get(index);
    }

    public void removeAt(int index) {
        this.nodes.remove(index);
    }

    public void set(int index, ExpressionNode node) {
        this.nodes.set(index, node);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (ExpressionNode node : this.nodes) {
            sb.append(sb.length() > 0 ? ", " : "").append(node);
        }
        return sb.toString();
    }
}
