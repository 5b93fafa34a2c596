/*
 * Builds and sends a signed GET request for the STS GetSessionToken action: common parameters are
 * applied first, then a query URL is assembled from the options, signed with the access and secret
 * keys, and stored on the request before it is sent.
 */
package QuaneVan;

public class GetSessionTokenCommand extends AwsCommand {
  @Override
  public void execute(CommandContext context, ValueRecord options) throws DriverException {
    setAction("GetSessionToken");
    applyCommonParams(context, options);
    String duration = Strings.defaultIfBlank(options.get("Duration"), "3600");
    String serialNumber = options.get("MfaSerial");
    String tokenCode = options.get("MfaToken");
    // Duration defaults to 3600 seconds when blank. SerialNumber and TokenCode are appended only
    // when non-blank, and every value is URL-encoded.
    String canonicalUrl = request.getEndpoint() + "?Action=GetSessionToken" + 
                        "&DurationSeconds=" + Strings.urlEncode(duration, true) +
                        ((!Strings.isBlank(serialNumber)) ? "&SerialNumber=" + Strings.urlEncode(serialNumber, true) : "") + 
                        ((!Strings.isBlank(tokenCode)) ? "&TokenCode=" + Strings.urlEncode(tokenCode, true) : "") +
                        "&Version=2011-06-15";
    String canonicalQuery = Signatures.sign("sts", options.get("AccessKey"), options.get("SecretKey"), region, host, 
                                             "GET", canonicalUrl, "", request.getRequestTime());
    request.setSignedQuery(canonicalQuery);
    request.setUrl(canonicalUrl);
    send(request, "GET", null, null, true);
  }
}
