/*
 * A set of connection options by key.
 */
package QuaneVan;

import java.util.EnumMap;

class OptionSet {
   private final EnumMap<OptionKey, Object> options = new EnumMap<>(OptionKey.class);

   OptionSet set(OptionKey key, Object value) {
      this.options.put(key, value);
      return this;
   }

   Object get(OptionKey key) {
      return this.options.get(key);
   }
}
