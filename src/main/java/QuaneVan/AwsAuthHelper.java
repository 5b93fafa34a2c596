/*
 * The AWS sign-in steps that the connect plugin shares: which connections it serves, the
 * connection properties applied to the request's data, and temporary credentials from STS.
 */
package QuaneVan;

final class AwsAuthHelper {
   private AwsAuthHelper() {
   }

   /** A connection with the DataZone or EKS pod identity scheme, or with an access key and secret key. */
   static boolean isSupported(ConnectionProperties props) {
      String scheme = props.get("authscheme");
      return StringUtil.equalsIgnoreCase("AwsDataZoneIDC", scheme) || StringUtil.equalsIgnoreCase("EKSPodIdentity", scheme)
         || (!StringUtil.isNullOrEmpty(props.get("AccessKey")) && !StringUtil.isNullOrEmpty(props.get("SecretKey")));
   }

   /** Adds the connection's properties to the data, where the data doesn't already hold them. */
   static void applyConnectionProperties(DataRow data, ConnectionProperties props) {
      StringUtil.copyInto(props, data, false);
   }

   /**
    * Gets a session token from STS with the keys in the data (AccessKey, SecretKey, and as set
    * TemporaryTokenDuration, MFASerialNumber and MFAToken), stores the credentials in the
    * connection and outputs their expiry and token.
    */
   static void loadTemporaryCredentials(ScriptRequest request, ConnectionProperties props, DataRow data) throws TemplateException {
      ValueRecord options = new ValueRecord();
      options.set("AccessKey", PropertyReader.getRequired(data, "AccessKey"));
      options.set("SecretKey", PropertyReader.getRequired(data, "SecretKey"));
      options.set("Duration", data.get("TemporaryTokenDuration"));
      options.set("MfaSerial", data.get("MFASerialNumber"));
      options.set("MfaToken", data.get("MFAToken"));
      GetSessionTokenCommand command = new GetSessionTokenCommand();
      command.execute(new CommandContext(props), options);
      ValueRecord result = command.getResult();
      long expires = DateTimeValue.parse(result.get("Expiration")).getTimestamp() * 1000L;
      String[] values = {result.get("AccessKeyId"), result.get("SecretAccessKey"), result.get("SessionToken"), StringUtil.toString(expires)};
      String[] names = {"_accesskey", "_secretkey", "_sessiontoken", "_expires"};
      for (int i = 0; i < names.length; i++) {
         props.set(names[i], values[i]);
      }
      request.getOutput().set("credentialsexpiresin", StringUtil.toString(expires - SystemClock.getInstance().currentTimeMillis()));
      request.getOutput().set("credentialstoken", StringUtil.format("_accesskey={0};_secretkey={1};_sessiontoken={2};_expires={3}", values));
      request.flush();
   }
}
