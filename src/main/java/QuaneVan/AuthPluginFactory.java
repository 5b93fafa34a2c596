/*
 * Supplies the connect plugin for AWS authentication and reports which connections it supports
 * through AwsAuthHelper. TemporaryCredentialsPlugin.connect copies the request input into the
 * request data, flags original credentials and applies the connection properties. It then branches
 * on authscheme. AwsDataZoneIDC exchanges an OAuth access token for DataZone credentials, and
 * EKSPodIdentity fetches pod-identity credentials. Both store the credentials in the properties
 * and publish the expiry and a token string to the output. Any other scheme loads temporary
 * credentials unless BypassTemporaryCreds is set.
 */
package QuaneVan;

public class AuthPluginFactory implements AuthPluginProvider {
		@Override
		public ConnectPlugin createPlugin() {
			return new TemporaryCredentialsPlugin();
		}

		@Override
		public ConnectPlugin createNoOpPlugin() {
			// No no-op plugin is offered; callers get null.
			return null;
		}

		@Override
		public boolean supports(ConnectionInfo connection) {
			// The connection must be a ConnectionProperties, or the cast throws
			// ClassCastException.
			return AwsAuthHelper.isSupported((ConnectionProperties) connection);
		}

		public static class TemporaryCredentialsPlugin implements ConnectPlugin {
			@Override
			public void connect(ScriptRequest request) throws TemplateException {
				ConnectionProperties props = (ConnectionProperties) request.getObject("connection");
				DataRow cp = request.getData();
				StringUtil.copyInto( request.getInput(), cp, false );
				cp.set("UseOriginalCredentials", "true");
				AwsAuthHelper.applyConnectionProperties(cp, props);
				// Scheme names are matched case-insensitively against the authscheme property.
				if (StringUtil.equalsIgnoreCase("AwsDataZoneIDC", props.get("authscheme"))) {
					// The domain id is required even when no access token is present yet.
					String dZoneDomainID = PropertyReader.getRequired(props, "AWSDataZoneDomainId");					
					String accessToken = props.get("oauthaccesstoken");
					if (StringUtil.isNullOrEmpty(accessToken)) {
						// Without a token, OAuthHelper.authorize is tried; a 0 result ends connect
						// with no credentials set here, and any other result raises an error.
						if (OAuthHelper.authorize(props) == 0) {
							return;
						} else {
							throw ErrorFactory.create(new ErrorInfo.Builder().message("Something went wrong. Could not get OAuthAccessToken.").code(196612).build());
						}
					} else {
						// The token is exchanged for the domain, then credentials are requested
						// for the domain and environment ids, both required properties.
						AwsCredentials credentials = DataZoneClient.getCredentials(props, DataZoneClient.exchangeToken(props, accessToken, dZoneDomainID), PropertyReader.getRequired(props, "AWSDataZoneDomainId"), PropertyReader.getRequired(props, "AWSDataZoneEnvironmentId"));
						props.set("_accesskey", credentials.accessKey);
						props.set("_secretkey", credentials.secretKey);
						props.set("_sessiontoken", credentials.sessionToken);
						props.set("_expires", StringUtil.toString(credentials.expires));
						
						// expiresIn is expires minus the current clock in milliseconds: expires
						// 1,000,000 at time 400,000 gives 600,000.
						long expiresIn = credentials.expires - SystemClock.getInstance().currentTimeMillis();
						request.getOutput().set("credentialsexpiresin", StringUtil.toString(expiresIn));
						// The four placeholders are filled in order with access key, secret key,
						// session token and expiry.
						request.getOutput().set("credentialstoken", StringUtil.format("_accesskey={0};_secretkey={1};_sessiontoken={2};_expires={3}", new String[]{credentials.accessKey, credentials.secretKey, credentials.sessionToken, StringUtil.toString(credentials.expires)}));
						
						request.flush();
					}
				} else if (StringUtil.equalsIgnoreCase("EKSPodIdentity", props.get("authscheme"))) {
					AwsCredentials credentials = EksPodIdentityClient.getCredentials(props);
					props.set("_accesskey", credentials.accessKey);
					props.set("_secretkey", credentials.secretKey);
					props.set("_sessiontoken", credentials.sessionToken);
					props.set("_expires", StringUtil.toString(credentials.expires));
				
					long expiresIn = credentials.expires - SystemClock.getInstance().currentTimeMillis();
					request.getOutput().set("credentialsexpiresin", StringUtil.toString(expiresIn));
					request.getOutput().set("credentialstoken", StringUtil.format("_accesskey={0};_secretkey={1};_sessiontoken={2};_expires={3}", new String[]{credentials.accessKey, credentials.secretKey, credentials.sessionToken, StringUtil.toString(credentials.expires)}));					
					request.flush();
				} else if (!props.getBoolean("BypassTemporaryCreds", false)) {
					AwsAuthHelper.loadTemporaryCredentials(request, props, cp);
				}
			}

			@Override
			public String getPluginName() {
				// The plugin reports no name.
				return null;
			}
		}
	}
