/*
 * Exposes pieces of the owner's current SQL statement as named template attributes. getValues
 * matches a key case-insensitively in resolveAttribute, which reads owner.getQuery() on every
 * call. It renders the matching part of the statement to text, such as columns, table, criteria,
 * order-by, limit or the whole statement, through the shared SqlWriter. The text comes back as a
 * one-element Vector. getAttributeNames lists the keys offered, getKeyPrefix supplies the "_query"
 * prefix, and mode only feeds the IsSchemaOnly answer.
 */
package QuaneVan;

import java.util.Vector;

public class QueryAttributes implements AttributeProvider {
	/**
	 * Each key is matched with StringUtil.equalsIgnoreCase, so "query" and "QUERY" select the same
	 * branch; ResolvedCriteria is resolvable but is not among the names returned by
	 * getAttributeNames.
	 */
	private static String queryKey = "Query";
	private static String selectColumnsKey = "SelectColumns";
	private static String tableKey = "Table";
	private static String isJoinKey = "Isjoin";
	private static String joinTableKey = "Jointable";
	private static String criteriaKey = "Criteria";
	private static String resolvedCriteriaKey = "ResolvedCriteria";
	private static String orderByKey = "Orderby";
	private static String groupByKey = "Groupby";
	private static String limitKey = "Limit";
	private static String offsetKey = "Offset";
	private static String insertSelectKey = "Insertselect";
	private static String updateSelectKey = "Updateselect";
	private static String upsertSelectKey = "Upsertselect";
	private static String deleteSelectKey = "Deleteselect";
	private static String bulkOperationColumnsKey = "Bulkoperationcolumns";
	private static String tempTableColumnsKey = "Temptablecolumns";
	private static String nullUpdatesKey = "Nullupdates";
	private static String isSchemaOnlyKey = "Isschemaonly";
		
	private QueryOwner owner;
	private QueryContext context;
	/**
	 * Only the value 2 is tested; it makes IsSchemaOnly resolve to "True", and any other mode
	 * gives "False".
	 */
	private int mode;
	
	public QueryAttributes(QueryOwner owner, QueryContext context, int mode) {
		this.owner = owner;
		this.context = context;
		this.mode = mode;
	}
	
	@Override
	public Vector getValues(String key) throws TemplateException {
		try {
			// An unknown key falls through every branch and yields "", which still becomes a
			// one-element Vector holding an empty string; only a null from the renderers or
			// getQueryText gives a null result.
			String value = resolveAttribute(key);
			if (null == value) {
				return null;
			}
			Vector v = new Vector();
			v.add(value);
			return v;
		}
		catch (Exception e) {
			// Any failure during resolution, checked or not, leaves as a TemplateException built
			// by ErrorWrapper with the RSB source.
			throw ErrorWrapper.wrap(e, ErrorSource.RSB);
		}
	}
	
	@Override
	public String getValue(String key, String subkey) throws TemplateException {
		// Sub-keyed lookups are not resolved: every key and subkey pair gives the empty string.
		return "";
	}
	
	@Override
	public String[] getAttributeNames() {
		// This order is the order of the offered names; ResolvedCriteria is omitted here even
		// though resolveAttribute answers it.
		return new String[] {queryKey, selectColumnsKey, tableKey, isJoinKey,
				joinTableKey, criteriaKey, orderByKey, groupByKey, limitKey, offsetKey, insertSelectKey, 
				updateSelectKey, upsertSelectKey, deleteSelectKey, bulkOperationColumnsKey, tempTableColumnsKey,
				nullUpdatesKey, isSchemaOnlyKey};
	}
	
	@Override
	public String getKeyPrefix() {
		return "_query";
	}
	
