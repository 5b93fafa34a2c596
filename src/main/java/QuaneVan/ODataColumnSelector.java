/*
 * Base for column handlers that decide which columns of an OData request to return. initialize
 * first gathers column names, aliases and types, preferably from the priv:columninfo request
 * attribute. Failing that, it uses the table metadata of the current connector or operation. It
 * then turns the odata:select list into selectedColumns keyed by lower-case alias. Subclasses read
 * the results through the protected fields and the getColumnNames, getColumnAlias and
 * getColumnType helpers.
 */
package QuaneVan;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Base class with logic to select columns from a table.
 */
abstract class ODataColumnSelector implements ColumnHandler
{
  /**
   * Keyed by lower-case column name; values are ColumnMapping entries holding alias and type.
   */
  protected Hashtable columnMappings = new Hashtable();
  protected Vector columnNames = new Vector();
  protected BaseAttributeItem odataRequest = null;
  /**
   * True only when no columns were selected and the table's select list contains *.
   */
  protected boolean selectAll = false;
  /**
   * Maps lower-case alias to the column name as written in odata:select.
   */
  protected Hashtable selectedColumns = new Hashtable();
  protected boolean restrictColumns = true;
  protected TableInfo tableInfo = null;

  @Override
  public void initialize(final TemplateContext context)
      throws TemplateException
  {
    // A request already assigned is kept; otherwise the context's request is used.
    if (odataRequest == null)
      odataRequest = context.getRequest();

    // get column names from either priv:columninfo or tableInfo
    restrictColumns = true;
    // When odata:restrictcolumns is absent or false, column info is not loaded and no selection is
    // computed, leaving selectedColumns empty and selectAll false.
    if (StringUtil.toBoolean(odataRequest.getValue("odata:restrictcolumns"), false))
      loadColumnInfo(context);
    else
      restrictColumns = false;

    if (restrictColumns)
    {
      final String select = odataRequest.getAttribute("odata:select", true);
      if (!TextUtils.isEmpty(select))
      {
        final String[] columns = StringUtil.splitList(select, true);
        for (int i = 0; i < columns.length; i++)
        {
          // Aliases are looked up by lower-case name; e.g. with columninfo cust_id@CustomerId@int,
          // selecting Cust_Id stores key customerid with value Cust_Id, while unknown names fall
          // back to themselves.
          String alias = getColumnAlias(columns[i].toLowerCase());
          if (TextUtils.isEmpty(alias))
            alias = columns[i];
          selectedColumns.put(alias.toLowerCase(), columns[i]);
        }
      }

      selectAll = (selectedColumns.size() <= 0 &&
          hasWildcard(tableInfo));
    }
  }

  private void loadColumnInfo(final TemplateContext context)
  {
    final String columnInfo = odataRequest.getAttribute("priv:columninfo",
        true);

    // preferred: get type and alias for each column from priv:columninfo
    if (!StringUtil.isNullOrEmpty(columnInfo))
    {
      // Each entry must have three @-separated parts, namely name, alias and type; fewer parts
      // raise an index exception.
      final String[] columns = StringUtil.split(columnInfo, ',');
      for (int i = 0; i < columns.length; i++)
      {
        // columnInfo contains colName@alias@type,...
        final String[] parts = StringUtil.split(columns[i], '@');
        columnNames.add(parts[0].toLowerCase());
        columnMappings.put(parts[0].toLowerCase(), new ColumnMapping(
            parts[1],
            parts[2]));
      }
    }
    // Secondary option: get column info from the table metadata
    else
    {
      // try to get the table metadata from the current connector
      if (context.state.connectors.size() > 0)
      {
        final SqlConnector conn = context.state.connectors.peek();
        if (conn != null)
          this.tableInfo = conn.getTableInfo();
      }
      else
      {
        final String opName = odataRequest.getAttribute("_opname",
            false);
        if (opName != null)
          tableInfo = context.state.tableInfos
              .get(opName);
      }

      // tableInfo is only assigned in this branch, so with priv:columninfo present hasWildcard
      // later sees null and selectAll stays false unless a subclass set tableInfo.
      if ((tableInfo != null) && (tableInfo.columns.size() > 0))
      {
        for (int i = 0; i < tableInfo.columns.size(); i++)
        {
          final ColumnInfo ci = tableInfo.columns
              .get(i);
          final String colName = ci.name;
          String alias = ci.alias;
          // An empty alias defaults to the column name.
          if (StringUtil.isNullOrEmpty(alias))
            alias = colName;

          final String type = ci.dataType;
          columnNames.add(colName.toLowerCase());
          columnMappings.put(colName.toLowerCase(), new ColumnMapping(
              alias, type));
        }
      }
    }
  }

  protected Vector getColumnNames()
  {
    return columnNames;
  }

  protected String getColumnAlias(final String name)
  {
    // Returns an empty string, not null, for empty or unmapped names; callers must pass the name
    // already lower-cased.
    String alias = "";
    if (!TextUtils.isEmpty(name) && columnMappings.containsKey(name))
      alias = ((ColumnMapping)columnMappings.get(name)).alias;
    return alias;
  }

  protected String getColumnType(final String name)
  {
    String type = "";
    if (!TextUtils.isEmpty(name) && columnMappings.containsKey(name))
      type = ((ColumnMapping)columnMappings.get(name)).type;
    return type;
  }

  public static String formatValue(final String colValue,
      final String sType)
      throws TemplateException
  {
    // Formats date values with a fixed pattern by delegating to formatValueWithPattern.
    return formatValueWithPattern(colValue, sType,
        "yyyy-MM-dd'T'HH:mm:ss.ffffzzz");
  }

  public static String formatValueWithPattern(String colValue,
      final String sType, final String pattern)
      throws TemplateException
  {
    // Date and datetime are matched ignoring case and reformatted through DateTimeValue; Boolean
    // values become true or false, with unparsable input giving false; other types return the
    // value untouched.
    if (StringUtil.equalsIgnoreCase(sType, "Date") ||
        StringUtil.equalsIgnoreCase(sType, "datetime"))
    {
      colValue = DateTimeValue.parse(colValue).format(pattern);
    }
    else if (StringUtil.equalsIgnoreCase(sType, "Boolean"))
    {
      colValue = StringUtil.parseBoolean(colValue, false) ? "true" : "false";
    }
    return colValue;
  }

  public static boolean hasWildcard(final TableInfo tableInfo)
  {
    if (tableInfo == null)
      return false;

    for (int i = 0; i < tableInfo.selectList.size(); i++)
    {
      // Only a column named exactly * counts.
      if (tableInfo.selectList.get(i).name.equals("*"))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * An inner class, so each mapping is created from within a selector instance.
   */
  public class ColumnMapping
  {
    public String alias;
    public String type;

    public ColumnMapping(final String alias, final String type)
    {
      this.alias = alias;
      this.type = type;
    }
  }
}
