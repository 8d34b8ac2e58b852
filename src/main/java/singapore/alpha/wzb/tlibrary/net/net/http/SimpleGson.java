package singapore.alpha.wzb.tlibrary.net.net.http;

import com.google.gson.Gson;

/**
 * Parses reply text into one bean type with Gson.
 */
public class SimpleGson<T> {
    private final Class<T> clazz;
    private final Gson gson = new Gson();

    public SimpleGson(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Gives null for empty text and throws Gson's unchecked exception on malformed JSON.
     */
    public T onBuildData(String json) {
        return gson.fromJson(json, clazz);
    }
}
