/*
 * Implements the print template tag, which writes its body text to the template output. The
 * constructor stores the body and accepts only the printtofeed and literal attributes. process
 * sets the line, enters the context and calls emit, reporting any error before rethrowing it. emit
 * renders the body, either verbatim or as template text, into bytes. It writes them to the context
 * output stream and, when printToFeed is set, also to the feed stream.
 */
package QuaneVan;

import java.io.OutputStream;
import java.util.Enumeration;

public class PrintOutputTag implements TemplateElement {
	/**
	 * The tag is recognised under any of these four names.
	 */
	static final TagNames printNames = new TagNames(
		"print", "rsb:print", "api:print", "arc:print"
	);

	private String tagName = null;
	private StringBuffer output = new StringBuffer();
	private TemplateText renderer;
	boolean		literal				= false;
	private TagSource source;
	boolean printToFeed = false;

	public PrintOutputTag (TagSource source) throws LocatedException {
		this.source = source;
		tagName = printNames.getName(source);
			output.append (this.source.body);
			for (Enumeration e = this.source.attributes.elements(); e.hasMoreElements ();) {
				TagAttribute		attr		= (TagAttribute)(e.nextElement ());
				String	name			= attr.getName();
				String	value			= attr.getValue();
				// An attribute counts only when its value is "true" in any case; "false" or other
				// values leave the flag unset, while any other attribute name aborts construction.
				if (name.equalsIgnoreCase ("printtofeed")) {
					this.printToFeed = value.toLowerCase().equals ("true");
				} else if (name.equalsIgnoreCase ("literal")) {
					this.literal = value.toLowerCase().equals ("true");
				} else {
					throw new LocatedException (this.getTagName (), "Unknown attribute \"" + name + "\".", this.source);
				}
			}
		}
	/**
	 * Appended text is always seen in literal mode; in template mode the renderer is built once
	 * from the body at first render, so text appended afterwards is not rendered.
	 */
	void append (String text) throws TemplateException {
		this.output.append (text);
	}
	@Override
	public void process (TemplateContext context) throws TemplateException {
		context.setLine (this.source.line);
		context.enter (this);
		try {
			PrintOutputTag.emit (this, context);
		} catch (TemplateException ex) {
			// The context records the error first, and the same exception is then rethrown; exit
			// runs in every case.
			context.handleError (this, ex);
			throw ex;
		} finally{
			context.exit (this);
		}
	}
	public static void emit (PrintOutputTag tag, TemplateContext context) throws TemplateException {
		try{
			// TemplateSettings.skipEncoding chooses raw bytes over encoded bytes for the whole
			// output.
			byte[] bytes = render (tag, context, TemplateSettings.skipEncoding);
			if (bytes == null )
				return;
				OutputStream outputStream = context.getOutputStream ();
				// A missing output stream skips the main write; the feed copy is written only when
				// printToFeed is set and the context has a feed stream.
				if (outputStream != null)
					outputStream.write (bytes);
				if (tag.printToFeed && context.feedStream != null)
					context.feedStream.write (bytes);
		}catch (Exception e){
			// Every failure, including a TemplateException from rendering, is rewrapped as a
			// LocatedException carrying the tag name and source position.
			throw new LocatedException (tag.getTagName (),
																ErrorMessages.describe (e),
																tag.source);
		}
	}
	static byte[] render (PrintOutputTag tag, TemplateContext context, boolean skipEncoding) throws TemplateException {
		byte bytes[] = null;
		String output = renderText (tag, context);
		if (output != null) {
			if (skipEncoding)
				bytes = TextEncoding.toRawBytes (output);
			else
				bytes = TextEncoding.toEncodedBytes (output);
		}
		return bytes;
	}
	static String renderText (PrintOutputTag tag, TemplateContext context) throws TemplateException {
		String output = "";
		if (tag.literal) {
			output = tag.output.toString ();
		} else {
			// The parsed TemplateText is created lazily and cached on the tag, so later renders
			// reuse it.
			if (tag.renderer == null)
				tag.renderer = new TemplateText (tag.output.toString (), tag.source, false);
			output = tag.renderer.render (context);
		}

		return output;
	}
																			public String getTagName () {
		return tagName;
	}
}
