/*
 * The names that one tag is known by, matched without regard to case.
 */
package QuaneVan;

class TagNames {
   private final String[] names;

   TagNames(String... names) {
      this.names = names;
   }

   /** The name the tag is written with; a name not among these fails. */
   String getName(TagSource source) throws LocatedException {
      for (String name : this.names) {
         if (name.equalsIgnoreCase(source.name)) {
            return source.name;
         }
      }
      throw new LocatedException(this.names[0], "Unknown tag \"" + source.name + "\".", source);
   }
}
