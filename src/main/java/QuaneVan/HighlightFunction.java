/*
 * Wraps every whole-word, case-insensitive match of the first argument in the group with a
 * yellow-background span and returns the rewritten text.
 */
package QuaneVan;

public class HighlightFunction extends BaseFunction implements Function
{
	/**
	 * A function that highlights a given phrase in the group.
	 * 
	 * @param group The text to search in.
	 * @param args	The arguments, the first one is the phrase to highlight. 
	 */
	@Override
	public String apply(String group, String[] args) throws TemplateException 
	{
		if(args.length < 1)
			throw new TemplateException(TextUtil.nameOf(this), "You must set one parameter.");
		// An empty phrase would give a pattern of two word boundaries alone, so the group is
		// returned unchanged.
		if(TextUtil.isEmpty(args[0]))
		{
			return group; // no highlighting is needed
		}
		String newPhrase = "<span style='background-color:#FFFF00'>$0</span>";
		// The span holds the matched text in its own casing, so highlighting "cat" turns "Cat" into
		// a span containing "Cat".
		group = group.replaceAll("\\b(?i)"+TextUtil.escapeRegex(args[0])+"\\b", newPhrase);
		return group;
	}
}
