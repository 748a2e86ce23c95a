/*
 * Wraps a nested Data holding two strings, apiKey and nonce.
 */
package app.data.model.wellenia.safetynet;

public class SafetyNetBaseResponseModel {
    public Data data;

    public static class Data {
        public String apiKey;
        public String nonce;
    }
}
