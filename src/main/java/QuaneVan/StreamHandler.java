/*
 * A callback receiving two kinds of byte chunks and a status code with its message.
 */
package QuaneVan;

public interface StreamHandler {
    void onFirstChunk(byte[] data);
    void onSecondChunk(byte[] data);
    void onStatus(int statusCode, String message);
}
