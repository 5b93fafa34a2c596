/*
 * Subclass of pdf that adds no members of its own.
 */
package QuaneVan;

public class DefaultSoapCall extends pdf
{
}
