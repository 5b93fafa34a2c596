/*
 * Runs when a connection is made, with the request that makes it.
 */
package QuaneVan;

public interface ConnectPlugin {
   void connect(ScriptRequest request) throws TemplateException;

   String getPluginName();
}
