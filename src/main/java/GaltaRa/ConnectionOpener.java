/*
 * Builds an http or https URL from an endpoint, then opens it through a UrlConnector, logging any
 * ConnectorException; setEndpoint must come before connect, since connect clears the stored URL
 * after each attempt.
 */
package GaltaRa;

public class ConnectionOpener
implements EndpointHandler {
    private String url;

    @Override
    public void setEndpoint(String host, int port, String query, boolean secure) {
        StringBuilder stringBuilder = new StringBuilder();
        if (secure) {
            stringBuilder.append("https://");
        } else {
            stringBuilder.append("http://");
        }
        stringBuilder.append(host).append(":").append(port).append("?").append(query);
        this.url = stringBuilder.toString();
    }

    public void connect() {
        // Does nothing until setEndpoint is called again after a connect.
        if (!Utilities.isNullOrEmpty(this.url)) {
            UrlConnector connector = new UrlConnector();
            connector.addProperty("DetectThreadInterrupt=true");
            try {
                connector.connect(this.url);
            }
            catch (ConnectorException e) {
                ExceptionLogger.log(e);
            }
            // The URL is used only once.
            this.url = null;
        }
    }
}
