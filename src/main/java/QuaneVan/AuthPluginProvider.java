/*
 * Provides the plugin that signs connections in, and tells which connections it serves.
 */
package QuaneVan;

public interface AuthPluginProvider {
   ConnectPlugin createPlugin();

   ConnectPlugin createNoOpPlugin();

   boolean supports(ConnectionInfo connection);
}
