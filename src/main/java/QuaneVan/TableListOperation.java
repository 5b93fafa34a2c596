/*
 * Lists the tables of one catalog and schema, pushing one output row per table. execute resolves
 * the catalog and schema from configuration and settings, then listTables reads the tables. When
 * the Glue client is enabled it reads them page by page through that client; otherwise it uses
 * Athena table metadata, which is also saved to the table cache. The catalog and schema are kept
 * in fields so addTableRow and addMetadata can fill the base catalog and schema columns later.
 */
package QuaneVan;

import java.util.Enumeration;
import java.util.HashMap;

/**
 * Operation that lists the tables of a schema.
 *
 */
public class TableListOperation extends AthenaOperationBase implements Operation, MetadataProvider
{
  private String catalogName;
  private String schemaName;

  @Override
  public void execute(OperationContext context)
      throws TemplateException
  {
    // Called before config and settings are read below.
    init(context);

    catalogName = AthenaOperationBase.resolveCatalog(null, config, settings,
      false);

    schemaName = AthenaOperationBase.resolveSchema(null, config, settings,
      null, false);

    listTables(catalogName, schemaName);
  }

  private void listTables(final String databaseName,
      final String schemaName) throws TemplateException
  {
    this.catalogName = databaseName;
    this.schemaName = schemaName;

    final boolean includeTableTypes =
      settings.getBoolean("IncludeTableTypes", false);

    final GlueClient client = new GlueClient(context,
      config);

    // Use the Glue API when it is enabled
    if (client.isEnabled())
    {
      // Tables are only listed for a schema in the AwsDataCatalog catalog
      if (StringUtil.isNullOrEmpty(schemaName) ||
              (!StringUtil.isNullOrEmpty(databaseName) &&
                  !StringUtil.areEqual("AwsDataCatalog", databaseName)))
        return;

      // Holds the paging token; the first request uses an empty token.
      String token = "";
      String prevToken;
      do
      {
        prevToken = token;
        for (final DataRow row : client.getTables(
            schemaName, token))
        {
          final String tableType = tableTypeOf(
              includeTableTypes,
              row.get("TableType"));
          // The description falls back to the comment parameter, and the location falls back to
          // the storage descriptor location.
          final String description = StringUtil.firstNonEmpty(
              row.get("description"),
              row.get("parameters.comment"));
          final String tableLocation = StringUtil.firstNonEmpty(
              row.get("parameters.location"),
              row.get("storagedescriptor.location"));
          // The derived table type is passed both for TableType and for the source type column
          // here, while the metadata branch passes the raw type as the source type.
          addTableRow(schemaName, row.get("Name"),
              tableType, description, tableType, tableLocation);
        }
        // Paging stops when the client returns no token or repeats the previous one; e.g. tokens
        // empty, t1, t1 read two pages and stop.
        token = client.getNextToken();
      } while (!StringUtil.isNullOrEmpty(token) &&
          !StringUtil.areEqual(prevToken, token));
    }
    else
    {
      final HashMap tableMetaData =
              new AthenaClient(context, config).getTableMetadata(databaseName,
                      schemaName);

      // Null metadata ends the listing with no rows and nothing cached.
      if(tableMetaData == null)
      {
          return;
      }

      final Enumeration tableNames = StringUtil.keys(tableMetaData);
      while (tableNames.hasMoreElements())
      {
        final String tableName = (String)tableNames.nextElement();
        final AthenaUtil.TableMetadata metaData =
                (AthenaUtil.TableMetadata)tableMetaData.get(tableName);

        final String tableType = tableTypeOf(
                includeTableTypes, metaData.tableType);

        addTableRow(schemaName, tableName, tableType, metaData.description,
                metaData.tableType, metaData.location);
      }

      // Cache the table metadata
      final TableCache cache = TableCache.get(context);
      cache.putTables(databaseName, schemaName, tableMetaData);
      TableCache.save(context, cache);
    }
  }

  private static String tableTypeOf(final boolean includeTableTypes,
                                    final String sourceType)
  {
    // Without "IncludeTableTypes" every table is reported as TABLE
    if (!includeTableTypes)
    {
      return "TABLE";
    }
    // A table without a source type is reported as EXTERNAL_TABLE
    else
    {
      if (StringUtil.isNullOrEmpty(sourceType))
        return "EXTERNAL_TABLE";
      else
        return sourceType;
    }
  }

  private void addTableRow(final String schemaName, final String tableName,
          final String tableType, final String description, final String sourceTableType, final String location)
      throws TemplateException
  {
    // The catalog comes from the field set in listTables, while the schema is the argument.
    context.setOutput("BaseCatalogName",
        catalogName);
    context.setOutput("BaseSchemaName",
        schemaName);
    context.setOutput("TableName", tableName);
    context.setOutput("TableType", tableType);
    context.setOutput("other:SourceTableType", sourceTableType);
    context.setOutput("S3Path", location);
    // The capability flags are fixed, with only insertion reported as allowed.
    context.setOutput("IsInsertable", "true");
    context.setOutput("IsUpdateable", "false");
    context.setOutput("IsDeletable", "false");

    if(!StringUtil.isNullOrEmpty(description))
    {
      context.setOutput("Description", description);
    }

    // Each call emits one row from the outputs set above.
    context.pushOutput();
  }

  @Override
  public String getDescription()
  {
    return "";
  }

  @Override
  public boolean isMetadataOnly()
  {
    return true;
  }

  @Override
  public void addMetadata(final DataRow row)
      throws TemplateException
  {
    // Values come from the most recent execute, so this must run after it; TableName is copied
    // from the row's tab_name column.
    row.set("BaseCatalogName", catalogName);
    row.set("BaseSchemaName", schemaName);
    row.set("TableName", row.get("tab_name"));
  }

  @Override
  public boolean isSchemaOnly()
  {
    return false;
  }

  @Override
  public void populateRow(final DataRow row)
      throws TemplateException
  {
  }
}
