/* Part of the API stand-in (see ApiServer): the paths of request/IGameService, IUserService, IAppService and BTGameService (common/RequestHelper's services). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ServiceEndpoints {
    private ServiceEndpoints() {
    }

    static void register(ApiServer server) {
        Store s = server.store;
        // the start and the main tabs
        // LoadingActivity: the switches (RSwitch), the start ad of the place it asks for (RLoading), its click
        server.on("app/v2/appgame/isopen", r -> Catalogue.ok(s.table("switches").get(0)));
        server.on("app/v2/hezi/startmap", r -> {
            JsonObject ad = nth(Catalogue.ads(s, "start"), r.getInt("current_index", 0));
            if (ad == null) {
                return Catalogue.ok(null);
            }
            JsonObject banner = Catalogue.banner(s, ad, ad.get("id").getAsInt());
            return Catalogue.ok(Json.obj("id", ad.get("id"), "pid", ad.get("id"), "img", ad.get("img"), "url", ad.get("url"),
                    "obj_type", ad.get("obj_type"), "obj_id", ad.get("obj_id"), "gameName", banner.get("game_name"),
                    "gameLogo", banner.get("game_logo"), "downloadUrl", banner.get("download_url"), "groupId", 0,
                    "groupTitle", "", "wy_dj_flag", banner.get("wy_dj_flag"), "data_count", Catalogue.ads(s, "start").size()));
        });
        server.on("app/v2/statistics/startupimgclick", r -> Catalogue.click(s, r));
        // MainActivity: the newest version (RCheckAppUpdate), the pop-up of the place it asks for with the new
        // user's coupons (RGActivity), the tab clicks
        server.on("app/api/version", r -> {
            JsonObject newest = null;
            for (JsonObject version : s.table("app_versions")) {
                newest = newest == null || version.get("appVersionCode").getAsInt() > newest.get("appVersionCode").getAsInt()
                        ? version : newest;
            }
            JsonObject reply = newest == null ? new JsonObject() : newest.deepCopy();
            reply.addProperty("code", 1);
            reply.addProperty("msg", "ok");
            return reply;
        });
        server.on("app/v2/index/ActivityAlert", r -> {
            List<JsonObject> popups = Catalogue.ads(s, "popup");
            JsonObject ad = nth(popups, r.getInt("current_index", 0));
            JsonObject reply = Catalogue.ok(null);
            if (ad != null) {
                JsonObject banner = Catalogue.banner(s, ad, 1);
                reply.add("data", Json.obj("id", Catalogue.text(ad, "id"), "img", ad.get("img"), "url", ad.get("url"),
                        "obj_type", ad.get("obj_type"), "obj_id", ad.get("obj_id"), "gameName", banner.get("game_name"),
                        "gameLogo", banner.get("game_logo"), "downloadUrl", banner.get("download_url"), "groupId", 0,
                        "groupTitle", "", "wy_dj_flag", banner.get("wy_dj_flag"), "sorts", 1, "today_show_frequency", 1,
                        "data_count", popups.size()));
            }
            JsonObject user = r.user();
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : user == null ? new ArrayList<JsonObject>() : s.where("coupons", "newcomer", 1)) {
                boolean taken = false;
                for (JsonObject take : s.where("user_coupons", "uid", Catalogue.text(user, "uid"))) {
                    taken |= Catalogue.text(take, "coupon_id").equals(Catalogue.text(coupon, "id"));
                }
                if (!taken) {
                    coupons.add(Json.obj("name", coupon.get("name"), "amount", Catalogue.text(coupon, "amount"),
                            "amount_can_use", Catalogue.text(coupon, "min"), "validity_end", coupon.get("end_time")));
                }
            }
            if (coupons.size() > 0) {
                reply.add("fuliData", Json.obj("coupon", coupons, "code", "newcomer", "sorts", 0));
            }
            return reply;
        });
        server.on("app/v2/statistics/footmentclick", r -> Catalogue.click(s, r));
        // the home tab: the hot search words of the tab that asks (RHotSearch), its sections (fragments/home/biwan)
        server.on("app/hezi/searchhot", r -> {
            JsonArray words = new JsonArray();
            for (JsonObject game : top(Catalogue.games(s, Catalogue.kind(r.getInt("from", 0)), "plays"), 8)) {
                words.add(Json.obj("game_id", game.get("game_id"), "title", game.get("game_name")));
            }
            return Catalogue.ok(words);
        });
        server.on("app/v50001/hezi/carousel", r -> {
            JsonArray banners = new JsonArray();
            for (JsonObject ad : Catalogue.ads(s, "home")) {
                banners.add(Catalogue.banner(s, ad, banners.size() + 1));
            }
            return Catalogue.ok(banners);
        });
        server.on("app/v50001/hezi/publicpraise", r -> Catalogue.ok(section(s, top(Catalogue.games(s, null, "score"), 6), 2)));
        server.on("app/v50001/hezi/popularityranking", r -> {
            JsonArray cards = section(s, top(Catalogue.games(s, null, "plays"), 10), 3);
            for (JsonElement card : cards) {
                JsonObject game = card.getAsJsonObject();
                game.addProperty("play_download", game.get("rand_visits").getAsLong()
                        + (game.get("wy_dj_flag").getAsInt() == 2 ? "人在玩" : "次下载"));
            }
            return Catalogue.ok(cards);
        });
        server.on("app/v50001/hezi/newgame", r -> Catalogue.ok(section(s,
                top(Catalogue.flagged(Catalogue.games(s, null, "created"), "is_new"), 8), 4)));
        server.on("app/v50001/hezi/weekhot", r -> Catalogue.ok(section(s,
                top(Catalogue.flagged(Catalogue.games(s, null, "plays"), "is_hot"), 8), 5)));
        // the special topics' games, topic by topic
        server.on("app/v50001/hezi/anliwall", r -> {
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject topic : s.table("topics")) {
                for (JsonElement id : topic.getAsJsonArray("game_ids")) {
                    JsonObject game = s.find("games", "game_id", id.getAsString());
                    if (game != null && !games.contains(game)) {
                        games.add(game);
                    }
                }
            }
            return Catalogue.ok(section(s, top(games, 8), 6));
        });
        // the well-rated games that are not yet hot
        server.on("app/v50001/hezi/recommend", r -> {
            List<JsonObject> games = Catalogue.games(s, null, "score");
            games.removeAll(Catalogue.flagged(games, "is_hot"));
            return Catalogue.ok(section(s, top(games, 8), 7));
        });
        // "type" 1 H5, 2 BT, 3 mobile games, the most played
        server.on("app/v50001/hezi/everyoneplaying", r -> {
            int type = r.getInt("type", 1);
            return Catalogue.ok(section(s, top(Catalogue.games(s, type == 2 ? "bt" : type == 3 ? "mobile" : "h5", "plays"), 8), 8));
        });
        // the online-play tab (newfram/module/main/game/MainGameFragement)
        server.on("app/v2/hezi/topgames", r -> {
            List<JsonObject> games = Catalogue.games(s, "h5", "plays");
            List<JsonObject> hot = Catalogue.flagged(games, "is_hot");
            games.removeAll(hot);
            hot.addAll(games);
            return Catalogue.ok(Catalogue.pageCards(s, r, hot, 10));
        });
        server.on("app/v2/hezi/topplay", r -> Catalogue.ok(Catalogue.pageCards(s, r, Catalogue.games(s, "h5", "plays"), 10)));
        // the banner place cat_id: 65 the best-rated H5 games (RH5OnlineKoubeiGame), else the special topic of that
        // id (ROnlineHeji)
        server.on("app/v2/appgame/indexbannercat", r -> {
            int place = r.getInt("cat_id", 0);
            List<JsonObject> games = new ArrayList<>();
            if (place == 65) {
                games = top(Catalogue.games(s, "h5", "score"), 6);
            } else if (s.find("topics", "id", place) != null) {
                for (JsonElement id : s.find("topics", "id", place).getAsJsonArray("game_ids")) {
                    games.add(s.find("games", "game_id", id.getAsString()));
                }
            }
            JsonArray cards = section(s, games, place);
            for (JsonElement card : cards) {
                card.getAsJsonObject().add("id", card.getAsJsonObject().get("pid"));
            }
            return Catalogue.ok(cards);
        });
        server.on("app/v2/hezi/Indexrecommendcat", r -> {
            JsonArray topics = new JsonArray();
            for (JsonObject topic : s.table("topics")) {
                JsonArray icons = new JsonArray();
                long plays = 0;
                for (JsonElement id : topic.getAsJsonArray("game_ids")) {
                    JsonObject game = s.find("games", "game_id", id.getAsString());
                    icons.add(game.get("game_logo"));
                    plays += game.get("plays").getAsLong();
                }
                topics.add(Json.obj("id", topic.get("id"), "title", topic.get("title"), "small_title", topic.get("desc"),
                        "visit_title", plays + "人在玩", "img", topic.get("image"), "iconList", icons, "introduce", topic.get("desc")));
            }
            return Catalogue.ok(topics);
        });
        server.on("app/v2/hezi/IndexMiddleRecommend", r -> {
            JsonObject game = Catalogue.card(s, Catalogue.games(s, "h5", "score").get(0), 1);
            game.add("title", game.get("short_desc"));
            return Catalogue.ok(game);
        });
        server.on("app/v2/gamebt/recommendtop", r -> {
            JsonArray cards = Catalogue.cards(s, top(Catalogue.flagged(Catalogue.games(s, "h5", "score"), "is_hot"), 4), 1);
            for (JsonElement card : cards) {
                JsonObject game = card.getAsJsonObject();
                game.add("position", game.get("pid"));
                game.add("id", game.get("pid"));
                game.add("title", game.get("game_name"));
                game.addProperty("type", 1);
                game.addProperty("colors", "#2bbbc1");
            }
            return Catalogue.ok(cards);
        });
        // the BT tab (fragments/MainBTGameTabSub1Fragement): its banner, then its lists of BT games
        server.on("app/v2/gamebt/banner", r -> {
            JsonArray banners = new JsonArray();
            for (JsonObject ad : Catalogue.page(r, Catalogue.ads(s, "bt"), 5)) {
                JsonObject banner = Catalogue.banner(s, ad, banners.size() + 1);
                banner.add("startColor", ad.get("colors"));
                banner.add("endColor", ad.get("colors"));
                banners.add(banner);
            }
            return Catalogue.ok(banners);
        });
        server.on("app/v2/gamebt/hotrecommendlist", r -> Catalogue.ok(bt(s, r, Catalogue.games(s, "bt", "plays"), 10)));
        server.on("app/v2/gamebt/weekrecommendlist", r -> Catalogue.ok(bt(s, r,
                Catalogue.flagged(Catalogue.games(s, "bt", "created"), "is_new"), 10)));
        server.on("app/v2/gamebt/picrecommendlist", r -> Catalogue.ok(bt(s, r, Catalogue.games(s, "bt", "score"), 11)));
        server.on("app/v2/gamebt/jingpingamelist", r -> Catalogue.ok(bt(s, r, Catalogue.games(s, "bt", "score"), 8)));
        // the mobile-games tab (newfram/module/main/newhome/NewHomeFragment)
        server.on("app/v47001/hezi/HotGameRecommend", r -> Catalogue.ok(Catalogue.cards(s,
                top(Catalogue.flagged(Catalogue.games(s, "mobile", "plays"), "is_hot"), 4), 1)));
        server.on("app/v47001/hezi/NewTourTastingFirst", r -> Catalogue.ok(Catalogue.cards(s,
                top(Catalogue.flagged(Catalogue.games(s, "mobile", "created"), "is_new"), 6), 1)));
        server.on("app/v47001/hezi/Masterpieces", r -> Catalogue.ok(Catalogue.pageCards(s, r, Catalogue.games(s, "mobile", "score"), 10)));
        server.on("app/v47001/hezi/LatestList", r -> Catalogue.ok(Catalogue.pageCards(s, r, Catalogue.games(s, "mobile", "created"), 10)));
        server.on("app/v47001/hezi/HangOutTogether", r -> Catalogue.ok(Catalogue.pageCards(s, r, Catalogue.games(s, "mobile", "plays"), 10)));
        // the strategy tab (fragments/InformationFragment): the articles, newest first, of the type (0 all)
        server.on("app/v2/mobilegame/getppwbtnews", r -> {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : s.table("articles")) {
                if (r.getInt("type", 0) == 0 || r.getInt("type", 0) == article.get("type").getAsInt()) {
                    articles.add(article);
                }
            }
            articles.sort((a, b) -> Catalogue.text(b, "time").compareTo(Catalogue.text(a, "time")));
            JsonArray items = new JsonArray();
            for (JsonObject article : Catalogue.page(r, articles, 10)) {
                JsonObject game = s.find("games", "game_id", Catalogue.text(article, "game_id"));
                items.add(Json.obj("id", article.get("id"), "title", article.get("title"), "image", article.get("image"),
                        "gameid", article.get("game_id"), "gamename", game == null ? "" : game.get("game_name"),
                        "publictime_str", article.get("time")));
            }
            return Catalogue.ok(items);
        });
        // the my tab: coupons held (RCouponNum), the save-money cards held (RCardList), which played games have gifts
        server.on("app/v2/cashcoupon/mycashcouponcount", r -> r.user() == null ? Catalogue.fail("请先登录")
                : Catalogue.ok(Json.obj("cashcoupon", s.where("user_coupons", "uid", Catalogue.text(r.user(), "uid")).size())));
        server.on("app/v50003/hezi/CardWeekMonth", r -> {
            JsonObject user = r.user();
            JsonObject cards = new JsonObject();
            for (JsonObject card : s.table("cards")) {
                String end = "";
                for (JsonObject order : user == null ? new ArrayList<JsonObject>() : s.where("card_orders", "uid", Catalogue.text(user, "uid"))) {
                    end = Catalogue.text(order, "card_type").equals(Catalogue.text(card, "card_type"))
                            && Catalogue.text(order, "end_day").compareTo(end) > 0 ? Catalogue.text(order, "end_day") : end;
                }
                boolean held = end.compareTo(LocalDate.now().toString()) >= 0;
                boolean taken = false;
                for (JsonObject take : held ? s.where("card_coins", "uid", Catalogue.text(user, "uid")) : new ArrayList<JsonObject>()) {
                    taken |= Catalogue.text(take, "card_type").equals(Catalogue.text(card, "card_type"))
                            && Catalogue.text(take, "day").equals(LocalDate.now().toString());
                }
                cards.add(Catalogue.text(card, "key"), Json.obj("card_type", card.get("card_type"), "name", card.get("name"),
                        "value", Catalogue.text(card, "value"), "text", card.get("text"), "sale_price", Catalogue.text(card, "sale_price"),
                        "status", held ? 1 : 0, "get_status", taken ? 1 : 0, "validity_date", held ? "有效期至" + end : ""));
            }
            return Catalogue.ok(cards);
        });
        server.on("app/v47001/hezi/CheckPlayGameHaveGift", r -> {
            JsonArray withGifts = new JsonArray();
            for (String id : Arrays.asList(r.get("game_ids").split(","))) {
                if (!id.trim().isEmpty() && !s.where("gifts", "game_id", id.trim()).isEmpty()) {
                    withGifts.add(Integer.parseInt(id.trim()));
                }
            }
            return Catalogue.ok(withGifts);
        });
    }

    /** The row at the place, counting round the list; null for an empty list. */
    private static JsonObject nth(List<JsonObject> rows, int place) {
        return rows.isEmpty() ? null : rows.get(Math.floorMod(place, rows.size()));
    }

    private static List<JsonObject> top(List<JsonObject> games, int count) {
        return new ArrayList<>(games.subList(0, Math.min(count, games.size())));
    }

    /** The games' cards as one section of a tab: cat_id names the section, pid the place in it. */
    private static JsonArray section(Store s, List<JsonObject> games, int section) {
        JsonArray cards = Catalogue.cards(s, games, 1);
        for (JsonElement card : cards) {
            card.getAsJsonObject().addProperty("cat_id", section);
        }
        return cards;
    }

    /** The BT tab's rows: the next server's opening, whether the game has gifts and coupons. */
    private static JsonArray bt(Store s, Request r, List<JsonObject> games, int size) {
        JsonArray cards = Catalogue.pageCards(s, r, games, size);
        for (JsonElement element : cards) {
            JsonObject card = element.getAsJsonObject();
            JsonObject game = s.find("games", "game_id", Catalogue.text(card, "game_id"));
            String opens = "";
            for (JsonElement server : game.has("servers") ? game.getAsJsonArray("servers") : new JsonArray()) {
                String time = server.getAsJsonObject().get("time").getAsString();
                opens = opens.compareTo(Catalogue.now()) >= 0 ? opens : time; // the first yet to come, else the last
            }
            card.add("position", card.get("pid"));
            card.addProperty("kaifu_time", opens);
            card.addProperty("is_libao", card.get("gift_count").getAsInt() > 0);
            card.addProperty("is_coupon", !s.where("coupons", "game_id", Catalogue.text(card, "game_id")).isEmpty());
        }
        return cards;
    }
}
