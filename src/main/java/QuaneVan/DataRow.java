/*
 * One row of named values. Names keep the case they were first set with and are matched without
 * regard to case.
 */
package QuaneVan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataRow {
   private final Map<String, String> names = new LinkedHashMap<>();
   private final Map<String, String> values = new HashMap<>();

   public void set(String name, String value) {
      String key = name.toLowerCase();
      this.names.putIfAbsent(key, name);
      this.values.put(key, value);
   }

   /** The value of that name, or null. */
   public String get(String name) {
      return this.values.get(name.toLowerCase());
   }

   /** The names in the order they were first set. */
   public List<String> names() {
      return new ArrayList<>(this.names.values());
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      for (String name : this.names.values()) {
         sb.append(sb.length() > 0 ? ", " : "").append(name).append('=').append(get(name));
      }
      return sb.toString();
   }
}
