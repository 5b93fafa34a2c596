/*
 * Opens a URL with the JDK's HTTP classes and reads the answer. Settings are added as
 * "Name=value"; DetectThreadInterrupt=true fails the call when the calling thread is interrupted.
 */
package GaltaRa;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class UrlConnector {
    private final Properties properties = new Properties();

    public void addProperty(String setting) {
        int eq = setting.indexOf('=');
        this.properties.setProperty(setting.substring(0, eq).trim(), setting.substring(eq + 1).trim());
    }

    /** Opens the URL and returns the body of the answer. */
    public String connect(String url) throws ConnectorException {
        checkInterrupt();
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                checkInterrupt();
                return body;
            }
        } catch (IOException e) {
            throw new ConnectorException("Could not connect to " + url + ": " + e.getMessage(), e);
        }
    }

    private void checkInterrupt() throws ConnectorException {
        if (Boolean.parseBoolean(this.properties.getProperty("DetectThreadInterrupt"))
                && Thread.currentThread().isInterrupted()) {
            throw new ConnectorException("The calling thread was interrupted.", null);
        }
    }
}
