/*
 * Writes column metadata rows for one table, by one of two paths chosen by ColumnPager. The paged
 * path reads catalog column records and parses each type's length, precision and scale. The other
 * path runs a zero-row SELECT and completes each described column in describeColumn.
 * populateColumns must run first, because it sets the option fields and names that every later
 * method reads. When FlattenObjects or a nonzero FlattenArrays is set, rows are buffered per table
 * for addComplexColumns, which measures array sizes and expands struct fields and array elements
 * into leaf columns.
 */
package QuaneVan;

import java.util.ArrayList;
import java.util.HashMap;

public class TableColumnsReader extends MetadataReader implements ColumnSource, ColumnVisitor {

  @Override
  public void populateColumns(MetadataRow row) throws DriverException {
    prepare(row);
    
    // Falls back to the field's current value, 0 at first, which means no cap on varchar sizes
    // below.
    maximumColumnSize = connection.getInt("MaximumColumnSize", maximumColumnSize);
    supportNativeDataType = Strings.parseBoolean(connection.get("SupportNativeDataType"), false);
    showS3FilePath = Strings.isTrue(props.get("ShowS3FilePath"), false);
    flattenObjects = Strings.isTrue(props.get("FlattenObjects"), false);
    flattenArrayDepth = Strings.toInt(props.get("FlattenArrays"), 0);
    // A FlattenArrays of -1 means no element limit, so addNestedColumns uses the measured maximum.
    // FlattenArrays=0 with FlattenObjects off leaves flattening off.
    flattenComplexColumns = flattenObjects || (flattenArrayDepth == -1) || (flattenArrayDepth > 0);
    
    tableName = props.get("TableName");
    dataSource = MetadataReader.resolveCatalog(null, props, connection, true);
    databaseName = MetadataReader.resolveSchema(null, props, connection, tableName, true);
    ColumnPager pager = new ColumnPager(row, props);
    if (pager.isEnabled()) {
      try {
        readCatalogColumns(row, pager);
      }
      catch (Exception e) {
        // Failures on the paged path surface as metadata errors; on the other path,
        // readColumnsFromTable catches DriverException itself.
        throw Errors.wrap(e, ErrorType.METADATA);
      }
    } else { 
      readColumnsFromTable(row);
      
      // describeColumn only buffered these rows in pendingColumns, so they are written here once
      // the query has finished.
      if (flattenComplexColumns)
        addComplexColumns(pendingColumns);
    }
  }
  
