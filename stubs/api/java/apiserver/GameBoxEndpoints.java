/* Part of the API stand-in (see ApiServer): the game-box paths of newfram/base/retrofit/ApiStores (app/v2/hezi, app/v2/my, app/v2/appgame, app/v2/mobilegame, app/v2/index, app/v47001/hezi, app/hezi). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class GameBoxEndpoints {
    private GameBoxEndpoints() {
    }

    static void register(ApiServer server) {
        Store s = server.store;
        // the start and the main tabs
        // the online-play tab's banner (MainBannerModel)
        server.on("app/v2/hezi/carousel", r -> {
            JsonArray banners = new JsonArray();
            for (JsonObject ad : Catalogue.page(r, Catalogue.ads(s, "online"), 10)) {
                JsonObject banner = Catalogue.banner(s, ad, banners.size() + 1);
                for (String[] name : new String[][] {{"gameName", "game_name"}, {"gameLogo", "game_logo"},
                        {"downloadUrl", "download_url"}, {"gameUrl", "game_url"}, {"bgColor", "colors"}}) {
                    banner.add(name[0], banner.get(name[1]));
                }
                banner.addProperty("bt", banner.get("is_bt").getAsInt() == 1);
                banner.add("tag", banner.get("ext_tag"));
                banner.addProperty("videoUrl", "");
                banner.addProperty("groupTitle", "");
                banners.add(banner);
            }
            return Catalogue.ok(banners);
        });
        // the games that are played without the browser (the online-play tab keeps the reply as it is)
        server.on("app/hezi/gamestandalone", r -> Catalogue.ok(Catalogue.cards(s, Catalogue.games(s, "mobile", "plays"), 1)));
        // H5 recommendations (MainGameModel, RH5RecommendGames) and, for cat_id 64, the new H5 games
        // (RH5NewgameRecommendGames)
        server.on("app/v2/hezi/recommended", r -> {
            List<JsonObject> games = r.getInt("cat_id", 0) == 64
                    ? Catalogue.flagged(Catalogue.games(s, "h5", "created"), "is_new") : Catalogue.games(s, "h5", "score");
            return Catalogue.ok(Catalogue.pageCards(s, r, games, 10));
        });
        // the mobile-games tab's banner (HeadViewPagerData: type 1 game, 3 group, 4 post, 5 topic, 6 address)
        server.on("app/v2/mobilegame/topsliderbanner", r -> {
            JsonArray banners = new JsonArray();
            for (JsonObject ad : Catalogue.page(r, Catalogue.ads(s, "mobile"), 10)) {
                int objType = ad.get("obj_type").getAsInt();
                int type = objType == 1 ? 1 : objType == 6 ? 3 : objType == 8 ? 4 : objType == 9 ? 5 : 6;
                banners.add(Json.obj("img", ad.get("img"), "type", type, "url", ad.get("url"), "pid", banners.size() + 1,
                        "group_id", 0, "id", ad.get("obj_id")));
            }
            return Catalogue.ok(banners);
        });
        // the times of the newest system notice, reply to my comments, feedback answer and group message
        server.on("app/v2/hezi/usermsgredpoint", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Catalogue.fail("请先登录");
            }
            String uid = Catalogue.text(user, "uid");
            return Catalogue.ok(Json.obj("lastSysMsgTime", latestTime(s.table("system_notices")),
                    "lastCommentMsgTime", latestTime(s.where("comments", "uid", uid)),
                    "lastFeedbackMsgTime", latestTime(s.where("feedback", "uid", uid)),
                    "lastGroupMsgTime", latestTime(s.where("player_messages", "uid", uid))));
        });
        // the my tab's counts (MyBaseModel, MyBaseColletModel: the count as text; MemberScoreModel, RMyScore)
        server.on("app/v2/my/mycollectsum", r -> myCount(r, user -> s.where("collections", "uid", Catalogue.text(user, "uid")).size()));
        server.on("app/v2/mobilegame/mygiftsum", r -> myCount(r, user -> s.where("gift_claims", "uid", Catalogue.text(user, "uid")).size()));
        server.on("app/v2/my/myqibisum", r -> myCount(r, user -> user.get("coins").getAsInt()));
        server.on("app/v2/my/mypoints", r -> r.user() == null ? Catalogue.fail("请先登录")
                : Catalogue.ok(Json.obj("points", r.user().get("score"))));
        server.on("app/v2/my/realnameinfo", r -> {
            JsonObject user = r.user();
            return user == null ? Catalogue.fail("请先登录") : Catalogue.ok(Collections.singletonList(Json.obj("idcard", user.get("idcard"),
                    "name", user.get("realname"), "nickname", user.get("nickname"), "head_img", user.get("headimg"))));
        });
        // SignStatusModel, RSignStatus: signed today, and the days signed in a row ("signins": uid, date)
        server.on("app/v2/my/signstatus", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Catalogue.fail("请先登录");
            }
            Set<String> days = new HashSet<>();
            for (JsonObject signin : s.where("signins", "uid", Catalogue.text(user, "uid"))) {
                days.add(Catalogue.text(signin, "date"));
            }
            LocalDate day = LocalDate.now();
            boolean today = days.contains(day.toString());
            day = today ? day : day.minusDays(1);
            int row = 0;
            for (; days.contains(day.toString()); day = day.minusDays(1)) {
                row++;
            }
            return Catalogue.ok(Json.obj("is_sign", today ? 1 : 0, "sign_day", String.valueOf(row),
                    "sign_text", today ? "今日已签到" : "签到领积分"));
        });
    }

    private interface UserCount {
        int of(JsonObject user);
    }

    private static JsonObject myCount(Request r, UserCount count) {
        JsonObject user = r.user();
        return user == null ? Catalogue.fail("请先登录") : Catalogue.ok(Json.obj("result", String.valueOf(count.of(user))));
    }

    /** The newest "time" of the rows (epoch seconds, or "yyyy-MM-dd HH:mm:ss"), as epoch seconds; 0 for none. */
    private static long latestTime(List<JsonObject> rows) {
        long latest = 0;
        for (JsonObject row : rows) {
            String time = Catalogue.text(row, "time");
            try {
                latest = Math.max(latest, time.matches("\\d+") ? Long.parseLong(time)
                        : LocalDateTime.parse(time, Catalogue.TIME).atZone(ZoneId.systemDefault()).toEpochSecond());
            } catch (RuntimeException e) {
                // a row without a readable time takes no part
            }
        }
        return latest;
    }
}
