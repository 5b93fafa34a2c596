/*
 * The plain base of the package's settings.
 */
package GaltaRa;

public class Settings {
}