  private void readCatalogColumns(MetadataRow row, ColumnPager pager) throws Exception {
    // Resolved here as a filter. With no schema, every schema of the catalog is read; otherwise
    // the catalog must exist, and only that one schema is read.
    String schemaFilter = MetadataReader.resolveSchema(null, props, connection, tableName, false);
    if (!Strings.isBlank(schemaFilter)) {
      if (TableLookup.findCatalog(row, dataSource) == null) {
        throw Errors.wrap(new CatalogError(ErrorType.METADATA, "Catalog " + dataSource + " does not exist."));
      }
    }
    CatalogSchema[] catalogSchemas = Strings.isBlank(schemaFilter) ? connection.getSchemas(dataSource) : new CatalogSchema[] {new CatalogSchema(dataSource, schemaFilter, null)};
    for (CatalogSchema catalogSchema : catalogSchemas) {
      String last = "";
      String nextToken = "";
      String previousToken = null;
      // Pages are fetched until the token is blank or repeats the previous one, which stops a
      // pager that keeps returning the same token.
      do {
        previousToken = nextToken;
        // Groups are rebuilt for each page and flushed at its end.
        HashMap<String, ArrayList<ValueRecord>> groupedColumns = new HashMap<String, ArrayList<ValueRecord>>();
        ValueRecord[] columns = pager.fetchPage(catalogSchema.getSchema(), nextToken);
        ValueRecord c;
        for (int i = 0; i < columns.length; i++) {
          c = columns[i];
          // The type comes from the storage descriptor column, else from the partition key, else
          // DATA_TYPE_NOT_SPECIFIED; the name and comment fall back the same way.
          String dataType = Strings.defaultIfBlank(c.get("storagedescriptor.columns.type"), c.get("partitionkeys.type"));
          dataType = Strings.defaultIfBlank(dataType, "DATA_TYPE_NOT_SPECIFIED");
          String ncharLength = "";
          String nscaleLength = "";
          String columnName = Strings.defaultIfBlank(c.get("storagedescriptor.columns.name"), c.get("partitionkeys.name"));
          String tableName = c.get("name");
          // A fresh Info per record carries only the table type, so markReadOnlyIfView judges each
          // record by its own table.
          tableInfo = new TableMetadata.Info();
          tableInfo.tableType = c.get("tabletype");
          
          row.set("other:rawDataType", dataType);
          boolean isComplexType = isComplexType(dataType);
          // Complex types are left whole, because an inner type such as array<decimal(10,2)> would
          // otherwise be split at its parentheses. For decimal(10, 2) the spaces are removed, the
          // type becomes decimal, and precision is 10 and scale 2. varchar(255) fills only the
          // scale slot, with 255.
          if (!isComplexType && dataType.contains("(")) {
            int startTypeIndex = dataType.indexOf('(');
            int endTypeIndex = dataType.lastIndexOf(')');
            
            // Guards against unmatched parentheses, such as "x(", where lastIndexOf gives -1.
            if (startTypeIndex >= 0 && endTypeIndex > startTypeIndex) {
              String typeSpec = dataType.substring(startTypeIndex + 1, endTypeIndex);
              typeSpec = Strings.replaceAll(typeSpec, "\\s+", "");
              dataType = dataType.substring(0, startTypeIndex).trim();
              
              if (!Strings.isBlank(typeSpec)) {
                String[] components = Strings.split(typeSpec, ',');
                if (components.length == 2) {
                  ncharLength = components[0];
                  nscaleLength = components[1];
                }
                else {
                  nscaleLength = components[0];
                }
              }
            }
          }
          
          row.set("BaseCatalogName", catalogSchema.getCatalog());
          row.set("BaseSchemaName", catalogSchema.getSchema());
          row.set("TableName", tableName);
          row.set("ColumnName", columnName);
          row.set("DataTypeName", dataType);
          row.set("IsStandardColumn", Strings.boolText(false));
          row.set("ColumnCapabilities", "2");
          if (supportNativeDataType)
            row.set("SystemDataType", Strings.toDisplayString(MetadataReader.systemType(dataType)));
          if (!isComplexType) {
            row.set("NumericScale", nscaleLength);
            // Varchar lengths sit in the scale slot. With MaximumColumnSize 2000, varchar(255)
            // gives 255, while varchar(65535) and a varchar with no length (size 0) give 2000.
            // With no cap, the raw text is kept.
            if (SqlTypes.typeCode(dataType) == java.sql.Types.VARCHAR) {
              int size = Strings.toInt(nscaleLength, 0);
              if (size > maximumColumnSize || size == 0) {
                if (maximumColumnSize > 0) { //Cap unknown or oversized lengths at MaximumColumnSize
                  row.set("ColumnSize", maximumColumnSize + "");
                }
                else {
                  row.set("ColumnSize", nscaleLength);
                }
              }
              else {
                row.set("ColumnSize", nscaleLength);
              }
            }
            else {
              // Other types report their first component as precision, which is empty when the
              // type had one component or none.
              row.set("NumericPrecision", ncharLength);
            }
          }
          row.set("Description", Strings.defaultIfBlank(c.get("storagedescriptor.columns.comment"), c.get("partitionkeys.comment")));
          // When flattening, the row is copied into its table's group and written later by
          // addComplexColumns; otherwise it is committed now.
          if (flattenComplexColumns) {
            addColumnsToMap(groupedColumns, catalogSchema.getCatalog(), catalogSchema.getSchema(), tableName);
          }
          else {
            markReadOnlyIfView(row);
            row.commit();
          }
          
          // last holds the table whose _S3Path column is pending. That column is emitted when the
          // table name changes or at the page's final record, and last then moves to the current
          // table.
          if (showS3FilePath) {
            if (Strings.isBlank(last)) {
              last = tableName;
            }
            else {
              if (!Strings.equalsIgnoreCase(tableName, last) || i == columns.length - 1) {
                ValueRecord s3Path = createS3PathColumn(last, dataSource, catalogSchema.getSchema());
                if (s3Path != null) {
                  if (flattenComplexColumns)
                    addColumnToGroup(s3Path, groupedColumns, catalogSchema.getCatalog(), catalogSchema.getSchema(), last);
                  else
                    addPlainColumn(s3Path);
                }
                last = tableName;                
              }
            }
          }
        }

        if (flattenComplexColumns) {
          // Groups are flushed in sorted key order, unless either test-file property is set, in
          // which case the map's own key order is kept.
          String[] tableKeys = Strings.isBlank(props.get("__httptestfile")) && Strings.isBlank(props.get("__genhttptestfile")) ? Strings.sortedKeys(groupedColumns) : Strings.keysOf(groupedColumns);
          for (String tk : tableKeys) {
            addComplexColumns(groupedColumns.get(tk));
          }          
        }
        
        nextToken = pager.nextToken();
      } while (!Strings.isBlank(nextToken) && !Strings.equalsIgnoreCase(previousToken, nextToken));
    }
  }
  
