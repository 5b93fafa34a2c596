/*
 * Takes the endpoint that a component calls: host, port, query and whether it is secure.
 */
package GaltaRa;

public interface EndpointHandler {
    void setEndpoint(String host, int port, String query, boolean secure);
}
