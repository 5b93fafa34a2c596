/*
 * Adds no members to Settings, so it inherits all of its behaviour unchanged.
 */
package GaltaRa;

public class DefaultSettings
extends Settings {
}
