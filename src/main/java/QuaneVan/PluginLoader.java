/*
 * Resolves names from a template context's configuration into instances of operations, formatters
 * and compiled scripts, and into reflective Method objects for script functions. Each typed loader
 * calls loadInstance with a kind code: 1 operation, 2 formatter, 3 item formatter, 4 feed
 * formatter. loadInstance tries several name spellings with configuration.findType and
 * instantiates the first type found through newInstance. A null result becomes a TemplateException
 * in the typed loader. loadCompiledScript looks up kind 5 directly, and loadFunction looks up kind
 * 1 and then memoizes the found Method in a static table shared by every loader.
 */
package QuaneVan;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class PluginLoader
{
	/**
	 * Guards every read and write of functionCache; the configuration lookup in loadFunction runs
	 * outside it.
	 */
	private final static Object LOCK = new Object();
	/**
	 * Maps keys of the form type.function:argCount to resolved Method objects; being static,
	 * entries persist across all PluginLoader instances.
	 */
	private static final Hashtable functionCache = new Hashtable();
	/**
	 * Used only for logging instantiation failures, and each use checks it for null first.
	 */
	private ErrorLogger log;

	/**
	 * Creates a new instance of the specified class.
	 * 
	 * @param c A class to instantiate.
	 * @return An instance of the class.
	 * 
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static Object newInstance(Class c) throws InstantiationException, IllegalAccessException
	{
		// Calls the class's no-argument constructor; a missing or inaccessible one raises the
		// declared exceptions, which the loaders below turn into a TemplateException.
		return c.newInstance();
	}

	/**
	 * Loads a feed formatter.
	 * 
	 * @param restOp The formatter name.
	 * @param context The current transformation context.
	 * 
	 * @return The loaded formatter.
	 * 
	 * @throws TemplateException
	 */
	public FeedFormatter loadFeedFormatter(String restOp, TemplateContext context)
		throws TemplateException
	{
		// Kind 4 makes loadInstance try the rssbus.feedformatters. prefix first; a null result
		// means no spelling matched.
		Object o = loadInstance(restOp, 4, context);
		if (o == null)
		{
			throw new TemplateException("rsb:load_formatter", "The formatter '" + restOp +
				"' could not be found.");
		}

		return (FeedFormatter)o;
	}

	/**
	 * Loads a formatter.
	 * 
	 * @param restOp The formatter name.
	 * @param context The current transformation context.
	 * 
	 * @return The loaded formatter.
	 * 
	 * @throws TemplateException
	 */
	public Function loadFormatter(String restOp, TemplateContext context)
		throws TemplateException
	{
		// Kind 2 selects the rssbus.formatters. prefix; the cast below fails with
		// ClassCastException if the configured type does not implement Function.
		Object o = loadInstance(restOp, 2, context);
		if (o == null)
		{
			throw new TemplateException("rsb:load_formatter", "The formatter '" + restOp +
				"' could not be found.");
		}

		return (Function)o;
	}

	/**
	 * Loads an item formatter.
	 * 
	 * @param restOp The formatter name.
	 * @param context The current transformation context.
	 * 
	 * @return The loaded formatter.
	 * 
	 * @throws TemplateException
	 */
	public ItemFormatter loadItemFormatter(String restOp, TemplateContext context)
		throws TemplateException
	{
		// Kind 3 selects the rssbus.itemformatters. prefix.
		Object o = loadInstance(restOp, 3, context);
		if (o == null)
		{
			throw new TemplateException("rsb:load_formatter", "The formatter '" + restOp +
				"' could not be found.");
		}

		return (ItemFormatter)o;
	}

	/**
	 * Loads an {@link Operation Operation}.
	 * 
	 * @param restOp The REST operation.
	 * @param context The current transformation context.
	 * 
	 * @return The loaded operation.
	 * 
	 * @throws TemplateException
	 */
	public Operation loadOperation(String restOp, TemplateContext context)
		throws TemplateException
	{
		// Kind 1 makes loadInstance resolve aliases and try the rssbus. prefix before the bare
		// name.
		Object o = loadInstance(restOp, 1, context);
		if (o == null)
		{
			throw new TemplateException("rsb:load_operation", "The operation '" + restOp +
				"' could not be found.");
		}

		return (Operation)o;
	}

	/**
	 * Loads a {@link CompiledScript CompiledScript}.
	 * 
	 * @param operation The compiled script type name.
	 * @param context The current transformation context.
	 * 
	 * @return The loaded compiled script.
	 * 
	 * @throws TemplateException
	 */
	public CompiledScript loadCompiledScript(String operation, TemplateContext context)
		throws TemplateException
	{
		// Only the exact name is looked up here, with no prefix or alias; a found entry with a
		// null type counts as not found.
		TypeEntry c = context.getConfiguration().findType(operation, 5);
		if (c == null || c.type == null)
		{
			throw new TemplateException("rsb:load_compiled_script", "The compiled script type '" +
				operation + "' could not be found.");
		}

		try
		{
			return (CompiledScript)newInstance(c.type);
		}
		catch (Exception ex)
		{
			// Any constructor or access failure is logged when a logger exists and is then
			// reported as one TemplateException with the original message appended.
			if (log != null)
			{
				log.error("Error while instantiating compiled script object", ex);
			}
			throw new TemplateException("rsb:load_compiled_script",
				"Unable to instantiate class " + operation + ". " + ex.getMessage());
		}
	}

	/**
	 * Loads a script function.
	 * 
	 * @param typeName The name of the function type.
	 * @param functionName The name of the function.
	 * @param args The arguments with which to call the function.
	 * @param context The current transformation context.
	 * 
	 * @return The loaded function.
	 * 
	 * @throws TemplateException
	 */
	public Method loadFunction(String typeName, String functionName, String[] args, TemplateContext context)
		throws TemplateException
	{
		// The key includes the argument count so overloads differ, e.g. typeName str, functionName
		// trim and two args give str.trim:2; a null args array counts as 0.
		String cacheKey = typeName + "." + functionName + ":" + (args == null ? 0 : args.length);
		synchronized (LOCK)
		{
			// A hit skips the configuration lookup entirely, so the configuration is not consulted
			// again for that key.
			if (functionCache.containsKey(cacheKey))
				return (Method)functionCache.get(cacheKey);
		}

		TypeEntry c = context.getConfiguration().findType(typeName, 1);
		if (c == null || c.type == null)
		{
			throw new TemplateException("rsb:load_function", "The function type '" +
				typeName + "' could not be found.");
		}

		// Matching of name and arguments is left to TypeEntry.findMethod; failures are not cached,
		// so a missing function is looked up again on every call.
		Method ret = c.findMethod(functionName, args);

		if (ret == null)
		{
			throw new TemplateException("rsb:load_function", "The function '" + functionName +
				"' could not be found.");
		}

		// Two threads that miss at the same time both resolve the method and both store it; the
		// later put replaces the earlier one under the same key.
		synchronized (LOCK)
		{
			functionCache.put(cacheKey, ret);
		}

		return ret;
	}

	Object loadInstance(String restOp, int operationType, TemplateContext context)
		throws TemplateException
	{
		Configuration configuration = context.getConfiguration();

		// allow using an alias for the operation type
		String opTypeName = TextUtils.resolveAlias(restOp);
		if (opTypeName == null) opTypeName = restOp;

		TypeEntry c = null;

		if (c == null)
		{
			// Formatter lookups try prefix plus lower-cased name, then prefix plus the name as
			// given, then the bare name; e.g. restOp Json with kind 2 tries
			// rssbus.formatters.json, rssbus.formatters.Json, then Json.
			if (operationType == 2 || operationType == 3 || operationType == 4)
			{
				String prefix = "";
				if (operationType == 2) prefix = "rssbus.formatters.";
				else if (operationType == 3) prefix = "rssbus.itemformatters.";
				else if (operationType == 4) prefix = "rssbus.feedformatters.";

				if (c == null)
					c = configuration.findType(prefix + restOp.toLowerCase(), operationType);
				if (c == null)
					c = configuration.findType(prefix + restOp, operationType);
				if (c == null)
					c = configuration.findType(restOp, operationType);
			}
			else
			{
				// Operations try rssbus. plus the alias-resolved name, then that name alone.
				if (c == null)
					c = configuration.findType("rssbus." + opTypeName, operationType);
				if (c == null)
					c = configuration.findType(opTypeName, operationType);
			}
		}

		try
		{
			// A missing type returns null instead of throwing, leaving the error message to the
			// typed caller.
			if (c == null || c.type == null)
			{
				return null;
			}
			else
			{
				return newInstance(c.type);
			}
		}
		catch (Exception ex)
		{
			if (log != null)
			{
				log.error("Error while instantiating operation/formatter object", ex);
			}

			// Instantiation errors always carry the rsb:load_operation code, even when a formatter
			// was being loaded.
			throw new TemplateException("rsb:load_operation", "Unable to instantiate class " +
				restOp + ". " + ex.getMessage());
		}
	}
}
