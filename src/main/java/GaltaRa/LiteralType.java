/*
 * The kinds of literal that a translation writes.
 */
package GaltaRa;

public enum LiteralType {
    NUMBER,
    BOOLEAN
}
