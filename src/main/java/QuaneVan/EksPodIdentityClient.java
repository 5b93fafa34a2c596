/*
 * Gets credentials from the EKS Pod Identity Agent. Its URI and the file that holds its
 * authorization token come from the EKSPodIdentityAgentURI and EKSPodIdentityTokenFile settings,
 * else from the variables that EKS sets in a pod, else from EKS's defaults.
 */
package QuaneVan;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import org.json.JSONObject;

final class EksPodIdentityClient {
   private EksPodIdentityClient() {
   }

   private static String setting(ConnectionProperties props, String name, String variable, String defaultValue) {
      return StringUtil.defaultIfEmpty(props.get(name), StringUtil.defaultIfEmpty(System.getenv(variable), defaultValue));
   }

   static AwsCredentials getCredentials(ConnectionProperties props) throws TemplateException {
      String uri = setting(props, "EKSPodIdentityAgentURI", "AWS_CONTAINER_CREDENTIALS_FULL_URI",
         "http://169.254.170.23/v1/credentials");
      String tokenFile = setting(props, "EKSPodIdentityTokenFile", "AWS_CONTAINER_AUTHORIZATION_TOKEN_FILE",
         "/var/run/secrets/pods.eks.amazonaws.com/serviceaccount/eks-pod-identity-token");
      String token;
      try {
         token = Files.readString(Paths.get(tokenFile)).trim();
      } catch (IOException e) {
         throw new TemplateException("rsb:eks", "Could not read the pod identity token file " + tokenFile + ".");
      }
      JSONObject answer = AwsHttp.sendJson("GET", uri, Map.of("Authorization", token), null);
      return new AwsCredentials(answer.getString("AccessKeyId"), answer.getString("SecretAccessKey"),
         answer.getString("Token"), DateTimeValue.parse(answer.getString("Expiration")).getTimestamp() * 1000L);
   }
}
