/*
 * Temporary AWS credentials; expires is in milliseconds since 1970.
 */
package QuaneVan;

/**
 * The four fields are final and set once by the constructor without checks, so null keys or an
 * expiry already past are kept as given.
 */
public class AwsCredentials {
   public final String accessKey;
   public final String secretKey;
   public final String sessionToken;
   public final long expires;

   public AwsCredentials(String accessKey, String secretKey, String sessionToken, long expires) {
      this.accessKey = accessKey;
      this.secretKey = secretKey;
      this.sessionToken = sessionToken;
      this.expires = expires;
   }
}
