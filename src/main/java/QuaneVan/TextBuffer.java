/*
 * A text buffer that is emptied in place.
 */
package QuaneVan;

class TextBuffer {
   private final StringBuilder text = new StringBuilder();

   public void clear() {
      this.text.setLength(0);
   }

   public String getText() {
      return this.text.toString();
   }
}
