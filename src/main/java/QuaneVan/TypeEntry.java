/*
 * A type that the configuration registers: its class, null when the class can't be found.
 */
package QuaneVan;

import java.lang.reflect.Method;

public class TypeEntry {
   public final Class type;

   TypeEntry(Class type) {
      this.type = type;
   }

   /** The public method of that name, without regard to case, that takes as many arguments. */
   public Method findMethod(String name, String[] args) {
      int count = args == null ? 0 : args.length;
      for (Method method : this.type.getMethods()) {
         if (method.getName().equalsIgnoreCase(name) && method.getParameterCount() == count) {
            return method;
         }
      }
      return null;
   }
}
