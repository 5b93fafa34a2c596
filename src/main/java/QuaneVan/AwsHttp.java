/*
 * Sends the HTTP requests of the project's AWS and OAuth clients, and names the times and hosts
 * that signing asks for.
 */
package QuaneVan;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

final class AwsHttp {
   private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

   /** A status code and the body that came with it. */
   static final class Response {
      final int status;
      final String body;

      Response(int status, String body) {
         this.status = status;
         this.body = body;
      }
   }

   private AwsHttp() {
   }

   static Response send(String method, String url, Map<String, String> headers, String body) throws TemplateException {
      HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url)).method(method,
         body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
      if (headers != null) {
         headers.forEach(builder::header);
      }
      try {
         HttpResponse<String> response = CLIENT.send(builder.build(), HttpResponse.BodyHandlers.ofString());
         return new Response(response.statusCode(), response.body());
      } catch (IOException e) {
         throw new TemplateException("rsb:http", "Could not reach " + url + ": " + e.getMessage());
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         throw new TemplateException("rsb:http", "Interrupted while calling " + url + ".");
      }
   }

   /** The current time as signatures write it: yyyyMMdd'T'HHmmss'Z' in UTC. */
   static String requestTime() {
      return DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").format(ZonedDateTime.now(ZoneOffset.UTC));
   }

   /** The host of an endpoint as its Host header names it: with the port when one is given. */
   static String host(String endpoint) {
      URI uri = URI.create(endpoint);
      return uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
   }

   /** Sends a request whose answer is JSON; an error answer fails with the service's type and message. */
   static JSONObject sendJson(String method, String url, Map<String, String> headers, String body) throws TemplateException {
      Response response = send(method, url, headers, body);
      JSONObject json;
      try {
         json = new JSONObject(response.body.isBlank() ? "{}" : response.body);
      } catch (JSONException e) {
         json = new JSONObject();
      }
      if (response.status >= 400) {
         String message = json.optString("message", json.optString("Message", json.optString("error_description", response.body)));
         throw new TemplateException(json.optString("__type", json.optString("error", "HTTP " + response.status)), message);
      }
      return json;
   }

   /** The connection's region: the AWSRegion setting, else us-east-1. */
   static String region(ConnectionInfo settings) {
      return StringUtil.defaultIfEmpty(settings.getProperty("AWSRegion"), "us-east-1");
   }
}
