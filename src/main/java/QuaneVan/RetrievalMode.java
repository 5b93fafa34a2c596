/*
 * Enumerates result retrieval choices: S3, a query-results call, or its streamed form.
 */
package QuaneVan;

public enum RetrievalMode {
   S3,
   GET_QUERY_RESULTS,
   GET_QUERY_RESULTS_STREAM;
}
