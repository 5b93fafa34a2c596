/*
 * A collation of a character set. ALL holds each character set's default collation, read from
 * the data file collations.csv beside this class (name, character set, id, default, compiled,
 * sort length).
 */
package QuaneVan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Collation {
   /**
    * Every nonblank line after the header becomes one entry, in file order. This array is filled
    * when the class is first used. A read error is rethrown unchecked, so that first use fails.
    */
   static final Collation[] ALL = load();

   private final String name;
   private final String characterSet;
   private final int id;
   private final boolean isDefault;
   private final boolean compiled;
   private final int sortLength;

   /**
    * Fields are read by their position in the CSV. A line with fewer than six fields throws
    * ArrayIndexOutOfBoundsException. A non-numeric id or sort length throws NumberFormatException.
    * The two flags are true only for "Yes" in any case; any other text reads as false.
    */
   private Collation(String[] fields) {
      this.name = fields[0];
      this.characterSet = fields[1];
      this.id = Integer.parseInt(fields[2]);
      this.isDefault = fields[3].equalsIgnoreCase("Yes");
      this.compiled = fields[4].equalsIgnoreCase("Yes");
      this.sortLength = Integer.parseInt(fields[5]);
   }

   private static Collation[] load() {
      List<Collation> all = new ArrayList<>();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            Collation.class.getResourceAsStream("collations.csv"), StandardCharsets.UTF_8))) {
         // The first line is the header and is discarded.
         reader.readLine();
         for (String line; (line = reader.readLine()) != null; ) {
            if (!line.isBlank()) {
               // Only the ends of the line are trimmed. Spaces next to inner commas stay in the
               // fields, so "x, 8" parses the number from " 8" and fails.
               all.add(new Collation(line.trim().split(",")));
            }
         }
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
      return all.toArray(new Collation[0]);
   }

   String getName() {
      return this.name;
   }

   String getCharacterSet() {
      return this.characterSet;
   }

   int getId() {
      return this.id;
   }

   boolean isDefault() {
      return this.isDefault;
   }

   boolean isCompiled() {
      return this.compiled;
   }

   int getSortLength() {
      return this.sortLength;
   }
}
