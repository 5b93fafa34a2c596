/*
 * Values kept between the runs of operations on one connection.
 */
package QuaneVan;

import java.util.concurrent.ConcurrentHashMap;

public class Session {
   private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

   public Object get(String name) {
      return this.values.get(name);
   }

   public void put(String name, Object value) {
      this.values.put(name, value);
   }

   public void remove(String name) {
      this.values.remove(name);
   }
}
