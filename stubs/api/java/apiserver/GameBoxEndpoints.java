/*
 * Part of the API stand-in (see ApiServer): the game-box paths of newfram/base/retrofit/ApiStores (app/v2/hezi, app/v2/my,
 * app/v2/appgame, app/v2/mobilegame, app/v2/index, app/v47001/hezi, app/hezi), which request/IUserService, IGameService and
 * AppConf (the old clients, through DasHttp) name too.
 *
 * What users do lands in these tables: collections, reservations, downloads, shares, comments (with their "dings"),
 * signins, points_log and exchanges (the points kept in the "users" row's score), feedback, deleted_msgs, uploads. The
 * gift codes that users hold are the "claims" rows (uid, gift_id, code) that the gift claim (app/hezi/receivepackage)
 * writes; here they are listed, counted and hidden.
 */
package apiserver;

import static apiserver.Catalogue.fail;
import static apiserver.Catalogue.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class GameBoxEndpoints {
    private final ApiServer server;
    private final Store store;

    private GameBoxEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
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
                // colors holds the name's and the tags' colours over the picture: none, so that the holder's own apply
                banner.addProperty("colors", "");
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
        server.on("app/v2/mobilegame/mygiftsum", r -> myCount(r, user -> s.where("claims", "uid", Catalogue.text(user, "uid")).size()));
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

        // the game-box jobs: game lists, game detail, comments, gifts, events and strategy, points, messages, account
        GameBoxEndpoints endpoints = new GameBoxEndpoints(server);
        endpoints.gameLists();
        endpoints.gameDetail();
        endpoints.comments();
        endpoints.gifts();
        endpoints.eventsAndStrategy();
        endpoints.points();
        endpoints.messages();
        endpoints.account();
    }

    private interface UserCount {
        int of(JsonObject user);
    }

    private static JsonObject myCount(Request r, UserCount count) {
        JsonObject user = r.user();
        if (user == null) {
            return Catalogue.fail("请先登录");
        }
        JsonObject reply = Catalogue.ok(Json.obj("result", String.valueOf(count.of(user))));
        reply.add("count", reply.getAsJsonObject("data").get("result")); // the old user centre's CollectionCountModel
        return reply;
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

    // ---------------------------------------------------------------- game lists, categories, search, topics

    private void gameLists() {
        server.on("app/hezi/GetGameInfo", r -> {
            JsonObject game = gameRow(r.get("gameid"));
            return game == null ? new JsonObject() : game(game, r.user());
        });
        server.on("app/hezi/gametype", r -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject category : store.table("categories")) {
                types.add(Json.obj("id", category.get("id"), "name", category.get("name"), "pic", category.get("icon"),
                        "count", store.where("games", "type_id", Store.text(category.get("id"))).size()));
            }
            return types;
        });
        // H5 lists of a category (cate_id; 49 and the other ids that are no category: all H5 games), newest or hottest first
        server.on("app/v2/hezi/newtypegames", r -> gameList(r, byNewest(category(r, games("h5")))));
        server.on("app/v2/hezi/toptypegames", r -> gameList(r, byPlays(category(r, games("h5")))));
        server.on("app/v2/hezi/rankgames", r -> gameList(r, "2".equals(r.get("rank_type")) ? byNewest(games("h5"))
                : byPlays(games("h5"))));
        server.on("app/v2/hezi/praised", r -> gameList(r, byScore(games("h5"))));
        server.on("app/v2/hezi/newgamenewest", r -> gameList(r, byNewest(released(games("h5")))));
        server.on("app/v2/hezi/newgametimeline", r -> ok(games(r, byNewest(games()).stream().filter(g -> !released(g)))));
        server.on("app/hezi/recommendgame", r -> gameList(r, byScore(category(r, games("h5")))));
        // the newest games of the online-play tab's 新游榜 (and of the old client's main screen); the tab's lists that it
        // does not ask for when first shown: "guess you like" (the best rated that the user has not collected), the ads of
        // its banner
        server.on("app/v2/hezi/newgames", r -> gameList(r, byNewest(released(games("h5")))));
        server.on("app/v2/hezi/maylikegames", r -> gameList(r, byScore(games("h5")).stream()
                .filter(g -> !collected(r.user(), g.get("game_id").getAsInt())).collect(Collectors.toList())));
        server.on("app/v2/appgame/indexbanner", r -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject ad : Catalogue.ads(store, "online")) {
                banners.add(Catalogue.banner(store, ad, banners.size() + 1));
            }
            return ok(page(r, banners));
        });
        // server openings: today's, and those still to come
        server.on("app/v2/hezi/gamekaifutoday", r -> ok(servers(r, time -> time.toLocalDate().equals(LocalDate.now()))));
        server.on("app/v2/hezi/gamekaifuatonce", r -> ok(servers(r, time -> time.isAfter(LocalDateTime.now()))));
        server.on("app/v2/hezi/gamekaifulist", r -> {
            JsonObject game = gameRow(r.get("gameId"));
            List<JsonObject> servers = new ArrayList<>();
            for (JsonElement s : game != null && game.has("servers") ? game.getAsJsonArray("servers") : new JsonArray()) {
                servers.add(Json.obj("name", s.getAsJsonObject().get("name"), "open_time_format", s.getAsJsonObject().get("time")));
            }
            return ok(Catalogue.page(r, servers, 10));
        });
        // mobile games: categories with their first games, a category's games, the ranking
        server.on("app/v2/mobilegame/gametype", r -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject category : store.table("categories")) {
                List<JsonObject> games = new ArrayList<>();
                for (JsonObject game : category(Store.text(category.get("id")), games("mobile", "bt"))) {
                    games.add(game(game, r.user()));
                }
                types.add(Json.obj("type", category.get("id"), "title", category.get("name"), "data", Store.page(games, 1, 4, 1)));
            }
            return ok(page(r, types));
        });
        server.on("app/v2/mobilegame/gametypelist", r -> {
            JsonObject category = store.find("categories", "id", r.get("type_id"));
            List<JsonObject> games = games(r, byPlays(category(r.get("type_id"), games("mobile", "bt"))).stream());
            for (JsonObject game : games) {
                game.addProperty("collect", collected(r.user(), game.get("game_id").getAsInt()) ? 1 : 0);
            }
            return ok(Json.obj("name", category == null ? "" : category.get("name"), "game", games));
        });
        // type 1 the download ranking, 2 the newest, else the best rated
        server.on("app/v2/mobilegame/rankingreclist", r -> gameList(r, "1".equals(r.get("type")) ? byPlays(games("mobile", "bt"))
                : "2".equals(r.get("type")) ? byNewest(games("mobile", "bt")) : byScore(games("mobile", "bt"))));
        server.on("app/v2/mobilegame/gamereservelist", r -> gameList(r, byNewest(games("mobile", "bt")).stream()
                .filter(g -> !released(g)).collect(Collectors.toList())));
        server.on("app/v2/mobilegame/banner", r -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject game : byScore(games("mobile", "bt"))) {
                JsonObject banner = game(game, r.user());
                banner.addProperty("pid", game.get("game_id").getAsInt());
                banner.addProperty("type", "1");
                banner.add("img", game.getAsJsonArray("image_arr").get(0));
                banners.add(banner);
            }
            return ok(page(r, banners));
        });
        server.on("app/v2/mobilegame/specialtopic", r -> {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject topic : store.table("topics")) {
                topics.add(Json.obj("id", Store.text(topic.get("id")), "title", topic.get("title"), "img", topic.get("image"),
                        "type", 1, "url", "", "group_id", 0, "post_id", 0));
            }
            return ok(page(r, topics));
        });
        server.on("app/v2/mobilegame/specialtopicdetail", r -> {
            JsonObject topic = store.find("topics", "id", r.get("id"));
            if (topic == null) {
                return fail("专题不存在");
            }
            List<JsonObject> games = new ArrayList<>();
            for (JsonElement id : topic.getAsJsonArray("game_ids")) {
                games.add(game(gameRow(id.getAsString()), r.user()));
            }
            return ok(Json.obj("title", topic.get("title"), "desc", topic.get("desc"), "img", topic.get("image"),
                    "game", games));
        });
        server.on("app/v2/mobilegame/gamereserve", this::reserve);
        // search: the box's games (its old client sends pageindex and key, and reads a bare list), H5 and apps, mobile games or gifts
        server.on("app/v2/hezi/searchgame", r -> {
            List<JsonObject> found = games(r, byPlays(search(games(), keyword(r))).stream());
            return r.params.containsKey("page") ? ok(Json.obj("result", found)) : found;
        });
        // from 4: the QQ mini-game shop's search, which lists its mini games
        server.on("app/v2/index/searchgame", r -> ok(Json.obj("result", r.getInt("from", 0) == 4 ? page(r, miniGames(r.get("keywords")))
                : games(r, byPlays(search(games(), r.get("keywords"))).stream()))));
        server.on("app/v2/appgame/search", r -> {
            if ("2".equals(r.get("type"))) {
                return ok(page(r, gifts(r, g -> matches(g, r.get("keywords")) && !isH5(g), true)));
            }
            return ok(games(r, byPlays(search(games("mobile", "bt"), r.get("keywords"))).stream()));
        });
    }

    /** The reply of an H5 game list: MainGameModel's envelope, or the bare list for the old clients (which send no "page"). */
    private Object gameList(Request r, List<JsonObject> games) {
        List<JsonObject> page = games(r, games.stream());
        return r.params.containsKey("page") ? ok(page) : page;
    }

    /** The request's page of the games, as the app's game items. */
    private List<JsonObject> games(Request r, Stream<JsonObject> games) {
        List<JsonObject> items = new ArrayList<>();
        games.forEach(g -> items.add(game(g, r.user())));
        return page(r, items);
    }

    /** The request's page, 10 rows unless it asks for another size. */
    private static <T> List<T> page(Request r, List<T> all) {
        return Catalogue.page(r, all, 10);
    }

    private List<JsonObject> servers(Request r, Predicate<LocalDateTime> when) {
        List<JsonObject> servers = new ArrayList<>();
        for (JsonObject game : games()) {
            for (JsonElement s : game.has("servers") ? game.getAsJsonArray("servers") : new JsonArray()) {
                String time = Store.text(s.getAsJsonObject().get("time"));
                if (when.test(time(time))) {
                    JsonObject item = game(game, r.user());
                    item.addProperty("name", Store.text(s.getAsJsonObject().get("name")));
                    item.addProperty("open_time", String.valueOf(seconds(time)));
                    servers.add(item);
                }
            }
        }
        servers.sort(Comparator.comparing(s -> s.get("open_time").getAsLong()));
        return servers;
    }

    private JsonObject reserve(Request r) {
        JsonObject user = r.user();
        JsonObject game = gameRow(r.get("game_id"));
        if (user == null) {
            return fail("请先登录");
        } else if (game == null) {
            return fail("游戏不存在");
        } else if (!r.get("mobile").matches("1\\d{10}")) {
            return fail("请输入正确手机号码");
        }
        String msg = "预约成功";
        if (reserved(user, game.get("game_id").getAsInt())) {
            msg = "您已经预约过了";
        } else {
            store.insert("reservations", Json.obj("uid", user.get("uid"), "game_id", game.get("game_id"), "mobile", r.get("mobile"),
                    "time", Catalogue.now()));
        }
        return Json.obj("code", 1, "msg", msg, "data", Json.obj("result", 1, "resultmsg", msg, "resultMsg", msg));
    }

    // ---------------------------------------------------------------- game detail, play screen, collections

    private void gameDetail() {
        server.on("app/v2/hezi/gamedetail", r -> {
            JsonObject game = gameRow(r.get("gid"));
            if (game == null) {
                return fail("游戏不存在");
            }
            JsonObject detail = game(game, r.user());
            detail.addProperty("game_id", Store.text(game.get("game_id")));
            detail.addProperty("status", released(game) ? 3 : 4); // 3 online, 4 still to come
            detail.addProperty("comment_count", topComments(Store.text(game.get("game_id")), "3").size());
            detail.addProperty("is_libao", !store.where("gifts", "game_id", Store.text(game.get("game_id"))).isEmpty());
            detail.addProperty("is_coupon", game.has("discount"));
            detail.addProperty("share_title", Store.text(game.get("game_name")));
            detail.addProperty("share_desc", Store.text(game.get("short_introduce")));
            detail.addProperty("share_url", Store.text(game.has("game_url") ? game.get("game_url")
                    : game.get("android_download_url")));
            detail.addProperty("short_introduce", Store.text(game.get("introduce")));
            return ok(detail);
        });
        server.on("app/v2/appgame/gamedetail", r -> {
            JsonObject game = gameRow(r.get("game_id"));
            if (game == null) {
                return fail("游戏不存在");
            }
            JsonObject detail = game(game, r.user());
            detail.add("tag", game.get("tags"));
            detail.addProperty("comment_sum", topComments(Store.text(game.get("game_id")), "4").size()); // its comment tab's tid
            detail.addProperty("have_gift", store.where("gifts", "game_id", Store.text(game.get("game_id"))).isEmpty() ? "0" : "1");
            detail.addProperty("group_sum", "0");
            detail.add("group_post", new JsonArray());
            detail.addProperty("companyname", "游戏盒发行");
            detail.addProperty("language", "中文");
            detail.addProperty("screen", 1);
            List<JsonObject> relevant = new ArrayList<>();
            for (JsonObject other : category(Store.text(game.get("type_id")), games("mobile", "bt"))) {
                if (other != game) {
                    relevant.add(Json.obj("game_id", other.get("game_id"), "game_name", other.get("game_name"),
                            "game_logo", other.get("game_logo")));
                }
            }
            detail.add("relevant_game", Json.tree(relevant));
            return ok(detail);
        });
        // download counts: a download click is recorded; the reply is the game's count
        server.on("app/v2/appgame/gamedownloadcount", r -> {
            if (r.params.containsKey("android_click")) {
                store.insert("downloads", Json.obj("game_id", r.get("game_id"), "time", Catalogue.now()));
            }
            return ok(Json.obj("result", String.valueOf(store.where("downloads", "game_id", r.get("game_id")).size())));
        });
        // collections: one "collections" row a user and game
        server.on("app/v2/appgame/gamecollectstatus", r -> ok(Json.obj("value",
                collected(r.user(), r.getInt("game_id", 0)) ? "已收藏" : "未收藏")));
        server.on("app/v2/appgame/gamecollect", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            // one id toggles the game; the list of the collections screen removes each
            String value = "游戏不存在";
            for (String id : r.get("game_id").split(",")) {
                boolean add = collection(user, id.trim()) == null;
                if (collect(user, id.trim(), add)) {
                    value = add ? "添加收藏成功" : "取消收藏成功";
                }
            }
            return ok(value, Json.obj("value", value));
        });
        server.on("app/hezi/collectiongame", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Json.obj("result", "请先登录");
            }
            return Json.obj("result", collect(user, r.get("gameid"), true) ? "收藏成功" : "您已经收藏过了");
        });
        server.on("app/hezi/delcollectiongame", r -> {
            JsonObject user = r.user();
            return Json.obj("result", user != null && collect(user, r.get("gameid"), false) ? "取消收藏成功" : "未收藏");
        });
        server.on("app/v2/hezi/destroycollectiongame", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            for (String id : r.get("gid").split(",")) {
                collect(user, id.trim(), false);
            }
            return Json.obj("code", 1, "msg", "取消收藏成功");
        });
        server.on("app/v2/hezi/collectiongamelist", r -> gameList(r, collections(r.user(), g -> true)));
        server.on("app/v2/my/mygamecollect", r -> ok(games(r, collections(r.user(), g -> !isH5(g)).stream())));
        // the play screen's panel: customer service, VIP gifts, the share report
        server.on("app/v2/hezi/checkgamepackage", r -> {
            String gameId = r.params.containsKey("gameId") ? r.get("gameId") : "0";
            JsonObject game = gameRow(gameId);
            List<JsonObject> contacts = new ArrayList<>();
            for (JsonObject contact : store.table("customers")) {
                String forGame = Store.text(contact.get("game_id"));
                if ("0".equals(forGame) || forGame.equals(gameId)) {
                    contacts.add(contact);
                }
            }
            return ok(Json.obj("have_package", store.where("gifts", "game_id", gameId).isEmpty() ? 0 : 1,
                    "have_vip_package", game != null && game.has("vip") ? 1 : 0, "qq_list", contacts));
        });
        server.on("app/v2/hezi/vippackageinfo", r -> {
            JsonObject game = gameRow(r.get("gameId"));
            if (game == null || !game.has("vip")) {
                return fail("该游戏暂无VIP礼包");
            }
            List<JsonObject> details = new ArrayList<>();
            for (JsonObject gift : store.where("gifts", "game_id", Store.text(game.get("game_id")))) {
                List<JsonObject> awards = new ArrayList<>();
                for (String award : Store.text(gift.get("package_des")).split("，")) {
                    awards.add(Json.obj("award_name", award, "award_img", game.get("game_logo")));
                }
                details.add(Json.obj("detail_name", gift.get("name"), "award_list", awards));
            }
            int spent = 0; // the user's coins spent in the game
            for (JsonObject record : rows("coin_log", r.user())) {
                spent += record.get("game_id").equals(game.get("game_id")) ? record.get("qibi").getAsInt() : 0;
            }
            return ok(Json.obj("user_recharge_amount", spent + "元", "package_desc", game.get("vip"),
                    "get_package_desc", "充值达标后联系客服领取", "detail_list", details));
        });
        server.on("app/v2/my/appsharecallback", r -> {
            JsonObject user = r.user();
            store.insert("shares", Json.obj("uid", user == null ? 0 : user.get("uid").getAsInt(), "type", r.get("type"),
                    "game_id", r.get("game_id"), "date", LocalDate.now().toString()));
            return Json.obj("code", 1, "msg", "分享成功", "success", "1", "data", Json.obj("result", "分享成功"));
        });
        server.on("app/v2/my/appshareinfo", r -> {
            JsonObject app = store.table("appinfo").get(0);
            return ok(Json.obj("title", app.get("share_title"), "desc", app.get("share_desc"), "url", app.get("share_url"),
                    "icon", app.get("share_icon")));
        });
    }

    private List<JsonObject> collections(JsonObject user, Predicate<JsonObject> which) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject row : rows("collections", user)) {
            JsonObject game = gameRow(Store.text(row.get("game_id")));
            if (game != null && which.test(game)) {
                games.add(0, game);
            }
        }
        return games;
    }

    private boolean collected(JsonObject user, int gameId) {
        return user != null && collection(user, String.valueOf(gameId)) != null;
    }

    private JsonObject collection(JsonObject user, String gameId) {
        for (JsonObject row : rows("collections", user)) {
            if (Store.text(row.get("game_id")).equals(gameId)) {
                return row;
            }
        }
        return null;
    }

    /** Adds (or removes) the user's collection of the game; false when there was nothing to change. */
    private boolean collect(JsonObject user, String gameId, boolean add) {
        JsonObject row = collection(user, gameId);
        if (add && row == null && gameRow(gameId) != null) {
            store.insert("collections", Json.obj("uid", user.get("uid"), "game_id", Integer.parseInt(gameId),
                    "time", Catalogue.now()));
            return true;
        }
        return !add && row != null && store.table("collections").remove(row);
    }

    private boolean reserved(JsonObject user, int gameId) {
        for (JsonObject row : rows("reservations", user)) {
            if (row.get("game_id").getAsInt() == gameId) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- comments: of H5 games (tid 3), mobile games (4), events (10)

    private void comments() {
        server.on("app/v2/hezi/commentlist", r -> {
            List<JsonObject> comments = topComments(r.get("gid"), r.get("tid"));
            if (!r.get("comment_id").isEmpty()) {
                JsonObject one = store.find("comments", "id", r.get("comment_id"));
                comments.clear();
                if (one != null) {
                    comments.add(one.get("pid").getAsInt() == 0 ? one : store.find("comments", "id", Store.text(one.get("pid"))));
                }
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject comment : comments) {
                items.add(comment(comment, r.user()));
            }
            return ok(page(r, items));
        });
        server.on("app/v2/hezi/comment", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            } else if (r.get("content").trim().isEmpty()) {
                return fail("评论内容不能为空");
            }
            JsonArray images = new JsonArray();
            for (byte[] image : r.files) {
                images.add(server.upload(image));
            }
            if (!r.get("img").isEmpty()) {
                images.add(r.get("img"));
            }
            int pid = r.getInt("pid", 0);
            JsonObject parent = store.find("comments", "id", pid);
            int replyUid = r.getInt("reply_uid", parent == null ? 0 : parent.get("uid").getAsInt());
            JsonObject comment = store.insert("comments", Json.obj("gid", r.get("gid"), "tid", r.get("tid"), "pid", pid,
                    "uid", user.get("uid"), "username", nickname(user), "avatar", user.get("headimg"),
                    "reply_uid", replyUid, "reply_username", r.get("reply_username"),
                    "content", r.get("content"), "img", images, "time", Catalogue.now(), "dings", new JsonArray()));
            return Json.obj("code", 1, "msg", "评论成功", "data", comment(parent == null ? comment : parent, user));
        });
        server.on("app/v2/hezi/ding", r -> {
            JsonObject user = r.user();
            JsonObject comment = store.find("comments", "id", r.get("cid"));
            if (user == null) {
                return fail("请先登录");
            } else if (comment == null) {
                return fail("评论不存在");
            } else if (comment.getAsJsonArray("dings").contains(user.get("uid"))) {
                return fail("您已经赞过了");
            }
            comment.getAsJsonArray("dings").add(user.get("uid"));
            return Json.obj("code", 1, "msg", "点赞成功", "data", Json.obj("comment_id", Store.text(comment.get("id")),
                    "ding", comment.getAsJsonArray("dings").size(), "ding_status", 1));
        });
        // the replies others gave to the user's comments
        server.on("app/v2/hezi/commentmsg", r -> {
            JsonObject user = r.user();
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : rows("comments", "reply_uid", user)) {
                if (!deleted(user, 2, Store.text(reply.get("id")))) {
                    String gid = Store.text(reply.get("gid"));
                    JsonObject on = "10".equals(Store.text(reply.get("tid"))) ? store.find("events", "id", gid) : gameRow(gid);
                    replies.add(0, Json.obj("id", Store.text(reply.get("id")), "gid", gid, "tid", reply.get("tid"),
                            "username", reply.get("username"), "head_img", reply.get("avatar"), "content", reply.get("content"),
                            "game_name", on == null ? "" : on.has("title") ? on.get("title") : on.get("game_name"),
                            "create_time", String.valueOf(seconds(Store.text(reply.get("time"))))));
                }
            }
            return ok(page(r, replies));
        });
    }

    /** The top-level comments (pid 0) on the game or event, newest first. */
    private List<JsonObject> topComments(String gid, String tid) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : store.where("comments", "gid", gid)) {
            if (Store.text(comment.get("tid")).equals(tid) && comment.get("pid").getAsInt() == 0) {
                comments.add(0, comment);
            }
        }
        return comments;
    }

    private JsonObject comment(JsonObject comment, JsonObject user) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject reply : store.where("comments", "pid", Store.text(comment.get("id")))) {
            replies.add(Json.obj("id", Store.text(reply.get("id")), "pid", Store.text(reply.get("pid")),
                    "username", reply.get("username"), "reply_username", reply.get("reply_username"),
                    "user_avatar", reply.get("avatar"), "content", reply.get("content"), "create_time_str", reply.get("time")));
        }
        List<JsonObject> thread = topComments(Store.text(comment.get("gid")), Store.text(comment.get("tid")));
        int floor = thread.size() - thread.indexOf(comment);
        JsonArray dings = comment.getAsJsonArray("dings");
        return Json.obj("id", Store.text(comment.get("id")), "tid", comment.get("tid"), "username", comment.get("username"),
                "user_avatar", comment.get("avatar"), "content", comment.get("content"), "img", comment.get("img"),
                "create_time_str", comment.get("time"), "building_num", floor + "楼", "ding", dings.size(),
                "ding_status", user != null && dings.contains(user.get("uid")) ? 1 : 0, "reply", replies);
    }

    // ---------------------------------------------------------------- gifts: centre, lists, detail, my gifts

    private void gifts() {
        // H5 gift lists (GiftNewModel; get_status "1" claim, "2" leftover code, "3" ended)
        server.on("app/hezi/getnewpackagelist", r -> page(r, gifts(r, g -> ofKind(g, r.getInt("wy_app", 0)), false)));
        server.on("app/hezi/searchgamepackage", r -> page(r, gifts(r, g -> ofGame(g, r.get("game_id")), false)));
        server.on("app/hezi/getpackageslide", r -> {
            List<JsonObject> slides = new ArrayList<>();
            for (JsonObject gift : store.where("gifts", "luxury", 1)) {
                slides.add(Json.obj("package_id", Store.text(gift.get("id")),
                        "img_url", gameRow(Store.text(gift.get("game_id"))).get("game_logo")));
            }
            return slides;
        });
        // the games with gifts, the collected ones first (GiftGameModel); the old client's gift search lists the games of its finds
        server.on("app/hezi/getcollectpackage", r -> {
            List<JsonObject> games = collections(r.user(), g -> true);
            games.addAll(games());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject game : new LinkedHashSet<>(games)) {
                if (!store.where("gifts", "game_id", Store.text(game.get("game_id"))).isEmpty()) {
                    items.add(giftGame(game, r.user()));
                }
            }
            return page(r, items);
        });
        server.on("app/v2/hezi/searchpackage", r -> {
            List<JsonObject> found = gifts(r, g -> matches(g, keyword(r)), false);
            if (r.params.containsKey("page")) {
                return ok(Json.obj("result", page(r, found)));
            }
            Set<JsonObject> games = new LinkedHashSet<>();
            for (JsonObject gift : found) {
                games.add(gameRow(Store.text(gift.get("game_id"))));
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject game : games) {
                items.add(giftGame(game, r.user()));
            }
            return page(r, items);
        });
        // the old gift search's gifts by name (AppConf.SEARCH_PACKAGE_NAME, DasHttp: a bare list of GiftNewModel)
        server.on("app/v2/hezi/searchpackagename", r -> page(r, gifts(r, g -> matches(g, keyword(r)), false)));
        server.on("app/hezi/getpackageinfo", r -> {
            JsonObject gift = store.find("gifts", "id", r.get("package_id"));
            return gift == null ? new JsonObject() : gift(gift, r.user(), false);
        });
        // the gift centre: type 1 the banner (the luxury gifts), 2 the luxury list; wy_app the game kind
        server.on("app/v2/appgame/giftlist", r -> ok(page(r, gifts(r,
                g -> g.get("luxury").getAsInt() == 1 && ofKind(g, r.getInt("wy_app", 0)), false))));
        server.on("app/v2/appgame/giftbanner", r -> ok(page(r, gifts(r,
                g -> g.get("luxury").getAsInt() == 1 && !isH5(g), true))));
        // mobile-game gifts (status "抢礼包", "已领取" for leftover codes, "已结束")
        server.on("app/v2/appgame/allgamegift", r -> ok(page(r, gifts(r, g -> !isH5(g), true))));
        server.on("app/v2/appgame/gamegift", r -> ok(page(r, gifts(r, g -> ofGame(g, r.get("game_id")), true))));
        server.on("app/v2/appgame/gamegiftdetail", r -> {
            JsonObject gift = store.find("gifts", "id", r.get("gift_id"));
            return gift == null ? fail("礼包不存在") : ok(gift(gift, r.user(), true));
        });
        // my gifts: the codes the user claimed ("claims" rows), H5 ones and mobile ones; deleting hides them
        server.on("app/hezi/userpackagecard", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject claim : claims(r.user(), g -> ofKind(g, r.getInt("wy_app", 0)))) {
                JsonObject gift = store.find("gifts", "id", Store.text(claim.get("gift_id")));
                items.add(Json.obj("id", Store.text(claim.get("id")), "package_id", gift.get("id"), "package_name", gift.get("name"),
                        "game_logo", gameRow(Store.text(gift.get("game_id"))).get("game_logo"), "card", claim.get("code"),
                        "start_time_str", gift.get("start_time"), "end_time_str", gift.get("end_time")));
            }
            return page(r, items);
        });
        server.on("app/v2/my/mygamegift", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject claim : claims(r.user(), g -> !isH5(g))) {
                JsonObject gift = store.find("gifts", "id", Store.text(claim.get("gift_id")));
                items.add(Json.obj("code_id", Store.text(claim.get("id")), "gift_id", Store.text(gift.get("id")),
                        "name", gift.get("name"),
                        "game_logo", gameRow(Store.text(gift.get("game_id"))).get("game_logo"), "code", claim.get("code"),
                        "expire_date", gift.get("start_time").getAsString() + " 至 " + gift.get("end_time").getAsString()));
            }
            return ok(page(r, items));
        });
        server.on("app/v2/hezi/destroypackage", r -> Json.obj("code", 1, "msg", hideClaims(r, r.get("id")) + "个礼包已删除"));
        server.on("app/v2/my/delmygift", r -> ok(Json.obj("value", hideClaims(r, r.get("code_id")) + "个礼包已删除")));
    }

    /** The gifts that pass the test, as the app's gift items (status in words, or as "1", "2", "3"). */
    private List<JsonObject> gifts(Request r, Predicate<JsonObject> which, boolean words) {
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonObject gift : store.table("gifts")) {
            if (which.test(gift)) {
                gifts.add(gift(gift, r.user(), words));
            }
        }
        return gifts;
    }

    private JsonObject gift(JsonObject gift, JsonObject user, boolean words) {
        JsonObject game = gameRow(Store.text(gift.get("game_id")));
        JsonObject claim = claim(user, gift);
        int total = gift.getAsJsonArray("codes").size();
        int left = total - store.where("claims", "gift_id", Store.text(gift.get("id"))).size();
        int surplus = total == 0 ? 0 : Math.max(0, left) * 100 / total;
        String state;
        if (LocalDate.now().isAfter(LocalDate.parse(Store.text(gift.get("end_time"))))
                || LocalDate.now().isBefore(LocalDate.parse(Store.text(gift.get("start_time"))))) {
            state = words ? "已结束" : "3";
        } else {
            state = left > 0 ? (words ? "抢礼包" : "1") : (words ? "已领取" : "2");
        }
        String code = claim == null ? "" : Store.text(claim.get("code"));
        return Json.obj("id", Store.text(gift.get("id")), "gift_id", Store.text(gift.get("id")), "package_id", gift.get("id"),
                "game_id", Store.text(gift.get("game_id")), "game_name", game.get("game_name"), "gamename", game.get("game_name"),
                "game_logo", game.get("game_logo"), "package_img", game.get("game_logo"), "wy_dj_flag", kindFlag(game),
                "package_name", gift.get("name"), "gift_name", gift.get("name"), "name", gift.get("name"),
                "package_des", gift.get("package_des"), "gift_des", gift.get("package_des"), "gift_desc", gift.get("package_des"),
                "gift_detail", gift.get("package_des"), "notice", gift.get("usage"), "start_time", gift.get("start_time"),
                "end_time", gift.get("end_time"), "public_time", gift.get("start_time"), "expire_date", gift.get("end_time"),
                "time_interval", gift.get("start_time").getAsString() + " 至 " + gift.get("end_time").getAsString(),
                "num_count", String.valueOf(total), "get_num", String.valueOf(total - Math.max(0, left)),
                "surplus", String.valueOf(surplus), "points", "0", "get_status", state, "status", state, "type", "1",
                "card", code, "gift_code", code,
                "game_url", game.has("game_url") ? game.get("game_url") : game.get("android_download_url"));
    }

    /** The game's gifts as GiftGameModel counts them: how many there are and how many the user holds. */
    private JsonObject giftGame(JsonObject game, JsonObject user) {
        List<JsonObject> gifts = store.where("gifts", "game_id", Store.text(game.get("game_id")));
        long got = gifts.stream().filter(gift -> claim(user, gift) != null).count();
        return Json.obj("game_id", Store.text(game.get("game_id")), "game_name", game.get("game_name"),
                "game_logo", game.get("game_logo"), "public_time", gifts.get(0).get("start_time"),
                "count_val", String.valueOf(gifts.size()), "get_val", String.valueOf(got));
    }

    /** The user's claim of the gift (a "claims" row: uid, gift_id, code), or null. */
    private JsonObject claim(JsonObject user, JsonObject gift) {
        for (JsonObject claim : rows("claims", user)) {
            if (Store.text(claim.get("gift_id")).equals(Store.text(gift.get("id")))) {
                return claim;
            }
        }
        return null;
    }

    /** The user's claims that are not deleted, of gifts whose game passes the test, newest first. */
    private List<JsonObject> claims(JsonObject user, Predicate<JsonObject> gameTest) {
        List<JsonObject> claims = new ArrayList<>();
        for (JsonObject claim : rows("claims", user)) {
            JsonObject gift = store.find("gifts", "id", Store.text(claim.get("gift_id")));
            if (gift != null && !claim.has("deleted") && gameTest.test(gift)) {
                claims.add(0, claim);
            }
        }
        return claims;
    }

    private int hideClaims(Request r, String ids) {
        int hidden = 0;
        for (String id : ids.split(",")) {
            JsonObject claim = store.find("claims", "id", id.trim());
            if (claim != null && r.user() != null && claim.get("uid").equals(r.user().get("uid"))) {
                claim.addProperty("deleted", true);
                hidden++;
            }
        }
        return hidden;
    }

    /** Whether the gift's (or game row's) game is of the kind that wy_app names: 1 H5, 2 mobile, 3 BT, any other all. */
    private boolean ofKind(JsonObject giftOrGame, int wyApp) {
        String kind = Store.text(gameRow(Store.text(giftOrGame.get("game_id"))).get("kind"));
        return wyApp < 1 || wyApp > 3 || kind.equals(Arrays.asList("h5", "mobile", "bt").get(wyApp - 1));
    }

    private static boolean ofGame(JsonObject gift, String gameId) {
        return Store.text(gift.get("game_id")).equals(gameId);
    }

    private boolean isH5(JsonObject giftOrGame) {
        return ofKind(giftOrGame, 1);
    }

    /** The search word: keyword, or the old clients' key (which they encode once more before sending). */
    private static String keyword(Request r) {
        try {
            return r.params.containsKey("key") ? java.net.URLDecoder.decode(r.get("key"), "UTF-8") : r.get("keyword");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean matches(JsonObject gift, String keyword) {
        return Store.text(gift.get("name")).contains(keyword.trim());
    }

    // ---------------------------------------------------------------- events and strategy articles

    private void eventsAndStrategy() {
        server.on("app/v2/hezi/activity", r -> {
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject event : store.table("events")) {
                events.add(0, Json.obj("id", event.get("id"), "title", event.get("title"), "img", event.get("img"),
                        "click_num", Store.text(event.get("clicks")), "state", eventState(event),
                        "start_time", String.valueOf(seconds(Store.text(event.get("start_time")))),
                        "end_time", String.valueOf(seconds(Store.text(event.get("end_time"))))));
            }
            events.sort(Comparator.comparing(e -> e.get("state").getAsInt() == 2));
            return ok(page(r, events));
        });
        server.on("app/v2/hezi/activityDetail", r -> {
            JsonObject event = store.find("events", "id", r.get("id"));
            if (event == null) {
                return fail("活动不存在");
            }
            event.addProperty("clicks", event.get("clicks").getAsInt() + 1);
            JsonObject game = gameRow(Store.text(event.get("game_id")));
            return ok(Json.obj("id", Store.text(event.get("id")), "title", event.get("title"), "img", event.get("img"),
                    "descript", event.get("descript"), "click_num", Store.text(event.get("clicks")), "game_id", event.get("game_id"),
                    "start_time", String.valueOf(seconds(Store.text(event.get("start_time")))),
                    "end_time", String.valueOf(seconds(Store.text(event.get("end_time")))),
                    "comment_count", topComments(Store.text(event.get("id")), "10").size(),
                    "game", game == null ? null : game(game, r.user())));
        });
        // a game's articles (type 1 strategy, 2 news) and its events (type 3, opened as events)
        server.on("app/v2/hezi/informationlist", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject article : store.where("articles", "game_id", r.get("gid"))) {
                if ("0".equals(r.get("type")) || r.get("type").isEmpty() || Store.text(article.get("type")).equals(r.get("type"))) {
                    items.add(Json.obj("id", article.get("id"), "type", article.get("type"), "title", article.get("title"),
                            "image", article.get("image"), "publictime_str", article.get("time")));
                }
            }
            for (JsonObject event : store.where("events", "game_id", r.get("gid"))) {
                items.add(Json.obj("id", event.get("id"), "type", 3, "title", event.get("title"), "image", event.get("img"),
                        "publictime_str", event.get("start_time")));
            }
            items.sort(Comparator.comparing((JsonObject a) -> a.get("publictime_str").getAsString()).reversed());
            return ok(page(r, items));
        });
        server.on("app/v2/hezi/informationdetail", r -> {
            JsonObject article = store.find("articles", "id", r.get("id"));
            if (article == null) {
                return fail("文章不存在");
            }
            JsonObject game = gameRow(Store.text(article.get("game_id")));
            return ok(Json.obj("title", article.get("title"), "author", article.get("author"), "publictime_str", article.get("time"),
                    "content", article.get("content"), "game", game == null ? null : game(game, r.user())));
        });
    }

    /** 1 not started yet, 2 ended, 3 open to join. */
    private static int eventState(JsonObject event) {
        long now = System.currentTimeMillis() / 1000;
        return now < seconds(Store.text(event.get("start_time"))) ? 1 : now > seconds(Store.text(event.get("end_time"))) ? 2 : 3;
    }

    // ---------------------------------------------------------------- points: goods and exchange, records, tasks, sign-in; coins

    private void points() {
        server.on("app/v2/my/pointsgoodstype", r -> ok(store.table("goods_types")));
        server.on("app/v2/my/pointsgoods", r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject item : store.table("goods")) {
                if (r.get("type").isEmpty() || "0".equals(r.get("type")) || Store.text(item.get("type")).equals(r.get("type"))) {
                    goods.add(Json.obj("id", Store.text(item.get("id")), "type", Store.text(item.get("type")),
                            "title", item.get("title"), "img", item.get("img"), "points", Store.text(item.get("points")),
                            "surplus", String.valueOf(stock(item))));
                }
            }
            return ok(page(r, goods));
        });
        server.on("app/v47001/hezi/GoodsDetail", r -> {
            JsonObject item = store.find("goods", "id", r.get("id"));
            if (item == null) {
                return fail("商品不存在");
            }
            return ok(Json.obj("id", item.get("id"), "title", item.get("title"), "img", item.get("img"), "points", item.get("points"),
                    "price", item.get("price"), "content", item.get("content"), "is_express", item.get("is_express"),
                    "get_count", store.where("exchanges", "goods_id", Store.text(item.get("id"))).size()));
        });
        server.on("app/v2/my/PointsGoodsExchange", r -> {
            JsonObject user = r.user();
            JsonObject item = store.find("goods", "id", r.get("id"));
            if (user == null) {
                return fail("请先登录");
            } else if (item == null) {
                return fail("商品不存在");
            } else if (stock(item) <= 0) {
                return fail("该商品已兑换完");
            } else if (score(user) < item.get("points").getAsInt()) {
                return fail("你的积分币不足");
            } else if (item.get("is_express").getAsInt() == 1 && (r.get("fullname").trim().isEmpty()
                    || r.get("mobile").trim().isEmpty() || r.get("address").trim().isEmpty())) {
                return fail("请填写完整的收货信息");
            }
            store.insert("exchanges", Json.obj("uid", user.get("uid"), "goods_id", item.get("id"), "title", item.get("title"),
                    "points", item.get("points"), "fullname", r.get("fullname"), "mobile", r.get("mobile"),
                    "address", r.get("address"),
                    "status", 1, "time", Catalogue.now()));
            addPoints(user, -item.get("points").getAsInt(), "兑换" + Store.text(item.get("title")));
            return Json.obj("code", 1, "msg", "兑换成功", "data", Json.obj("status", "1"));
        });
        // points records: type 0 earned, 1 spent
        server.on("app/v47001/hezi/Integrallog", r -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : rows("points_log", r.user())) {
                int points = record.get("points").getAsInt();
                if ((points >= 0) == (r.getInt("type", 0) == 0)) {
                    records.add(0, Json.obj("name", record.get("name"), "time", record.get("time"),
                            "points", (points >= 0 ? "+" : "") + points));
                }
            }
            return ok(page(r, records));
        });
        server.on("app/v2/my/PointsTask", r -> {
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject task : store.table("tasks")) {
                tasks.add(Json.obj("id", task.get("id"), "type", task.get("type"), "title", task.get("title"),
                        "points", Store.text(task.get("points")), "f_type", task.get("f_type"), "icon", task.get("icon"),
                        "gameid", task.get("gameid"), "status", taskDone(r.user(), task) ? 1 : 0));
            }
            return ok(page(r, tasks));
        });
        // the sign-in of the day: a "signins" row and the points of the sign-in task
        server.on("app/v2/my/signdetail", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            } else if (signedToday(user)) {
                return fail("今天已经签到过了");
            }
            int points = store.find("tasks", "type", 1).get("points").getAsInt();
            store.insert("signins", Json.obj("uid", user.get("uid"), "date", LocalDate.now().toString(), "points", points));
            addPoints(user, points, "每日签到");
            return ok(Json.obj("points_text", "签到成功，积分币+" + points));
        });
        server.on("app/v2/hezi/mallinfo", r -> {
            JsonObject app = store.table("appinfo").get(0);
            return ok(Json.obj("mall_button", app.get("mall_button"), "mall_name", app.get("mall_name"),
                    "mall_url", app.get("mall_url")));
        });
        // coins: type 1 recharges, 2 spending
        server.on("app/v2/hezi/getqibirecharge", r -> ok(page(r, coinLog(r.user(), "1"))));
        server.on("app/v2/hezi/getqibispend", r -> ok(page(r, coinLog(r.user(), "2"))));
    }

    private int stock(JsonObject goods) {
        return goods.get("stock").getAsInt() - store.where("exchanges", "goods_id", Store.text(goods.get("id"))).size();
    }

    private void addPoints(JsonObject user, int points, String name) {
        user.addProperty("score", score(user) + points);
        store.insert("points_log", Json.obj("uid", user.get("uid"), "name", name, "points", points, "time", Catalogue.now()));
    }

    private boolean signedToday(JsonObject user) {
        for (JsonObject signin : rows("signins", user)) {
            if (Store.text(signin.get("date")).equals(LocalDate.now().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user did the task (the daily ones today): sign in, share the box or a game, comment on an H5 game, real name. */
    private boolean taskDone(JsonObject user, JsonObject task) {
        if (user == null) {
            return false;
        }
        String today = LocalDate.now().toString();
        int type = task.get("type").getAsInt();
        switch (type) {
            case 1:
                return signedToday(user);
            case 2:
            case 3:
                return rows("shares", user).stream().anyMatch(s -> today.equals(Store.text(s.get("date")))
                        && Store.text(s.get("game_id")).isEmpty() == (type == 2));
            case 5:
                return rows("comments", user).stream().anyMatch(c -> "3".equals(Store.text(c.get("tid")))
                        && Store.text(c.get("time")).startsWith(today));
            case 9:
                return !Catalogue.text(user, "realname").isEmpty();
            default:
                return false;
        }
    }

    private List<JsonObject> coinLog(JsonObject user, String type) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : rows("coin_log", user)) {
            if (Store.text(record.get("type")).equals(type)) {
                records.add(0, Json.obj("title", record.get("title"), "qibi", Store.text(record.get("qibi")),
                        "addtime", record.get("time")));
            }
        }
        return records;
    }

    // ---------------------------------------------------------------- messages and feedback

    private void messages() {
        server.on("app/v2/hezi/sysmsg", r -> {
            JsonObject user = r.user();
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject notice : store.table("system_notices")) {
                String to = Store.text(notice.get("uid"));
                boolean forUser = "0".equals(to) || user != null && to.equals(Store.text(user.get("uid")));
                if (forUser && !deleted(user, 1, Store.text(notice.get("id")))) {
                    notices.add(0, Json.obj("id", Store.text(notice.get("id")), "content", notice.get("content"),
                            "username", "系统消息", "avatar", "{host}img/head/system.png", "receive_time", notice.get("time"),
                            "obj_type", notice.get("obj_type"),
                            "obj_id", notice.get("obj_id"), "url", notice.get("url")));
                }
            }
            return ok(page(r, notices));
        });
        server.on("app/v2/hezi/FeedbackMsg", r -> {
            JsonObject user = r.user();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject feedback : rows("feedback", user)) {
                if (!deleted(user, 3, Store.text(feedback.get("id")))) {
                    items.add(0, Json.obj("feedback_id", Store.text(feedback.get("id")), "feedback_time", feedback.get("time"),
                            "content", feedback.get("content"), "avatar", user.get("headimg")));
                }
            }
            return ok(page(r, items));
        });
        // type 1 a system notice, 2 a comment reply, 3 a feedback
        server.on("app/v2/my/delmymsg", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            store.insert("deleted_msgs", Json.obj("uid", user.get("uid"), "type", r.getInt("type", 0), "msg_id", r.get("id")));
            return Json.obj("code", 1, "msg", "删除成功", "data", Json.obj("status", "1"));
        });
        // from the current screen (multipart: content, contact, image[], mobile_type) and the old one (qqcontact, mobilecontact)
        server.on("app/v2/hezi/feedback", r -> {
            if (r.get("content").trim().isEmpty()) {
                return Json.obj("code", 0, "msg", "请填写反馈内容", "success", "0");
            }
            JsonArray images = new JsonArray();
            for (byte[] image : r.files) {
                images.add(server.upload(image));
            }
            String contact = (r.get("contact") + " " + r.get("qqcontact") + " " + r.get("mobilecontact")).trim();
            store.insert("feedback", Json.obj("uid", r.user() == null ? 0 : r.user().get("uid").getAsInt(),
                    "content", r.get("content"),
                    "contact", contact, "images", images, "mobile_type", r.get("mobile_type"), "time", Catalogue.now()));
            return Json.obj("code", 1, "msg", "感谢您的反馈", "success", "1");
        });
    }

    private boolean deleted(JsonObject user, int type, String id) {
        return user != null && rows("deleted_msgs", user).stream()
                .anyMatch(d -> d.get("type").getAsInt() == type && Store.text(d.get("msg_id")).equals(id));
    }

    // ---------------------------------------------------------------- account: profile, password, pay password, phone

    private void account() {
        server.on("app/v2/hezi/checkisthirduser", r -> r.user() == null ? fail("请先登录")
                : ok(Json.obj("isThridLogin", r.user().has("platform") ? 1 : 0)));
        server.on("app/v2/hezi/checkbind", r -> {
            JsonObject user = r.user();
            String phone = user == null ? "" : Catalogue.text(user, "phone");
            // mobile the number as shown, mobile2 the number itself (BindPhoneActivity sends its codes there)
            return user == null ? fail("请先登录") : ok(Json.obj("bind", phone.isEmpty() ? 0 : 1,
                    "mobile", phone.isEmpty() ? "" : phone.substring(0, 3) + "****" + phone.substring(7), "mobile2", phone));
        });
        server.on("app/v2/hezi/edituser", r -> {
            JsonObject user = r.user();
            String name = r.params.containsKey("newNickName") ? r.get("newNickName") : r.get("nickname");
            if (user == null) {
                return fail("请先登录");
            } else if (name.trim().isEmpty()) {
                return fail("昵称不能为空");
            }
            user.addProperty("nickname", name.trim());
            return Json.obj("code", 1, "msg", "修改成功", "data", name.trim());
        });
        server.on("app/v2/hezi/changepwd", r -> {
            JsonObject user = r.user();
            String old = r.params.containsKey("oldPwd") ? r.get("oldPwd") : r.get("oldpassword");
            String password = r.params.containsKey("newPwd") ? r.get("newPwd") : r.get("newpassword");
            if (user == null) {
                return fail("请先登录");
            } else if (!old.equals(Store.text(user.get("password")))) {
                return fail("原密码错误");
            } else if (password.length() < 6) {
                return fail("新密码不能少于6位");
            }
            user.addProperty("password", password);
            return Json.obj("code", 1, "msg", "密码修改成功", "data", "");
        });
        server.on("app/hezi/Usereditheadlogo", r -> {
            JsonObject user = r.user();
            if (user == null || r.files.isEmpty()) {
                return Json.obj("code", 0, "msg", user == null ? "请先登录" : "请选择头像", "errcode", "1");
            }
            String address = server.upload(r.files.get(0));
            user.addProperty("headimg", address);
            return Json.obj("code", 1, "msg", "头像修改成功", "errcode", "0", "filename", address,
                    "data", Json.obj("filename", address));
        });
        // the pay password of the coins
        server.on("app/v2/hezi/setpaypwd", r -> setPayPassword(r.user(), r.get("password"), r.get("repassword"), null));
        server.on("app/v2/hezi/changepaypwd", r -> setPayPassword(r.user(), r.get("newpassword"), r.get("renewpassword"),
                r.get("oldpassword")));
        server.on("app/v2/hezi/forgotpaypwd", r -> {
            JsonObject user = r.user();
            if (user != null && !r.get("mobile").equals(Catalogue.text(user, "phone"))) {
                return fail("手机号与绑定手机不一致");
            }
            List<JsonObject> sent = store.where("sms_codes", "mobile", r.get("mobile")); // the phone codes sent (app/v2/hezi/mobilecode)
            if (sent.isEmpty() || !Catalogue.text(sent.get(sent.size() - 1), "code").equals(r.get("code").trim())) {
                return fail("验证码错误");
            }
            return setPayPassword(user, r.get("password"), r.get("repassword"), null);
        });
    }

    private JsonObject setPayPassword(JsonObject user, String password, String again, String old) {
        if (user == null) {
            return fail("请先登录");
        } else if (old != null && !old.equals(Catalogue.text(user, "paypassword"))) {
            return fail("原支付密码错误");
        } else if (!password.matches("\\d{6}")) {
            return fail("支付密码为6位数字");
        } else if (!password.equals(again)) {
            return fail("两次输入的密码不一致");
        }
        user.addProperty("paypassword", password);
        return Json.obj("code", 1, "msg", "支付密码设置成功");
    }

    // ---------------------------------------------------------------- games as the app's items

    private JsonObject gameRow(String id) {
        return store.find("games", "game_id", id);
    }

    /** The games of these kinds (h5, mobile, bt; none given: all), in the data file's order. */
    private List<JsonObject> games(String... kinds) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject game : store.table("games")) {
            if (kinds.length == 0 || Arrays.asList(kinds).contains(Store.text(game.get("kind")))) {
                games.add(game);
            }
        }
        return games;
    }

    /** The games of the request's category (cate_id, or the old clients' type); all of them when it names no category. */
    private List<JsonObject> category(Request r, List<JsonObject> games) {
        String id = r.params.containsKey("cate_id") ? r.get("cate_id") : r.get("type");
        return store.find("categories", "id", id) == null ? games : category(id, games);
    }

    private List<JsonObject> category(String typeId, List<JsonObject> games) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : games) {
            if (Store.text(game.get("type_id")).equals(typeId)) {
                found.add(game);
            }
        }
        return found;
    }

    private List<JsonObject> search(List<JsonObject> games, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : games) {
            if (!keyword.trim().isEmpty() && (Store.text(game.get("game_name")).contains(keyword.trim())
                    || game.getAsJsonArray("tags").contains(Json.tree(keyword.trim())))) {
                found.add(game);
            }
        }
        return found;
    }

    /** The QQ mini games whose name holds the keyword, as the search rows read them (wy_dj_flag 6 opens qQMiniGameAppId). */
    private List<JsonObject> miniGames(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : store.table("qq_mini_games")) {
            String appid = Catalogue.text(game, "appid");
            if (!keyword.trim().isEmpty() && Catalogue.text(game, "appName").contains(keyword.trim())) {
                found.add(Json.obj("game_id", 0, "game_name", game.get("appName"), "game_logo", game.get("appIcon"),
                        "qQMiniGameAppId", appid, "wy_dj_flag", 6, "ext_tag", "", "game_type_name", "小游戏",
                        "game_num", String.valueOf(store.where("qq_plays", "appid", appid).size())));
            }
        }
        return found;
    }

    private static List<JsonObject> byPlays(List<JsonObject> games) {
        games = new ArrayList<>(games);
        games.sort(Comparator.comparing((JsonObject g) -> g.get("plays").getAsInt()).reversed());
        return games;
    }

    private static List<JsonObject> byNewest(List<JsonObject> games) {
        games = new ArrayList<>(games);
        games.sort(Comparator.comparing((JsonObject g) -> g.get("created").getAsString()).reversed());
        return games;
    }

    private static List<JsonObject> byScore(List<JsonObject> games) {
        games = new ArrayList<>(games);
        games.sort(Comparator.comparing((JsonObject g) -> g.get("score").getAsDouble()).reversed());
        return games;
    }

    /** Released: created today or before (a later date is a game still to come, which users can reserve). */
    private static boolean released(JsonObject game) {
        return !LocalDate.parse(Store.text(game.get("created"))).isAfter(LocalDate.now());
    }

    private static List<JsonObject> released(List<JsonObject> games) {
        List<JsonObject> found = new ArrayList<>(games);
        found.removeIf(g -> !released(g));
        return found;
    }

    /** The game's wy_dj_flag (Catalogue.flag of its kind). */
    private static int kindFlag(JsonObject game) {
        return Catalogue.flag(Store.text(game.get("kind")));
    }

    /**
     * The game as the app's game items read it: Catalogue's card with the other names that the detail, list, search,
     * topic and strategy replies give its fields, and this user's collection and reservation.
     */
    private JsonObject game(JsonObject game, JsonObject user) {
        int id = game.get("game_id").getAsInt();
        JsonObject item = Catalogue.card(store, game, 0);
        int reserved = reserved(user, id) ? 1 : 0;
        float size = Catalogue.text(game, "game_size").isEmpty() ? 0 : game.get("game_size").getAsFloat();
        JsonObject more = Json.obj("game_icon", game.get("game_logo"), "game_type_name", item.get("game_type"),
                "type_name", item.get("game_type"), "type_id", Store.text(game.get("type_id")), "game_num", item.get("download_num"),
                "reserve_num", String.valueOf(store.where("reservations", "game_id", String.valueOf(id)).size()),
                "star", Catalogue.text(game, "score"), "tag_str", item.get("tag"), "game_desc", game.get("short_introduce"),
                "game_content", game.get("introduce"), "introduce", game.get("introduce"), "game_url_h5", item.get("game_url"),
                "android_download_url", item.get("download_url"), "game_size", Math.round(size), "size", size,
                "game_version", Catalogue.text(game, "version"), "wydjflag", kindFlag(game),
                "status", isH5(game) ? 3 : released(game) ? 1 : reserved == 1 ? 3 : 2, "is_subscribe", reserved,
                "reserve_status", reserved, "is_collect", collected(user, id), "image_arr", game.get("image_arr"),
                "game_image", game.get("image_arr"), "game_video", "", "game_video_image", item.get("img"),
                "update_date", game.get("created"), "send_time", game.get("created"), "resource_name", "游戏盒", "pinyin", "");
        more.entrySet().forEach(field -> item.add(field.getKey(), field.getValue()));
        return item;
    }

    // ---------------------------------------------------------------- replies and small helpers

    /** The user's rows of the table (those whose uid field, or the given field, is the user's uid); none without a user. */
    private List<JsonObject> rows(String table, JsonObject user) {
        return rows(table, "uid", user);
    }

    private List<JsonObject> rows(String table, String field, JsonObject user) {
        return user == null ? new ArrayList<>() : store.where(table, field, Store.text(user.get("uid")));
    }

    private static String nickname(JsonObject user) {
        return Catalogue.text(user, "nickname").isEmpty() ? Catalogue.text(user, "username") : Catalogue.text(user, "nickname");
    }

    /** The user's points ("score"; 0 for an account that has none yet). */
    private static int score(JsonObject user) {
        return Catalogue.text(user, "score").isEmpty() ? 0 : user.get("score").getAsInt();
    }

    /** The time of "yyyy-MM-dd", "yyyy-MM-dd HH:mm" (the games' server openings) or Catalogue.TIME, in seconds since 1970. */
    private static long seconds(String time) {
        return time(time).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static LocalDateTime time(String time) {
        return time.length() == 10 ? LocalDate.parse(time).atStartOfDay()
                : LocalDateTime.parse(time.length() == 16 ? time + ":00" : time, Catalogue.TIME);
    }
}
