/*
 * What a command runs with: the connection's settings, such as its region and endpoints.
 */
package QuaneVan;

public class CommandContext {
   private final ConnectionInfo settings;

   public CommandContext(ConnectionInfo settings) {
      this.settings = settings;
   }

   public ConnectionInfo getSettings() {
      return this.settings;
   }
}
