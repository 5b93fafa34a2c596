/*
 * A request to an AWS query API: the endpoint it goes to, the time it is signed for, and the URL
 * and signed query it is sent with.
 */
package QuaneVan;

public class AwsRequest {
   private final String endpoint;
   private final String requestTime;
   private String url;
   private String signedQuery;

   public AwsRequest(String endpoint, String requestTime) {
      this.endpoint = endpoint;
      this.requestTime = requestTime;
   }

   public String getEndpoint() {
      return this.endpoint;
   }

   public String getRequestTime() {
      return this.requestTime;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void setSignedQuery(String signedQuery) {
      this.signedQuery = signedQuery;
   }

   /** The URL without its own query, followed by the signed query. */
   public String getSignedUrl() {
      int q = this.url.indexOf('?');
      return (q < 0 ? this.url : this.url.substring(0, q)) + "?" + this.signedQuery;
   }
}
