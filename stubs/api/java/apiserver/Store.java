/*
 * Part of the API stand-in (see ApiServer): its state in memory. Every top-level key of the data file is a table, a
 * JSON array of rows; handlers read and change the rows, and the tables that users fill (comments, sessions, ...)
 * start empty when the data file has none. Nothing is written back: a new start begins from the data file again.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /**
     * The APKs that the data's addresses name (apk/<name>), by path, read from beside the data file: archives made with
     * aapt from a manifest alone, with the game's package, version and name, as its row in the data gives them.
     */
    final Map<String, byte[]> files = new HashMap<>();
    /** The placeholder pictures beside the data file, by kind: img/<kind>.png answers every address img/<kind>/... */
    final Map<String, byte[]> pictures = new HashMap<>();

    public static Store load(File data) throws IOException {
        // a date is written as days from the day the server starts, "{day-3}", so the data keeps its meaning on any day
        Matcher day = Pattern.compile("\\{day([+-]\\d+)}").matcher(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        StringBuffer text = new StringBuffer();
        while (day.find()) {
            day.appendReplacement(text, LocalDate.now().plusDays(Long.parseLong(day.group(1))).toString());
        }
        Store store = new Store();
        File folder = data.getAbsoluteFile().getParentFile();
        Matcher apk = Pattern.compile("\\{host}(apk/[^\"'\\\\\\s]+)").matcher(day.appendTail(text));
        while (apk.find()) {
            store.files.put(apk.group(1), Files.readAllBytes(new File(folder, apk.group(1)).toPath()));
        }
        for (File picture : new File(folder, "img").listFiles()) {
            store.pictures.put("img/" + picture.getName().replace(".png", ""), Files.readAllBytes(picture.toPath()));
        }
        for (Map.Entry<String, JsonElement> table : JsonParser.parseString(text.toString()).getAsJsonObject().entrySet()) {
            List<JsonObject> rows = store.table(table.getKey());
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return store;
    }

    /** The table's rows, in the data file's order then as added; an unknown table starts empty. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The first row whose field has this value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows whose field has this value (compared as text). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && !row.get(field).isJsonArray()
                    && Objects.equals(text(row.get(field)), String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds the row; one without an "id" gets the table's next number. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table, "id"));
        }
        table(table).add(row);
        return row;
    }

    /** One more than the largest number in the field over the table (1 for an empty table). */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonObject row : table(table)) {
            if (row.has(field)) {
                try {
                    max = Math.max(max, Integer.parseInt(text(row.get(field))));
                } catch (NumberFormatException ignored) {
                    // a field that holds text takes no part
                }
            }
        }
        return max + 1;
    }

    /** Opens a session for the account ("users" row); returns the token that the session cookie carries. */
    public String openSession(JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        session.add("uid", user.get("uid"));
        table("sessions").add(session);
        return session.get("token").getAsString();
    }

    /** The account of the session token, or null. */
    public JsonObject sessionUser(String token) {
        JsonObject session = token == null ? null : find("sessions", "token", token);
        return session == null ? null : find("users", "uid", text(session.get("uid")));
    }

    /** The page of the list: page numbers count from firstPage, as the caller's service counts them. */
    public static <T> List<T> page(List<T> all, int page, int size, int firstPage) {
        int from = Math.max(0, (page - firstPage) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** A primitive's text ("12" for 12 and for "12"). */
    public static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
