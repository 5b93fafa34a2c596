/*
 * The base of the commands sent to AWS STS's query API. applyCommonParams takes the region (the
 * AWSRegion setting, else us-east-1) and the endpoint (the STSEndpoint setting, else the region's
 * STS endpoint), and starts the request. send sends it and keeps the answer's values, each
 * element that holds text under its own name, as the result.
 */
package QuaneVan;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AwsCommand {
   protected AwsRequest request;
   protected String region;
   protected String host;
   private String action;
   private ValueRecord result;

   public abstract void execute(CommandContext context, ValueRecord options) throws DriverException;

   protected void setAction(String action) {
      this.action = action;
   }

   protected void applyCommonParams(CommandContext context, ValueRecord options) {
      ConnectionInfo settings = context.getSettings();
      this.region = AwsHttp.region(settings);
      String endpoint = StringUtil.defaultIfEmpty(settings.getProperty("STSEndpoint"),
         "https://sts." + this.region + ".amazonaws.com/");
      this.host = AwsHttp.host(endpoint);
      this.request = new AwsRequest(endpoint, AwsHttp.requestTime());
   }

   /** Sends the request; an error answer fails with the service's code and message when failOnError is set. */
   protected void send(AwsRequest request, String method, String body, Map<String, String> headers, boolean failOnError)
         throws DriverException {
      AwsHttp.Response response;
      try {
         response = AwsHttp.send(method, request.getSignedUrl(), headers, body);
      } catch (TemplateException e) {
         throw new DriverException(e.getCode(), e.getMessage());
      }
      ValueRecord values = new ValueRecord();
      try {
         Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(response.body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
         collect(root, values);
      } catch (Exception e) {
         values.set("Message", response.body);
      }
      if (response.status >= 400 && failOnError) {
         throw new DriverException(StringUtil.defaultIfEmpty(values.get("Code"), "HTTP " + response.status),
            this.action + " failed: " + values.get("Message"));
      }
      this.result = values;
   }

   private static void collect(Element element, ValueRecord values) {
      NodeList children = element.getChildNodes();
      boolean leaf = true;
      for (int i = 0; i < children.getLength(); i++) {
         if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
            leaf = false;
            collect((Element)children.item(i), values);
         }
      }
      if (leaf) {
         values.set(element.getTagName(), element.getTextContent());
      }
   }

   /** The values of the last answer. */
   public ValueRecord getResult() {
      return this.result;
   }
}
