/*
 * Tests whether every character of the group is lower case and returns one of two caller-chosen
 * strings.
 */
package QuaneVan;

public class IsLowerCaseFunction extends BaseFunction implements Function
{
	/**
	 * Returns the first argument (default "true") if every character of the group is lower case,
	 * otherwise the second argument (default "false").
	 */
	@Override
	public String apply(String group, String[] args) throws TemplateException
	{
		// A null or empty args array falls back to "true" and "false"; one argument overrides only
		// the first.
		String isLowerCase = (args != null && args.length > 0)?args[0]:"true";
		String notLowerCase = (args != null && args.length > 1)?args[1]:"false";

		// An empty group counts as not lower case.
		if(TextUtil.isEmpty(group))
			return notLowerCase;

		for(int i=0; i<group.length(); i++)
		{
			// Digits, spaces and punctuation fail isLowerCase, so "ab1" returns the second value.
			if(!Character.isLowerCase(group.charAt(i)))
				return notLowerCase;
		}
		return isLowerCase;
	}
}
