/*
 * Takes a stream of characters in chunks.
 */
package QuaneVan;

public interface CharHandler {
   void write(char[] chars, int pos, int len) throws Exception;

   void close() throws Exception;
}