	private String resolveAttribute(String attributeName) throws Exception {
		String str = "";
		
		SqlWriter writer = SqlWriter.getInstance();
		// The copy has parameter resolution switched on and serves only ResolvedCriteria; every
		// other key is rendered with writer.
		SqlWriter simpleWriter = writer.copy();
		SqlWriterOptions settings = simpleWriter.getOptions();
		settings.setResolveParameters(true);
		simpleWriter.setOptions(settings);
		
		SqlStatement query = owner.getQuery();
		
		// With no current statement every key resolves to "", including Query and IsSchemaOnly,
		// which do not otherwise depend on the statement's content.
		if (query == null) {
			return str;
		}
		
		if (StringUtil.equalsIgnoreCase(queryKey, attributeName)) {
			if (owner != null) {
				str = owner.getQueryText();
			}
		} else if (StringUtil.equalsIgnoreCase(selectColumnsKey, attributeName)) {
			str = writer.writeColumns(query.getColumns());
		} else if (StringUtil.equalsIgnoreCase(tableKey, attributeName)) {
			str = writer.write(query.getTable());
		} else if (StringUtil.equalsIgnoreCase(isJoinKey, attributeName)) {
			// Join state is reported as the literal strings "True" or "False", not as a boolean.
			if (query.getTable().isJoin()) {
				str = "True";
			} else {
				str = "False";
			}
		} else if (StringUtil.equalsIgnoreCase(joinTableKey, attributeName)) {
			SqlTable table = query.getTable();
			// JoinTable stays "" unless the table is a join and also carries a join object.
			if (table.isJoin() && table.getJoin() != null) {
				str = writer.write(table.getJoin().getJoinedTable());
			}
		} else if (StringUtil.equalsIgnoreCase(criteriaKey, attributeName)) {
			str = writer.write(query.getCriteria());
		} else if (StringUtil.equalsIgnoreCase(resolvedCriteriaKey, attributeName)) {
			str = simpleWriter.write(query.getCriteria());
		} else if (StringUtil.equalsIgnoreCase(orderByKey, attributeName)) {
			// Order-by and group-by exist only on SqlSelect; for any other statement kind these
			// keys give "".
			if (query instanceof SqlSelect) {
				str = writer.writeOrderBy(((SqlSelect)query).getOrderBy());
			}
		} else if (StringUtil.equalsIgnoreCase(groupByKey, attributeName)) {
			if (query instanceof SqlSelect) {
				str = writer.writeGroupBy(((SqlSelect)query).getGroupBy());
			}
		} else if (StringUtil.equalsIgnoreCase(limitKey, attributeName)) {
			// Limit and offset are read only from SqlLimitedStatement and are rendered as values
			// through writeValue.
			if (query instanceof SqlLimitedStatement) {
				str = writer.writeValue(((SqlLimitedStatement)query).getLimit());
			}
		} else if (StringUtil.equalsIgnoreCase(offsetKey, attributeName)) {
			if (query instanceof SqlLimitedStatement) {
				str = writer.writeValue(((SqlLimitedStatement)query).getOffset());
			}
		} else if (StringUtil.equalsIgnoreCase(insertSelectKey, attributeName)) {
			// The four *Select keys render the entire statement, not just its nested select, and
			// only when the statement is of that kind and has a nested select.
			if (query instanceof SqlInsert && ((SqlInsert)query).getSelect() != null) {
				str = writer.write(query);
			}
		} else if (StringUtil.equalsIgnoreCase(updateSelectKey, attributeName)) {
			if (query instanceof SqlUpdate && ((SqlUpdate)query).getSelect() != null) {
				str = writer.write(query);
			}
		} else if (StringUtil.equalsIgnoreCase(upsertSelectKey, attributeName)) {
			if (query instanceof SqlUpsert && ((SqlUpsert)query).getSelect() != null) {
				str = writer.write(query);
			}
		} else if (StringUtil.equalsIgnoreCase(deleteSelectKey, attributeName)) {
			if (query instanceof SqlDelete && ((SqlDelete)query).getSelect() != null) {
				str = writer.write(query);
			}
		} else if (StringUtil.equalsIgnoreCase(bulkOperationColumnsKey, attributeName)) {
			// For insert, update and upsert the statement's own columns are written; for delete
			// the columns come from its nested select.
			if (query instanceof SqlInsert && ((SqlInsert)query).getSelect() != null) {
				str = writer.writeColumns(query.getColumns());
			} else if (query instanceof SqlUpdate && ((SqlUpdate)query).getSelect() != null) {
				str = writer.writeColumns(query.getColumns());
			} else if (query instanceof SqlUpsert && ((SqlUpsert)query).getSelect() != null) {
				str = writer.writeColumns(query.getColumns());
			} else if (query instanceof SqlDelete && ((SqlDelete)query).getSelect() != null) {
				str = writer.writeColumns(((SqlDelete)query).getSelect().getColumns());
			}
		} else if (StringUtil.equalsIgnoreCase(tempTableColumnsKey, attributeName)) {
			// Temp-table columns always come from the nested select, whichever of the four
			// statement kinds holds it.
			if (query instanceof SqlInsert && ((SqlInsert)query).getSelect() != null) {
				str = writer.writeColumns(((SqlInsert)query).getSelect().getColumns());
			} else if (query instanceof SqlDelete && ((SqlDelete)query).getSelect() != null) {
				str = writer.writeColumns(((SqlDelete)query).getSelect().getColumns());
			} else if (query instanceof SqlUpdate && ((SqlUpdate)query).getSelect() != null) {
				str = writer.writeColumns(((SqlUpdate)query).getSelect().getColumns());
			} else if (query instanceof SqlUpsert && ((SqlUpsert)query).getSelect() != null) {
				str = writer.writeColumns(((SqlUpsert)query).getSelect().getColumns());
			}
		} else if (StringUtil.equalsIgnoreCase(nullUpdatesKey, attributeName)) {	
			// A fresh NullUpdatesWriter renders the whole statement for each lookup.
			NullUpdatesWriter nullUpdatesVisitor = new NullUpdatesWriter();
			str = nullUpdatesVisitor.write(query);
		} else if (StringUtil.equalsIgnoreCase(QueryAttributes.isSchemaOnlyKey, attributeName)) {
			if (mode == 2) {
				str = "True";
			} else {
				str = "False";
			}
		}
		
		return str;
	}
}
