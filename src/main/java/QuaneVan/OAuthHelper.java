/*
 * Gets an OAuth access token with the client credentials grant, from the OAuthTokenURL setting,
 * else the region's IAM Identity Center token endpoint, and stores it as OAuthAccessToken.
 */
package QuaneVan;

import java.util.Map;

final class OAuthHelper {
   private OAuthHelper() {
   }

   /** 0 when a token was stored, 1 when none could be got. */
   static int authorize(ConnectionProperties props) {
      String url = StringUtil.defaultIfEmpty(props.get("OAuthTokenURL"),
         "https://oidc." + AwsHttp.region(props) + ".amazonaws.com/token");
      String body = "grant_type=client_credentials&client_id=" + StringUtil.urlEncode(StringUtil.trim(props.get("OAuthClientId")), false)
         + "&client_secret=" + StringUtil.urlEncode(StringUtil.trim(props.get("OAuthClientSecret")), false);
      try {
         String token = AwsHttp.sendJson("POST", url, Map.of("Content-Type", "application/x-www-form-urlencoded"), body)
            .getString("access_token");
         props.set("OAuthAccessToken", token);
         return 0;
      } catch (TemplateException | org.json.JSONException e) {
         return 1;
      }
   }
}
