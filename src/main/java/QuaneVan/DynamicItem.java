/*
 * Gives an item that accepts no attribute reads or writes: getAttr, setAttr, appendAttr and
 * clearAttr all throw, and the other methods are built on those. Read helpers (hasAttr, getAttrAt,
 * getAttrValues) route through getAttr, and write helpers (setAttrValues, setAttrSafe, trySetAttr)
 * route through setAttr. So in this class reads either propagate the exception or swallow it into
 * null, and writes either do nothing or report false. getAttrValue, getAttrMap, getAttrNames and
 * the quiet setters return empty results without throwing.
 */
package QuaneVan;

import java.util.HashMap;
import java.util.Vector;

/**
 * A read-only item that supports no attribute operations.
 */
class DynamicItem extends BaseAttributeItem
{
	/**
	 * Used only to name the item in exception messages; it is public, so reassigning it changes
	 * later messages.
	 */
	public String itemName = "_dyntemp";
		
	/**
	 * Returns the value at the given index; only index 1 is valid.
	 */
	@Override
	public String getAttrAt(String attrName, boolean makeKeyLower, int i) throws TemplateException
	{
		// Indexes start at 1, so 0 or 2 throws; index 1 still reaches getAttr, which throws here
		// too.
		if(i==1)
		{
			return getAttr(attrName,makeKeyLower);
		}
		else 
		{
			throw new TemplateException("rsb:item", "Invalid index, there is only a single value for the attribute "+attrName+" in item "+itemName);
		}
	}

	/**
	 * Checks if the item contains the attrName.
	 * @param attrName The name of the attribute.
	 * @return 1 if it does have the attribute, 0 if it does not.
	 */
	@Override
	public int hasAttr(String attrName, boolean atExport) throws TemplateException
	{
		// getAttr never returns here; its exception propagates, so this method never reaches 0 or
		// 1 in this class.
		if(getAttr(attrName,atExport)==null)
		{
			return 0;
		}
		return 1;	
	}
	
	/**
	 * Always throws {@link TemplateException}, since get operation isn't supported.
	 */
	@Override
	public String getAttr(String attrName,boolean atExport) throws TemplateException
	{
		throw new TemplateException("rsb:item", "getAttr operation is not supported by " + itemName);
	}

	/**
	 * @return a vector with the attribute value, or null if there is no value.
	 */
	@Override
	public Vector getAttrValues(String attrName,boolean atExport)
	{
		Vector v = new Vector();
		String value = null;
		try
		{
			// Any exception, including the one getAttr always throws here, is swallowed and leaves
			// value null.
			value = getAttr(attrName,atExport);
		}
		catch(Exception e){}
		if(null!=value)
		{
			v.add(value);
		}
		else
		{
			// Callers get null rather than an empty vector when no value is found, so they must
			// check for null.
			v = null;
		}
		return v;
	}

	
	/**
	 * Sets the first of the given values, ignoring any exception.
	 */
	@Override
	public void setAttrValues(String attrName, Vector values)
	{
		// A null or empty vector does nothing; with values such as ["a","b"] only "a" is passed on
		// and "b" is ignored.
		if( values!=null && values.size() > 0 )
		{
			try
			{
				// A non-String first element fails the cast, and that exception is swallowed along
				// with setAttr's.
				setAttr(attrName, (String)values.elementAt(0));
			}
			catch(Exception e){}
		}
	} 
	
	/**
	 * Sets an attribute without throwing any exceptions.
	 */
	@Override
	public void setAttrSafe(String attrName, String value)
	{
		try
		{
			setAttr(attrName,value);
		}
		catch(Exception e){}
	}
	
	/**
	 * @throws TemplateException always, since set operation isn't supported.
	 */
	@Override
	public void setAttr(String attrName, String value) throws TemplateException
	{
		throw new TemplateException("rsb:item", "setAttr operation is not supported by " + itemName);
	}

	/**
	 * @throws TemplateException always, since append operation isn't supported.
	 */
	@Override
	public void appendAttr(String attrName, String value) throws TemplateException
	{
		throw new TemplateException("rsb:item", "AppendAttr operation is not supported by " + itemName);
	}
	
	/**
	 * @return always null.
	 */
	@Override
	public String getAttrValue(String attrName)
	{
		return null;
	}
	
	/**
	 * @throws TemplateException always, since clear operation isn't supported.
	 */
	@Override
	public void clearAttr(String attrName) throws TemplateException
	{
		throw new TemplateException("rsb:item", "ClearAttr operation is not supported by " + itemName);
	}
	
	/**
	 * @return an empty HashMap.
	 */
	@Override
	public HashMap getAttrMap()
	{
		return new HashMap();
	}	
	
	/**
	 * @return an empty vector.
	 */
	@Override
	public Vector getAttrNames(String filter, boolean atExport)
	{
		return new Vector();
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	public void setAttrQuiet(String attrName, String value)
	{
		
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	public void replaceAttrQuiet(String attrName, String value)
	{}
	
	
	/**
	 * Tries to set the attribute without throwing an exception.
	 * 
	 * @return true if value of the attribute was changed and false if it wasn't.
	 */
	@Override
	public boolean trySetAttr(String attrName, String value)
	{
		try
		{
			// Because setAttr always throws here, the true return is never reached and the method
			// yields false.
			setAttr(attrName,value);
			return true;
		}
		catch(Exception e){}
		return false;
	}


}
