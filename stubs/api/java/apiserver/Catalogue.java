/* Part of the API stand-in (see ApiServer): the data file's games and ads as the app's lists read them, and the reply envelopes of the start and the main tabs. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Catalogue {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Catalogue() {
    }

    /** A success reply: code 1 (and success true) with the data; an empty list says so in msg, which lists show at their end. */
    static JsonObject ok(Object data) {
        JsonObject reply = Json.obj("code", 1, "msg", "ok", "success", true, "data", data);
        if (reply.get("data").isJsonArray() && reply.getAsJsonArray("data").size() == 0) {
            reply.addProperty("msg", "暂无数据");
        }
        return reply;
    }

    /** A success reply whose msg is the message that the app shows. */
    static JsonObject ok(String msg, Object data) {
        JsonObject reply = ok(data);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** An error reply with the message that the app shows. */
    static JsonObject fail(String msg) {
        return Json.obj("code", 0, "msg", msg, "success", false);
    }

    /** A statistics report, recorded in the "clicks" table; answered as RNormal2/RNormal3 read success. */
    static JsonObject click(Store store, Request r) {
        store.insert("clicks", Json.obj("path", r.path, "params", r.params, "time", now()));
        return ok(Json.obj("result", 1, "resultmsg", "ok"));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The games of the kind (h5, mobile, bt; null for all), best first by the field (plays, score, created...). */
    static List<JsonObject> games(Store store, String kind, String by) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : store.table("games")) {
            if (kind == null || kind.equals(Store.text(game.get("kind")))) {
                found.add(game);
            }
        }
        found.sort((a, b) -> compare(Store.text(b.get(by)), Store.text(a.get(by))));
        return found;
    }

    /** The games whose flag field (is_new, is_hot) is 1, in the given order. */
    static List<JsonObject> flagged(List<JsonObject> games, String flag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : games) {
            if ("1".equals(Store.text(game.get(flag)))) {
                found.add(game);
            }
        }
        return found;
    }

    /** The page of the request's page (the old game box's pageindex) and page_size (or pagesize, pageSize) fields
     *  (pages count from 1). */
    static <T> List<T> page(Request r, List<T> all, int size) {
        return Store.page(all, pageNumber(r), pageSize(r, size), 1);
    }

    /** The request's page size; none, 0 or less is the path's default (10). */
    static int pageSize(Request r, int size) {
        int asked = r.getInt("page_size", r.getInt("pagesize", r.getInt("pageSize", size)));
        return asked > 0 ? asked : size;
    }

    static int pageNumber(Request r) {
        return Math.max(1, r.getInt("page", r.getInt("pageindex", 1)));
    }

    /** The cards of the request's page of the games, numbered by their place in the whole list. */
    static JsonArray pageCards(Store store, Request r, List<JsonObject> games, int size) {
        return cards(store, page(r, games, size), (pageNumber(r) - 1) * pageSize(r, size) + 1);
    }

    /** The kind that the app's "type"/"from" numbers name: 1 H5, 2 mobile, 3 BT; others all. */
    static String kind(int number) {
        return number == 1 ? "h5" : number == 2 ? "mobile" : number == 3 ? "bt" : null;
    }

    /**
     * One game as the list rows read it (the field names of request/R*.Data and RecommendationModel): pid is its
     * place in the list, from 1.
     */
    static JsonObject card(Store store, JsonObject game, int pid) {
        String kind = Store.text(game.get("kind"));
        boolean h5 = "h5".equals(kind);
        JsonObject category = store.find("categories", "id", Store.text(game.get("type_id")));
        JsonArray tags = game.has("tags") ? game.getAsJsonArray("tags") : new JsonArray();
        JsonArray shots = game.has("image_arr") ? game.getAsJsonArray("image_arr") : new JsonArray();
        String apk = h5 ? "" : text(game, "android_download_url");
        int gifts = store.where("gifts", "game_id", Store.text(game.get("game_id"))).size();
        // the plays so far and the downloads begun here (mobilegame/Statistics)
        long downloads = game.get("plays").getAsLong() + store.where("downloads", "game_id", Store.text(game.get("game_id"))).size();
        List<String> tagNames = new ArrayList<>();
        for (JsonElement tag : tags) {
            tagNames.add(tag.getAsString());
        }
        return Json.obj("pid", pid, "game_id", game.get("game_id"), "game_name", game.get("game_name"),
                "game_logo", game.get("game_logo"), "game_icon", game.get("game_logo"),
                "game_type", category == null ? "" : category.get("name"), "game_type_name", category == null ? "" : category.get("name"),
                "ext_tag", tags.size() == 0 ? "" : tags.get(0), "tag", String.join(" ", tagNames), "tag_str", String.join(" ", tagNames),
                "short_desc", game.get("short_introduce"), "descript", game.get("short_introduce"), "game_desc", game.get("short_introduce"),
                "star_level", game.get("score"), "score", game.get("score"), "star", game.get("score"), "fen", text(game, "score"),
                "rand_visits", game.get("plays"), "total_visits", game.get("plays"), "download_num", String.valueOf(downloads),
                "game_downclick", downloads, "play_download", h5 ? game.get("plays") + "人在玩" : downloads + "次下载",
                "img", shots.size() == 0 ? "" : shots.get(0), "video_url", "", "video", "",
                "game_url", h5 ? text(game, "game_url") : "", "url", h5 ? text(game, "game_url") : "",
                "game_url_android", apk, "download_url", apk, "android_bundleid", text(game, "package_name"),
                "game_size", game.has("game_size") ? game.get("game_size") : 0, "wy_dj_flag", flag(kind),
                "style", 1, "is_jump", 0, "is_bt", "bt".equals(kind) ? 1 : 0,
                "gift", gifts > 0 ? 1 : 0, "gift_count", gifts, "gift_num", gifts);
    }

    /** The cards of the games, numbered from the first place of the page. */
    static JsonArray cards(Store store, List<JsonObject> games, int firstPid) {
        JsonArray cards = new JsonArray();
        for (JsonObject game : games) {
            cards.add(card(store, game, firstPid + cards.size()));
        }
        return cards;
    }

    /** The ads of the spot (start, popup, home, online, bt, mobile), in the data file's order. */
    static List<JsonObject> ads(Store store, String spot) {
        return store.where("ads", "spot", spot);
    }

    /**
     * One ad as the banners read it: what it opens (obj_type, obj_id, url as ActivityUtil.toActivity reads them),
     * its picture and, for a game, the game's card.
     */
    static JsonObject banner(Store store, JsonObject ad, int pid) {
        JsonObject game = "1".equals(Store.text(ad.get("obj_type")))
                ? store.find("games", "game_id", Store.text(ad.get("obj_id"))) : null;
        JsonObject banner = game == null ? Json.obj("pid", pid, "game_id", 0, "game_name", ad.get("title"),
                "game_logo", "", "download_url", "", "wy_dj_flag", 0, "style", 1, "is_jump", 0) : card(store, game, pid);
        for (String field : new String[] {"img", "colors", "obj_type", "obj_id", "url", "title"}) {
            banner.add(field, ad.get(field));
        }
        banner.addProperty("descript", text(ad, "title"));
        banner.addProperty("id", ad.get("id").getAsInt());
        return banner;
    }

    /** The wy_dj_flag of the kind, as the lists read it: 2 plays in the browser, 3 downloads, 5 BT's channel package. */
    static int flag(String kind) {
        return "h5".equals(kind) ? 2 : "bt".equals(kind) ? 5 : 3;
    }

    /** The field's text, "" when absent. */
    static String text(JsonObject row, String field) {
        String text = row == null ? null : Store.text(row.get(field));
        return text == null ? "" : text;
    }

    /** Numbers by value, other texts (dates) as text; an absent value comes first. */
    private static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