  private void addColumnsToMap(HashMap<String, ArrayList<ValueRecord>> map, String catalog, String schema, String tableName) throws DriverException {
    ValueRecord column = createColumnRow();
    addColumnToGroup(column, map, catalog, schema, tableName);
  }
  
  private void addColumnToGroup(ValueRecord column, HashMap<String, ArrayList<ValueRecord>> map, String catalog, String schema, String tableName) throws DriverException {
    writer.current().setTarget("*");
    // The key is the lower-cased catalog.schema.table: Sales, Web and Orders give
    // sales.web.orders, so names that differ only in case share one group.
    String groupName = (catalog + "." + schema + "." + tableName).toLowerCase();
    ArrayList<ValueRecord> columns = new ArrayList<ValueRecord>();
    if (map.containsKey(groupName)) {
      columns = map.get(groupName);
    }
    columns.add(column);
    map.put(groupName, columns);
  }
  
  /**
   * Fills a new writer record from the current one through copyRecord and carries over its mark,
   * so the column can be buffered and written later.
   */
  private ValueRecord createColumnRow() throws DriverException {
    ValueRecord column = writer.newRecord();
    if (writer.current().isMarked())
      column.setMarked(true);
    Strings.copyRecord(writer.current(), column, false);
    return column;
  }
  
  private void readColumnsFromTable(MetadataRow row) throws DriverException {
    if (dataSource != null)
      props.set("DataSource", dataSource);
    if (databaseName != null)
      props.set("Database", databaseName);
    // Comments and types are loaded only while columnComments is still null.
    if (columnComments == null) { 
      //Use the cached table metadata when present, otherwise load it
      TableInfoCache cache = TableInfoCache.forRow(row);
      // The cache is keyed by catalog and schema, then by lower-cased table name; a miss or a null
      // entry falls through to TableInfoLoader.
      if (cache.contains(dataSource, databaseName)) {
        HashMap<String, TableMetadata.Info> tables = cache.getTables(dataSource, databaseName);
        String tname = tableName.toLowerCase();
        if (tables != null && tables.containsKey(tname)) {
          tableInfo = tables.get(tname);
          if (tableInfo != null)
            columnComments = tableInfo.comments;
        }
      }
      if (tableInfo == null) {
        tableInfo = new TableInfoLoader(row, props).load(dataSource, databaseName, tableName);
        columnComments = tableInfo.comments;
      }
    }
    // WHERE 0 = 1 matches no rows, so the query yields only the result's columns; for example,
    // SELECT * FROM "c"."d"."t" WHERE 0 = 1. This object is passed as the visitor for those
    // columns.
    String query = Strings.format("SELECT * FROM \"{0}\".\"{1}\".\"{2}\" WHERE 0 = 1", dataSource, databaseName, tableName);
    try {
      MetadataReader.runColumnQuery(row, "Columns", query, this, props);
      
      if (showS3FilePath) {
        ValueRecord s3Path = createS3PathColumn(tableName, dataSource, databaseName);
        if (s3Path != null) {
          if (flattenComplexColumns)
            pendingColumns.add(s3Path);
          else
            addPlainColumn(s3Path);
        }
      }
    }
    catch (DriverException ignore) {  }
  }
  
