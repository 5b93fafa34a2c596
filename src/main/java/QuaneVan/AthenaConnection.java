/*
 * A connection to Athena: its settings, and whether its queries take execution parameters, which
 * Athena's StartQueryExecution accepts.
 */
package QuaneVan;

public class AthenaConnection {
   private final ConnectionProperties settings;

   public AthenaConnection(ConnectionProperties settings) {
      this.settings = settings;
   }

   public ConnectionProperties getSettings() {
      return this.settings;
   }

   public boolean supportsParameters() {
      return true;
   }
}
