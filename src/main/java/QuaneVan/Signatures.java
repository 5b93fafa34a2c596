/*
 * AWS Signature Version 4 for a request signed in its query string. sign gives the request's query
 * with the X-Amz-Algorithm, X-Amz-Credential, X-Amz-Date, X-Amz-SignedHeaders and X-Amz-Signature
 * parameters added, sorted and encoded as the signature asks. The payload is hashed, except for
 * UNSIGNED-PAYLOAD, which stands as it is.
 */
package QuaneVan;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Signatures {
   private static final String ALGORITHM = "AWS4-HMAC-SHA256";
   private static final String UNSIGNED_PAYLOAD = "UNSIGNED-PAYLOAD";

   private Signatures() {
   }

   /**
    * @param requestTime the time of the request, as yyyyMMdd'T'HHmmss'Z' in UTC
    */
   static String sign(String service, String accessKey, String secretKey, String region, String host,
         String method, String url, String payload, String requestTime) {
      URI uri = URI.create(url);
      String date = requestTime.substring(0, 8);
      String scope = date + "/" + region + "/" + service + "/aws4_request";
      List<String> params = new ArrayList<>();
      if (uri.getRawQuery() != null) {
         for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(param(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8)));
         }
      }
      params.add(param("X-Amz-Algorithm", ALGORITHM));
      params.add(param("X-Amz-Credential", accessKey + "/" + scope));
      params.add(param("X-Amz-Date", requestTime));
      params.add(param("X-Amz-SignedHeaders", "host"));
      params.sort(null);
      String query = String.join("&", params);
      String path = StringUtil.isNullOrEmpty(uri.getRawPath()) ? "/" : uri.getRawPath();
      String payloadHash = UNSIGNED_PAYLOAD.equals(payload) ? payload : hex(sha256(payload));
      String canonicalRequest = method + "\n" + path + "\n" + query + "\nhost:" + host + "\n\nhost\n" + payloadHash;
      String stringToSign = ALGORITHM + "\n" + requestTime + "\n" + scope + "\n" + hex(sha256(canonicalRequest));
      byte[] key = hmac(("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8), date);
      for (String part : new String[]{region, service, "aws4_request"}) {
         key = hmac(key, part);
      }
      return query + "&X-Amz-Signature=" + hex(hmac(key, stringToSign));
   }

   private static String param(String name, String value) {
      return StringUtil.urlEncode(name, true) + "=" + StringUtil.urlEncode(value, true);
   }

   private static byte[] sha256(String text) {
      try {
         return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
      } catch (GeneralSecurityException e) {
         throw new IllegalStateException(e);
      }
   }

   private static byte[] hmac(byte[] key, String text) {
      try {
         Mac mac = Mac.getInstance("HmacSHA256");
         mac.init(new SecretKeySpec(key, "HmacSHA256"));
         return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
      } catch (GeneralSecurityException e) {
         throw new IllegalStateException(e);
      }
   }

   private static String hex(byte[] bytes) {
      StringBuilder sb = new StringBuilder();
      for (byte b : bytes) {
         sb.append(String.format("%02x", b));
      }
      return sb.toString();
   }
}
