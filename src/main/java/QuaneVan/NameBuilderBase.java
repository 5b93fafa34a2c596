/*
 * Chooses a connection's option set: a subclass registers its named sets for the connection's
 * settings and builds the name of the one that applies.
 */
package QuaneVan;

import java.util.HashMap;
import java.util.Map;

abstract class NameBuilderBase {
   private final Map<String, OptionSet> registered = new HashMap<>();
   private ConnectionInfo settings;

   public abstract void addConnectionNames();

   protected abstract String buildName();

   protected void register(String name, OptionSet options) {
      this.registered.put(name, options);
   }

   protected ConnectionInfo getSettings() {
      return this.settings;
   }

   /** The option set that applies to a connection with these settings, or null when none is registered under its name. */
   public OptionSet getOptionSet(ConnectionInfo settings) {
      this.settings = settings;
      this.registered.clear();
      addConnectionNames();
      return this.registered.get(buildName());
   }
}
