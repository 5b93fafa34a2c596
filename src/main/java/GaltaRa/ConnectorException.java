/*
 * Raised when UrlConnector can't open or read a URL.
 */
package GaltaRa;

public class ConnectorException extends Exception {
    public ConnectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
