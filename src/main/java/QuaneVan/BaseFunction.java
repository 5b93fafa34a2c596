/*
 * The base of the template formatters.
 */
package QuaneVan;

public abstract class BaseFunction {
}