  @Override
  public String getTableComment() {return null;}
  
  @Override
  public boolean supportsFiltering() {
    return false;
  }
  
  @Override
  public void onColumnRow(ValueRecord row) throws DriverException {
    
  }
  
  /**
   * Needs tableInfo from readColumnsFromTable. Comments match the exact column name, while types
   * are looked up by lower-cased name and default to DATA_TYPE_NOT_SPECIFIED.
   */
  @Override
  public void describeColumn(ValueRecord row) throws DriverException {
    String colName = row.get("ColumnName");
    if (columnComments != null && columnComments.containsKey(colName))
      row.set("Description", columnComments.get(colName));
    
    String dataType = Strings.defaultIfBlank(tableInfo.columnTypes.get(colName.toLowerCase()), "DATA_TYPE_NOT_SPECIFIED");
    row.set("other:rawDataType", dataType);
    if (supportNativeDataType)
      row.set("SystemDataType", MetadataReader.systemType(dataType));
    
    row.set("IsStandardColumn", Strings.boolText(false));
    row.set("ColumnCapabilities", "2");
    // Buffered rows are flattened by populateColumns after the query; otherwise the row is written
    // now.
    if (flattenComplexColumns) {
      pendingColumns.add(createColumnRow());
    }
    else {
      markReadOnlyIfView(writer);
      writer.commit();
    }
  }
  
  /**
   * Returns null for views. Otherwise it writes the fixed _S3Path fields into the writer's current
   * record and returns a copy without committing, leaving the caller to buffer or write it.
   */
  private ValueRecord createS3PathColumn(String tableName, String dataSource, String databaseName) throws DriverException {
    ValueRecord tableMetadata = TableLookup.describe(connection, dataSource, databaseName, tableName, true, false);
    if (Strings.equalsText(tableMetadata.get("other:SourceTableType"), "view", true))
      return null;
    
    writer.set("BaseCatalogName", dataSource);
    writer.set("BaseSchemaName", databaseName);
    writer.set("TableName", tableName);
    writer.set("ColumnName", "_S3Path");
    writer.set("DataTypeName", "String");
    writer.set("IsReadOnly", "TRUE");
    writer.set("Description", "The absolute path of the source Amazon S3 file for each corresponding row in the output.");
    writer.set("IsStandardColumn", Strings.boolText(true));
    return createColumnRow();
  }
  
  @Override
  public boolean supportsColumnMetadata() {
    return true;
  }

