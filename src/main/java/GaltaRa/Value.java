/*
 * The constant value of an expression, read as a boolean or a number. Null text gives the default;
 * text that is no such value throws.
 */
package GaltaRa;

public class Value {
    private final String text;

    public Value(String text) {
        this.text = text;
    }

    public boolean asBoolean(boolean defaultValue) throws Exception {
        if (this.text == null) {
            return defaultValue;
        }
        if (this.text.equalsIgnoreCase("true") || this.text.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(this.text);
        }
        throw new Exception("'" + this.text + "' is not a boolean value.");
    }

    public double asDouble(double defaultValue) throws Exception {
        if (this.text == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(this.text);
        } catch (NumberFormatException e) {
            throw new Exception("'" + this.text + "' is not a number.");
        }
    }
}
