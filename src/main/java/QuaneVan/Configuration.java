/*
 * The types registered by name and kind (1 operation, 2 formatter, 3 item formatter, 4 feed
 * formatter, 5 compiled script). They are read from a data file of lines "name kind class";
 * blank lines and lines starting with # are skipped. The shipped file is types.txt beside this
 * class.
 */
package QuaneVan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Configuration {
   private final Map<String, TypeEntry> types = new HashMap<>();

   public Configuration() throws IOException {
      this(Configuration.class.getResourceAsStream("types.txt"));
   }

   public Configuration(InputStream data) throws IOException {
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
         for (String line; (line = reader.readLine()) != null; ) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && !fields[0].startsWith("#")) {
               this.types.put(fields[0] + ":" + fields[1], new TypeEntry(load(fields[2])));
            }
         }
      }
   }

   private static Class load(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         return null;
      }
   }

   /** The entry registered under this name for this kind, or null. */
   public TypeEntry findType(String name, int kind) {
      return this.types.get(name + ":" + kind);
   }
}