  private void addComplexColumns(ArrayList<ValueRecord> columns) throws DriverException {
    // All columns of a group belong to one table, so the first column supplies the names for the
    // size query and the leaf rows.
    if (columns == null || columns.size() == 0)
      return;
    String baseCatalogName = columns.get(0).get("BaseCatalogName");
    String baseSchemaName = columns.get(0).get("BaseSchemaName");
    String tableName = columns.get(0).get("TableName");
    
    //Get max flattenedColumnSizes
    ArrayList<String> flattenedComplexcolumns = new ArrayList<String>();
    for (ValueRecord column : columns) {
      String columnName = column.get("ColumnName");
      String dataType = column.get("other:rawDataType");
      dataType = Strings.defaultIfBlank(dataType, "string");
      // Maps are skipped, and so is any type without array<, so only arrays and structs holding
      // arrays are measured.
      if (dataType.startsWith("map<") || !dataType.contains("array<")) {
        continue;
      }
      
      ColumnType type = TypeParser.parse(columnName, dataType);
      collectArrayPaths(type, type.getName(), flattenedComplexcolumns);
    }
    
    HashMap<String, Integer> flattenedColumnSizes = new HashMap<String, Integer>();
    if (flattenedComplexcolumns.size() > 0) {
      StringBuilder maxExpressionList = new StringBuilder();
      for (int i = 0; i < flattenedComplexcolumns.size(); ++i) {
        if (i > 0) {
          maxExpressionList.append(", ");
        }
        // For paths tags and a.b, the inner query is SELECT MAX(cardinality(tags)) AS
        // "tagsMaxLength", MAX(cardinality(a.b)) AS "a.bMaxLength" FROM the quoted table, sent
        // through NativeQuery. A missing result gives size 0.
        maxExpressionList.append("MAX(cardinality(").append(flattenedComplexcolumns.get(i)).append(")) AS \"").append(flattenedComplexcolumns.get(i)).append("MaxLength\"");
      }

      String cardinalityQuery = "SELECT * FROM NativeQuery('SELECT " + maxExpressionList + " FROM \"" + baseCatalogName + "\".\"" + baseSchemaName + "\".\"" + tableName + "\"')";
      ValueRecord[] sizeRecords = QueryRunner.execute(cardinalityQuery, connection);
      for (String columnName : flattenedComplexcolumns) {
        flattenedColumnSizes.put(columnName, Strings.toInt(sizeRecords[0].get(columnName + "MaxLength"), 0));
      }
    }
    
    //write the columns for the table, flattening complex ones
    for (ValueRecord column : columns) {
      String columnName = column.get("ColumnName");
      String dataType = column.get("other:rawDataType");
      dataType = Strings.defaultIfBlank(dataType, "string");
      // Structs expand only with FlattenObjects, and arrays only with a nonzero FlattenArrays;
      // maps and everything else are written unchanged.
      if ((dataType.startsWith("struct<") && flattenObjects) ||
          (dataType.startsWith("array<") && (flattenArrayDepth == -1 || flattenArrayDepth > 0))) {
        ColumnType type = TypeParser.parse(columnName, dataType);
        addNestedColumns(type, type.getName(), "\"" + type.getName() + "\"", baseCatalogName, baseSchemaName, tableName, flattenedColumnSizes);
      }
      else {
        //Just add the original
        addPlainColumn(column);
      }
    }
  }
  
  private void addNestedColumns(ColumnType complexType, String fullDisplayPath, String fullSqlIdentifier, 
                                String baseCatalogName, String baseSchemaName, String tableName, HashMap<String, Integer> flattenedColumnSizes) throws DriverException {
    // Display paths join names with dots and [i], while SQL identifiers quote each name and use a
    // 1-based element_at. For example, a column items of type array<struct<id:int>> with measured
    // size 3 and FlattenArrays 2 gives items[0].id as element_at("items", 1)."id", plus
    // items[1].id.
    if (flattenObjects && complexType.getKind() == TypeKind.STRUCT) {
      for (int i = 0; i < complexType.getFieldCount(); ++i) {
        ColumnType fieldType = complexType.getField(i);
        addNestedColumns(fieldType, fullDisplayPath + "." + fieldType.getName(), fullSqlIdentifier + ".\"" + fieldType.getName() + "\"", 
                         baseCatalogName, baseSchemaName, tableName, flattenedColumnSizes);
      }
    }
    else if ((flattenArrayDepth == -1 || flattenArrayDepth > 0) && complexType.getKind() == TypeKind.ARRAY) {
      ColumnType elementType = complexType.getElementType();
      //get the max size of the list
      int maxLength = flattenedColumnSizes.containsKey(fullDisplayPath) ? flattenedColumnSizes.get(fullDisplayPath) : 0;
      // Size 0, from an empty array or a path never measured, keeps the whole array as one string
      // column. Arrays nested in array elements are never measured, since collectArrayPaths does
      // not descend into arrays.
      if (maxLength == 0) {
        addLeafColumn(complexType, fullDisplayPath, fullSqlIdentifier, baseCatalogName, baseSchemaName, tableName);
      }
      else {
        // The element count is the measured maximum capped by FlattenArrays: a maximum of 5 with
        // FlattenArrays 3 gives three elements.
        int arrayLength = flattenArrayDepth == -1 ? maxLength : flattenArrayDepth;
        for (int i = 0; i < maxLength && i < arrayLength; i++) {
          String nextPath = fullDisplayPath + "[" + i + "]";
          String nextIdentifier = "element_at(" + fullSqlIdentifier + ", " + (i + 1) + ")";
          if (elementType.getKind() == TypeKind.PRIMITIVE) {
            addLeafColumn(elementType, nextPath, nextIdentifier, baseCatalogName, baseSchemaName, tableName);
          }
          else {
            addNestedColumns(elementType, nextPath, nextIdentifier, baseCatalogName, baseSchemaName, tableName, flattenedColumnSizes);
          }
        }
      }
    }
    else {
      addLeafColumn(complexType, fullDisplayPath, fullSqlIdentifier, baseCatalogName, baseSchemaName, tableName);
    }
  }
  
