/*
 * Runs a query through an Athena client and outputs its execution ID and output location. When the
 * cacheresults input is true, a stored entry from the query cache is served instead. On a cache
 * miss it resumes a query ID kept in the session under CurrentlyProcessingQueryId, or else starts
 * a new execution. It then fetches the result through getQueryResult and records it in the cache.
 * Both paths end in setResultAttributes, which pushes exactly one output row.
 */
package QuaneVan;

/**
 * Executes a query or fetches its results from cache and returns its execution ID and the S3 
 * output location for the results.
 */
public class CachedQueryOperation implements Operation
{
  /**
   * Chosen at construction; when false, the Database and DataSource inputs are ignored and passed
   * on as null.
   */
  private final boolean useDatabase;

  /**
   * Initializes a new instance of the {@link CachedQueryOperation}.
   * @param useDatabase Indicates whether to use the <code>Database</code> parameter or not.
   */
  public CachedQueryOperation(boolean useDatabase)
  {
    this.useDatabase = useDatabase;
  }

  @Override
  public void execute(OperationContext context) throws TemplateException
  {
    // The second argument is true whenever an __httptestfile input is present.
    String opName = AthenaUtil.resolveOperationName(context.getInput("opname"),
      !StringUtil.isNullOrEmpty(context.getInput("__httptestfile")));

    final String query = context.getInput("query");
    final boolean cacheResults = StringUtil.parseBoolean(context.getInput("cacheresults"), false);

    final QueryCache cache = QueryCaches.getCache(context, context.getConfig());
    CacheEntry entry = null;
    if(cacheResults)
    {
      // The cache is only read when caching is requested; otherwise entry stays null and the query
      // always runs.
      entry = cache.get(query);
    }

    if(entry != null)
    {
      // Cached result
      setResultAttributes(context, entry.getQueryExecutionId(), entry.getOutputLocation());
    }
    else
    {
      // Not in the cache, or query should not be cached
      Session session = SessionUtil.getSession(context);
      final AthenaClient athena =
        new AthenaClient(context, context.getConfig());

      String queryExecutionId = (String)SessionUtil.get(session,
        "CurrentlyProcessingQueryId");

      // A non-empty stored ID means an earlier run on this session did not finish, so that query
      // is awaited rather than started again.
      if(StringUtil.isNullOrEmpty(queryExecutionId))
      {
        // No query is being processed for this session - start a new query execution.
        final String queryDatabase = useDatabase ? context.getInput("Database") : null;
        final String dataSource = useDatabase ? context.getInput("DataSource") : null;
        final String encryptionType = context.getInput("EncryptionType");
        final String encryptionKey = context.getInput("EncryptionKey");
        final String s3StagingDirectory = context.getInput("S3StagingDirectory");
        final String workGroup = context.getInput("WorkGroup");

        final AthenaConnection connection = (AthenaConnection)context.getObject("connection");

        // Only read the parameters if the connection supports them
        QueryParameters parameters = null;
        if(connection.supportsParameters())
          parameters = (QueryParameters)context.getObject("parameters");

        queryExecutionId = athena.startQueryExecution(QueryRequests.build(opName,
          dataSource, queryDatabase, query, encryptionType,
          encryptionKey, s3StagingDirectory, workGroup, parameters));
      }

      // Store the query ID in the session while the query is processed.
      SessionUtil.put(session, "CurrentlyProcessingQueryId", queryExecutionId);
      // If this call throws, the session entry is not removed, so the next execution on the same
      // session picks the ID up again.
      final AthenaClient.QueryResult result = athena.getQueryResult(queryExecutionId);

      session.remove("CurrentlyProcessingQueryId");
      // Errors collected on the client are rethrown here, after the session entry has been
      // cleared.
      if(athena.getError() != null)
        throw athena.getError();

      // Athena reports a stopped query in the state CANCELLED.
      if(result.getState().equals("CANCELLED"))
        throw OperationErrors.create("Operation was canceled by user.");

      // Add the result to the cache
      cache.put(context.getConfig(), queryExecutionId, query, result.getOutputLocation(), cacheResults);
      setResultAttributes(context, queryExecutionId, result.getOutputLocation());
    }
  }

  private void setResultAttributes(OperationContext context, String queryId, String outputLocation)
      throws TemplateException
  {
    context.setOutput("QueryExecutionId", queryId);
    context.setOutput("OutputLocation", outputLocation);
    context.pushOutput();
  }

  @Override
  public String getDescription()
  {
    return null; 
  }
}
