/*
 * A BaseLimit whose limit starts at 128 on construction.
 */
package QuaneVan;

/**
 * A limit preset to 128.
 */
class DefaultLength extends BaseLimit
{
	public DefaultLength()
	{
		limit = 128;
	}
}
