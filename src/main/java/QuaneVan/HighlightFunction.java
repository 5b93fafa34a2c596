/*
 * Wraps every whole-word, case-insensitive match of the first argument in the group with a
 * yellow-background span and returns the rewritten text.
 */
package QuaneVan;

import java.util.regex.Matcher;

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
		String newPhrase = "<span style='background-color:#FFFF00'>" + args[0] + "</span>";
		// The span holds the argument's own casing, so highlighting "cat" turns "Cat" into a span
		// containing "cat"; quoteReplacement keeps any $ or \ in the phrase literal.
		group = group.replaceAll("\\b(?i)"+TextUtil.escapeRegex(args[0])+"\\b", Matcher.quoteReplacement(newPhrase));
		return group;
	}
}
