/*
 * Gets an environment's credentials from Amazon DataZone for a user signed in through OAuth: the
 * user's access token is exchanged for a DataZone token, and that token fetches the credentials.
 * The endpoint is the DataZoneEndpoint setting, else the region's DataZone endpoint.
 */
package QuaneVan;

import java.util.Map;
import org.json.JSONObject;

final class DataZoneClient {
   private DataZoneClient() {
   }

   private static String domainUrl(ConnectionProperties props, String domainId) {
      String endpoint = StringUtil.defaultIfEmpty(props.get("DataZoneEndpoint"),
         "https://datazone." + AwsHttp.region(props) + ".api.aws");
      return endpoint.replaceAll("/+$", "") + "/v2/domains/" + StringUtil.urlEncode(domainId, true);
   }

   /** Exchanges the user's OAuth access token for a token of the domain. */
   static String exchangeToken(ConnectionProperties props, String accessToken, String domainId) throws TemplateException {
      JSONObject body = new JSONObject()
         .put("grantType", "urn:ietf:params:oauth:grant-type:token-exchange")
         .put("subjectTokenType", "urn:ietf:params:oauth:token-type:access_token");
      return AwsHttp.sendJson("POST", domainUrl(props, domainId) + "/token-exchange",
         Map.of("Authorization", "Bearer " + accessToken, "Content-Type", "application/json"), body.toString())
         .getString("accessToken");
   }

   /** The credentials of the environment; their expiration comes in seconds since 1970. */
   static AwsCredentials getCredentials(ConnectionProperties props, String token, String domainId, String environmentId)
         throws TemplateException {
      JSONObject answer = AwsHttp.sendJson("GET", domainUrl(props, domainId) + "/environments/"
         + StringUtil.urlEncode(environmentId, true) + "/credentials", Map.of("Authorization", "Bearer " + token), null);
      return new AwsCredentials(answer.getString("accessKeyId"), answer.getString("secretAccessKey"),
         answer.getString("sessionToken"), answer.getLong("expiration") * 1000L);
   }
}