  private void addLeafColumn(ColumnType leafType, String fullDisplayPath, String fullSqlIdentifier, 
                             String baseCatalogName, String baseSchemaName, String tableName) throws DriverException {
    ValueRecord row = writer.current();
    row.setTarget("*");
    row.set("BaseCatalogName", baseCatalogName);
    row.set("BaseSchemaName", baseSchemaName);
    row.set("TableName", tableName);
    row.set("ColumnName", fullDisplayPath);
    row.set("other:complexTypePath", fullSqlIdentifier);
    row.set("IsStandardColumn", Strings.boolText(false));
    row.set("ColumnCapabilities", "2");
    String type = "string";
    // Only primitive leaves keep their SQL type; unflattened structs, arrays and maps are reported
    // as string.
    if (leafType.getKind() == TypeKind.PRIMITIVE) {
      type = leafType.getSqlType();
    }
    // varchar(40) becomes type varchar with ColumnSize 40.
    if (type.startsWith("varchar")) {
      row.set("ColumnSize", type.substring("varchar(".length(), type.length() - 1));
      type = "varchar";
    }
    
    row.set("DataTypeName", type);
    
    writer.commit();
  }
  
  private void collectArrayPaths(ColumnType complexType, String fullDisplayPath, ArrayList<String> paths) {
    // Walks struct fields the same way as addNestedColumns, so the collected paths match its
    // display paths and key the size lookup.
    if (flattenObjects && complexType.getKind() == TypeKind.STRUCT) {
      for (int i = 0; i < complexType.getFieldCount(); ++i) {
        ColumnType fieldType = complexType.getField(i);
        collectArrayPaths(fieldType, fullDisplayPath + "." + fieldType.getName(), paths);
      }
    }
    else if ((flattenArrayDepth == -1 || flattenArrayDepth > 0) && complexType.getKind() == TypeKind.ARRAY) {
      paths.add(fullDisplayPath);
    }
  }
  
  /**
   * The two defaults are set before the buffered record is copied in. The row is then marked
   * read-only for views and committed.
   */
  private void addPlainColumn(ValueRecord column) throws DriverException {
    ValueRecord row = writer.current();
    row.setTarget("*");
    row.set("IsStandardColumn", Strings.boolText(false));
    row.set("ColumnCapabilities", "2");
    Strings.copyRecord(column, row, false);
    markReadOnlyIfView(writer);
    writer.commit();
  }
  
  /**
   * Uses whichever tableInfo is current: the per-record Info on the paged path, or the loaded one
   * otherwise. Does nothing while it is null.
   */
  private void markReadOnlyIfView(MetadataRow row) throws DriverException {
    if (tableInfo != null) {
      if (Strings.equalsText(tableInfo.tableType, "VIEW", true))
        row.set("IsReadOnly", "true");
    }
  }
  
  private HashMap<String, String> columnComments = null;
  
  private String dataSource;
  private String databaseName;
  private String tableName;
  /**
   * 0 means no cap on varchar column sizes.
   */
  private int maximumColumnSize = 0;
  private boolean showS3FilePath;
  private TableMetadata.Info tableInfo;
  private boolean flattenObjects;
  /**
   * Holds the rows buffered by describeColumn and by the _S3Path step for flattening on the
   * non-paged path.
   */
  private final ArrayList<ValueRecord> pendingColumns = new ArrayList<ValueRecord>();
  private int flattenArrayDepth;
  private boolean flattenComplexColumns;
  private boolean supportNativeDataType;
  
  /**
   * A case-insensitive substring test: array<int> and Struct<a:int> are complex, while
   * decimal(10,2) is not.
   */
  private static boolean isComplexType(String type) {
    String[] complexTypePrefixes = new String[] {"ARRAY", "MAP", "STRUCT"};
    for (String prefix : complexTypePrefixes) {
      if (type.toUpperCase().contains(prefix))
        return true;
    }
    
    return false;
  }
}
