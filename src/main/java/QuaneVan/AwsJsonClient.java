/*
 * A client of an AWS JSON 1.1 API. Each call is a POST of the operation's JSON, signed in the
 * query string with the connection's keys: the temporary ones the sign-in stored (_accesskey,
 * _secretkey, _sessiontoken) or else AccessKey and SecretKey. The endpoint comes from the client's
 * setting, else the region's endpoint of the service.
 */
package QuaneVan;

import java.util.Map;
import org.json.JSONObject;

abstract class AwsJsonClient {
   private final String service;
   private final String targetPrefix;
   protected final ConnectionProperties config;
   private final String endpoint;

   protected AwsJsonClient(String service, String targetPrefix, String endpointSetting, ConnectionProperties config) {
      this.service = service;
      this.targetPrefix = targetPrefix;
      this.config = config;
      this.endpoint = StringUtil.defaultIfEmpty(config.get(endpointSetting),
         "https://" + service + "." + AwsHttp.region(config) + ".amazonaws.com").replaceAll("/+$", "");
   }

   protected JSONObject call(String operation, JSONObject body) throws TemplateException {
      boolean temporary = !StringUtil.isNullOrEmpty(this.config.get("_accesskey"));
      String accessKey = temporary ? this.config.get("_accesskey") : PropertyReader.getRequired(this.config, "AccessKey");
      String secretKey = temporary ? this.config.get("_secretkey") : PropertyReader.getRequired(this.config, "SecretKey");
      String url = this.endpoint + "/" + (temporary ? "?X-Amz-Security-Token=" + StringUtil.urlEncode(this.config.get("_sessiontoken"), true) : "");
      String query = Signatures.sign(this.service, accessKey, secretKey, AwsHttp.region(this.config), AwsHttp.host(this.endpoint),
         "POST", url, body.toString(), AwsHttp.requestTime());
      return AwsHttp.sendJson("POST", this.endpoint + "/?" + query, Map.of("Content-Type", "application/x-amz-json-1.1",
         "X-Amz-Target", this.targetPrefix + "." + operation), body.toString());
   }
}
