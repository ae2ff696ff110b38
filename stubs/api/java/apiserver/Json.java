/* Part of the API stand-in (see ApiServer): building the replies' JSON. */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object of the names and values given in turn: obj("code", 1, "msg", "ok", "data", list). */
    public static JsonObject obj(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.add((String) namesAndValues[i], tree(namesAndValues[i + 1]));
        }
        return object;
    }

    /** The value as a JSON tree (a row stays itself). */
    public static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }
}
