/* Part of the API stand-in (see ApiServer): the paths of request/IGameService, IUserService, IAppService and BTGameService (common/RequestHelper's services). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class ServiceEndpoints {
    private static final Random RANDOM = new Random();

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
            List<String> codes = new ArrayList<>();
            for (JsonObject coupon : user == null ? new ArrayList<JsonObject>() : s.where("coupons", "newcomer", 1)) {
                boolean taken = false;
                for (JsonObject take : s.where("user_coupons", "uid", Catalogue.text(user, "uid"))) {
                    taken |= Catalogue.text(take, "coupon_id").equals(Catalogue.text(coupon, "id"));
                }
                if (!taken) {
                    codes.add(Catalogue.text(coupon, "code"));
                    coupons.add(Json.obj("name", coupon.get("name"), "amount", Catalogue.text(coupon, "amount"),
                            "amount_can_use", Catalogue.text(coupon, "min"), "validity_end", coupon.get("end_time")));
                }
            }
            if (coupons.size() > 0) {
                reply.add("fuliData", Json.obj("coupon", coupons, "code", String.join(",", codes), "sorts", 0));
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
            return oldOrOk(r, Catalogue.pageCards(s, r, hot, 10));
        });
        server.on("app/v2/hezi/topplay", r -> oldOrOk(r, Catalogue.pageCards(s, r, Catalogue.games(s, "h5", "plays"), 10)));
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
                game.addProperty("position", game.get("pid").getAsInt() - 1); // the head's slots 0, 1 and 2
                game.add("img_font", game.get("game_logo"));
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
            for (JsonObject ad : Catalogue.page(r, Catalogue.ads(s, "bt"), 10)) {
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
        server.on("app/v2/gamebt/picrecommendlist", r -> Catalogue.ok(bt(s, r, Catalogue.games(s, "bt", "score"), 10)));
        server.on("app/v2/gamebt/jingpingamelist", r -> Catalogue.ok(bt(s, r, Catalogue.games(s, "bt", "score"), 10)));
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
            JsonObject cards = new JsonObject();
            for (JsonObject card : s.table("cards")) {
                cards.add(Catalogue.text(card, "key"), cardInfo(s, r.user(), card));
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
        btService(server, s);
        gameLists(server, s);
        gifts(server, s);
        coupons(server, s);
        account(server, s);
        points(server, s);
        reports(server, s);
    }

    /** The old game box (DasHttp: AppConf.HOT_TOP_LIST, GET_GAME_TYPE_TOP_LIST) pages by pageindex and reads the bare list. */
    private static Object oldOrOk(Request r, JsonArray cards) {
        return r.params.containsKey("pageindex") ? cards : Catalogue.ok(cards);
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

    /* ------------------------------- the other paths of RequestHelper's services ------------------------------- */

    // BTGameService: the BT categories, their games, the rankings
    private static void btService(ApiServer server, Store s) {
        server.on("app/v2/gamebt/getgametypes", r -> {
            JsonArray types = new JsonArray();
            for (JsonObject c : s.table("categories")) {
                types.add(Json.obj("id", c.get("id"), "type", 1, "name", c.get("name"), "pic", c.get("icon"),
                        "sum", s.where("games", "type_id", Catalogue.text(c, "id")).stream().filter(g -> bt(g)).count()));
            }
            // the row that GameTypeAdapter opens the page of all categories for
            types.add(Json.obj("id", 0, "type", 0, "name", "全部分类", "pic", "{host}img/type/all.png",
                    "sum", Catalogue.games(s, "bt", "plays").size()));
            return Catalogue.ok(types);
        });
        // order "hot" the most played, "new" the newest; type_id 0 every category
        server.on("app/v2/gamebt/gettypegame", r -> Catalogue.ok(whole(Catalogue.pageCards(s, r,
                inCategory(Catalogue.games(s, "bt", "new".equals(r.get("order")) ? "created" : "plays"), r.get("type_id")), 10))));
        server.on("app/v2/gamebt/getalltypegame", r -> {
            JsonArray types = new JsonArray();
            for (JsonObject c : s.table("categories")) {
                List<JsonObject> games = inCategory(Catalogue.games(s, "bt", "plays"), Catalogue.text(c, "id"));
                types.add(Json.obj("type_id", c.get("id"), "name", c.get("name"), "sum", games.size(),
                        "desc", whole(Catalogue.cards(s, top(games, 4), 1))));
            }
            return Catalogue.ok(types);
        });
        server.on("app/v2/gamebt/topindex", r -> Catalogue.ok(bt(s, r, Catalogue.games(s, "bt", "score"), 10)));
        server.on("app/v2/gamebt/tophotgamelist", r -> Catalogue.ok(bt(s, r, Catalogue.games(s, "bt", "plays"), 10)));
        server.on("app/v2/gamebt/topnewgamelist", r -> Catalogue.ok(bt(s, r, Catalogue.games(s, "bt", "created"), 10)));
        server.on("app/v2/gamebt/getbtgamerecommend", r -> Catalogue.ok(Catalogue.pageCards(s, r, Catalogue.games(s, "bt", "score"), 10)));
        server.on("app/v2/gamebt/getbtgamerecommendtwo", r -> Catalogue.ok(Catalogue.pageCards(s, r, offers(s), 10)));
    }

    // IGameService's other lists: the home tab's hot, ranking and 0.1-discount lists, categories, mini games
    private static void gameLists(ApiServer server, Store s) {
        server.on("app/v2/index/welfarezone", r -> Catalogue.ok(Json.obj("title", "福利专区",
                "game", Catalogue.cards(s, top(Catalogue.flagged(Catalogue.games(s, "h5", "plays"), "is_hot"), 4), 1))));
        server.on("app/v2/appgame/indexbannerzhekou", r -> {
            JsonObject game = offers(s).get(0);
            JsonObject card = Catalogue.card(s, game, 1);
            card.addProperty("cat_id", r.getInt("cat_id", 0));
            card.addProperty("title", Catalogue.text(game, "game_name") + " " + offer(game));
            return Catalogue.ok(card);
        });
        server.on("app/v50001/hezi/discountgamelist", r -> Catalogue.ok(Catalogue.pageCards(s, r, offers(s), 10)));
        server.on("app/v50001/hezi/hotlist", r -> Catalogue.ok(Catalogue.pageCards(s, r, Catalogue.games(s, null, "plays"), 10)));
        // the hot tab's banner: the hot games, each opening its detail
        server.on("app/v50001/hezi/hotbanner", r -> {
            JsonArray banners = Catalogue.cards(s, Catalogue.flagged(Catalogue.games(s, null, "plays"), "is_hot"), 1);
            for (JsonElement element : banners) {
                JsonObject banner = element.getAsJsonObject();
                banner.add("title", banner.get("short_desc"));
                banner.add("obj_id", banner.get("game_id"));
                banner.addProperty("obj_type", 1);
                banner.addProperty("colors", "#2bbbc1");
            }
            return Catalogue.ok(banners);
        });
        // type 1 H5, 2 BT, 3 mobile games, the most played
        server.on("app/v50001/hezi/rankinglist", r -> {
            int type = r.getInt("type", 1);
            return Catalogue.ok(Catalogue.pageCards(s, r, Catalogue.games(s, type == 2 ? "bt" : type == 3 ? "mobile" : "h5", "plays"), 10));
        });
        server.on("app/hezi/getallgame", r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject game : s.table("games")) {
                names.add(Catalogue.text(game, "game_name"));
            }
            JsonObject reply = Catalogue.ok(String.join(",", names));
            reply.addProperty("gamenams", String.join(",", names));
            return reply;
        });
        // a kind's sub-classes (type 1 H5, 2 mobile, 3 BT, 4 offline games) are its categories, "<type>-<id>"
        server.on("app/v47001/hezi/GetGameCat", r -> {
            JsonArray classes = new JsonArray();
            classes.add(Json.obj("id", r.get("type") + "-0", "name", "全部"));
            List<JsonObject> games = Catalogue.games(s, Catalogue.kind(r.getInt("type", 1) == 4 ? 2 : r.getInt("type", 1)), "plays");
            for (JsonObject c : s.table("categories")) {
                if (!inCategory(games, Catalogue.text(c, "id")).isEmpty()) {
                    classes.add(Json.obj("id", r.get("type") + "-" + Catalogue.text(c, "id"), "name", c.get("name")));
                }
            }
            return Catalogue.ok(classes);
        });
        // type a sub-class "<type>-<category id>"; attribute 1 the most played, 2 the newest
        server.on("app/v47001/hezi/GetGameListByCat", r -> {
            String[] sub = (r.get("type") + "-0").split("-");
            int type = sub[0].matches("\\d+") ? Integer.parseInt(sub[0]) : 0;
            List<JsonObject> games = Catalogue.games(s, Catalogue.kind(type == 4 ? 2 : type), r.getInt("attribute", 1) == 2 ? "created" : "plays");
            return Catalogue.ok(whole(Catalogue.pageCards(s, r, inCategory(games, sub[1]), 10)));
        });
        // the QQ mini games to stay with: the ones most played through the box first
        server.on("app/qqgame/RetainGame", r -> {
            List<JsonObject> games = new ArrayList<>(s.table("qq_mini_games"));
            games.sort(Comparator.comparing(g -> -s.where("qq_plays", "appid", Catalogue.text(g, "appid")).size()));
            return Catalogue.ok(top(games, 4));
        });
    }

    // the gift lists (wy_app 0 all, 1 H5, 2 mobile, 3 BT) and taking a gift's code
    private static void gifts(ApiServer server, Store s) {
        server.on("app/v2/gift/getallgamelist", r -> Catalogue.ok(Catalogue.pageCards(s, r, giftGames(s, r), 10)));
        server.on("app/v2/gift/getallgamelistv5", r -> Catalogue.ok(Catalogue.pageCards(s, r, giftGames(s, r), 10)));
        server.on("app/v2/gift/getnewlist", r -> Catalogue.ok(withGifts(s, Catalogue.pageCards(s, r, giftGames(s, r), 10))));
        server.on("app/v2/gift/getnewlistv5", r -> Catalogue.ok(withGifts(s, Catalogue.pageCards(s, r, giftGames(s, r), 10))));
        server.on("app/v2/gift/getgiftbygameid", r -> giftsOf(s, r));
        server.on("app/v2/gift/getgiftbygameidv5", r -> giftsOf(s, r));
        // IUserService.toLingTao sends package_id and get_status (1 a new code, 2 one already handed out) and reads
        // success and package_num; GiftNewController sends gift_id and reads data.value
        server.on("app/hezi/receivepackage", r -> {
            JsonObject user = r.user();
            JsonObject gift = s.find("gifts", "id", r.get("package_id").isEmpty() ? r.get("gift_id") : r.get("package_id"));
            if (user == null || gift == null) {
                return lingTao(0, user == null ? "请先登录" : "礼包不存在", "");
            }
            List<JsonObject> claims = s.where("claims", "gift_id", Catalogue.text(gift, "id"));
            for (JsonObject claim : claims) {
                if (Catalogue.text(claim, "uid").equals(Catalogue.text(user, "uid"))) {
                    return lingTao(0, "您已领取过该礼包: " + Catalogue.text(claim, "code"), Catalogue.text(claim, "code"));
                }
            }
            JsonArray codes = gift.getAsJsonArray("codes");
            if ("2".equals(r.get("get_status"))) {
                return claims.isEmpty() ? lingTao(0, "暂无可淘的号", "")
                        : lingTao(1, "淘号成功", Catalogue.text(claims.get(RANDOM.nextInt(claims.size())), "code"));
            }
            if (claims.size() >= codes.size()) {
                return lingTao(0, "礼包已领完", "");
            }
            String code = codes.get(claims.size()).getAsString();
            s.insert("claims", Json.obj("gift_id", gift.get("id"), "uid", user.get("uid"), "code", code, "time", Catalogue.now()));
            JsonObject taken = lingTao(1, "领号成功", code);
            // the percent of codes left, which GiftController's callers show (the old gift detail shows the code only with it)
            taken.addProperty("surplus", String.valueOf((codes.size() - claims.size() - 1) * 100 / codes.size()));
            return taken;
        });
    }

    // the coupons: the lists (for a game, the 648 ones), the user's, taking one or the newcomer pack
    private static void coupons(ApiServer server, Store s) {
        server.on("app/v47001/hezi/CouponList", r -> Catalogue.ok(couponRows(s, r, Catalogue.page(r, s.table("coupons"), 10))));
        server.on("app/hezi/CouponListrecommend", r -> {
            List<JsonObject> big = new ArrayList<>();
            for (JsonObject coupon : s.table("coupons")) {
                if (coupon.get("min").getAsInt() >= 648) {
                    big.add(coupon);
                }
            }
            JsonObject reply = Catalogue.ok(couponRows(s, r, Catalogue.page(r, big, 10)));
            reply.addProperty("img", "{host}img/coupon/648.png");
            return reply;
        });
        server.on("app/v2/cashcoupon/gameCouponList", r -> {
            List<JsonObject> forGame = new ArrayList<>();
            for (JsonObject coupon : s.table("coupons")) {
                if (coupon.get("game_id").getAsInt() == 0 || Catalogue.text(coupon, "game_id").equals(r.get("game_id"))) {
                    forGame.add(coupon);
                }
            }
            return Catalogue.ok(couponRows(s, r, Catalogue.page(r, forGame, 10)));
        });
        server.on("app/v2/cashcoupon/mycashcoupon", r -> Catalogue.ok(couponRows(s, r, Catalogue.page(r, taken(s, r.user()), 10))));
        server.on("app/v2/cashcoupon/Receivecashcoupon", r -> {
            JsonObject coupon = s.find("coupons", "code", r.get("code"));
            String error = r.user() == null ? "请先登录" : coupon == null ? "代金券不存在" : take(s, r.user(), coupon);
            JsonObject reply = error == null ? Catalogue.ok(null) : Catalogue.fail(error);
            reply.add("data", Json.obj("resultmsg", error == null ? "领取成功" : error));
            return reply;
        });
        // the start pop-up's pack: its coupons' codes joined by commas
        server.on("app/v2/cashcoupon/GetXinRenFuliCoupon", r -> {
            int got = 0;
            for (String code : r.user() == null ? new String[0] : r.get("code").split(",")) {
                JsonObject coupon = s.find("coupons", "code", code.trim());
                got += coupon != null && take(s, r.user(), coupon) == null ? 1 : 0;
            }
            String msg = r.user() == null ? "请先登录" : got > 0 ? "成功领取" + got + "张代金券" : "您已领取过新人福利";
            return Json.obj("code", 1, "msg", msg, "data", Json.obj("result", got > 0 ? 1 : 0, "resultmsg", msg));
        });
    }

    // IUserService's account: the bound phone, the real name, coins, the save-money card, the QQ mini games' checks
    private static void account(ApiServer server, Store s) {
        server.on("app/v2/hezi/checkchangbind", r -> {
            JsonObject user = r.user();
            String error = user == null ? "请先登录" : !r.get("mobile").equals(Catalogue.text(user, "phone")) ? "原手机号不正确"
                    : codeError(s, r.get("mobile"), r.get("code"));
            return error == null ? Catalogue.ok("验证通过") : Catalogue.fail(error);
        });
        server.on("app/v2/hezi/bindmobile", r -> {
            JsonObject user = r.user();
            String error = user == null ? "请先登录" : !Catalogue.text(user, "phone").isEmpty() ? "您已绑定手机号"
                    : phoneError(s, r.get("mobile"), r.get("code"));
            if (error != null) {
                return Catalogue.fail(error);
            }
            user.addProperty("phone", r.get("mobile"));
            if (!r.get("password").isEmpty()) {
                user.addProperty("password", r.get("password"));
            }
            return Catalogue.ok("绑定成功", "绑定成功");
        });
        // bind_mobile the number bound now, mobile the new one with its code
        server.on("app/v2/hezi/unbindmobile", r -> {
            JsonObject user = r.user();
            String error = user == null ? "请先登录" : !r.get("bind_mobile").equals(Catalogue.text(user, "phone")) ? "原手机号不正确"
                    : phoneError(s, r.get("mobile"), r.get("code"));
            if (error != null) {
                return Catalogue.fail(error);
            }
            user.addProperty("phone", r.get("mobile"));
            return Catalogue.ok("更换成功", "更换成功");
        });
        server.on("app/v2/my/realnameauth", r -> {
            JsonObject user = r.user();
            String name = r.get("name").trim();
            String idcard = r.get("idcard").trim().toUpperCase();
            String error = user == null ? "请先登录" : name.isEmpty() ? "请输入真实姓名"
                    : !idcard.matches("\\d{17}[\\dX]") ? "身份证号码格式不正确" : null;
            if (error != null) {
                return Catalogue.fail(error);
            }
            user.addProperty("realname", name);
            user.addProperty("idcard", idcard);
            return Catalogue.ok("实名认证成功", "实名认证成功");
        });
        server.on("app/v2/my/realnamechanger", r -> r.user() == null ? Catalogue.fail("请先登录")
                : Catalogue.ok(Json.obj("realname", Catalogue.text(r.user(), "realname"))));
        server.on("app/v2/hezi/qibiindex", r -> r.user() == null ? Catalogue.fail("请先登录")
                : Catalogue.ok(Json.obj("qibiinfo", Json.obj("ppc", Catalogue.text(r.user(), "coins"),
                        "isSetPayPwd", Catalogue.text(r.user(), "paypassword").isEmpty() ? 0 : 1))));
        server.on("app/v2/hezi/getrecharge", r -> Catalogue.ok(s.table("recharges")));
        server.on("app/v2/hezi/copyright", r -> Catalogue.ok(s.table("about").get(0)));
        // 1 not verified by real name, 2 an adult plays freely, 3 a minor's play ends
        server.on("app/qqgame/CanPlayGame", r -> {
            String idcard = r.user() == null ? "" : Catalogue.text(r.user(), "idcard");
            if (idcard.length() != 18) {
                return Json.obj("code", 1, "msg", "根据国家规定，请先完成实名认证", "data", Json.obj("value", 1));
            }
            boolean adult = !LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE).plusYears(18).isAfter(LocalDate.now());
            return Json.obj("code", 1, "msg", adult ? "ok" : "未成年人当前时段不能进行游戏", "data", Json.obj("value", adult ? 2 : 3));
        });
        server.on("app/qqgame/UserPlayGame", r -> {
            s.insert("qq_plays", Json.obj("uid", r.get("uid"), "appid", r.get("appid"), "appName", r.get("appName"),
                    "appIcon", r.get("appIcon"), "time", Catalogue.now()));
            return Catalogue.ok("ok");
        });
        // a WeChat token is refreshed by WeChat's own service, which is not rebuilt here
        server.on("app/qqgame/getwxaccesstoken", r -> Catalogue.fail("微信授权服务不可用"));
        server.on("app/v50003/hezi/CardStatus", r -> {
            JsonObject user = r.user();
            boolean held = user != null && !heldCards(s, user).isEmpty();
            double saved = 0;
            for (JsonObject take : user == null ? new ArrayList<JsonObject>() : s.where("card_coins", "uid", Catalogue.text(user, "uid"))) {
                saved += take.get("coins").getAsDouble() / 10;
            }
            return Catalogue.ok(Json.obj("status", held ? 1 : 0, "text", held ? "省钱卡生效中，每日可领奇币" : "开通省钱卡，每日领取奇币",
                    "save_amount", String.format("%.2f", saved), "rule", s.table("cards").get(0).get("rule"),
                    "img", "{host}img/sqk/banner.png", "pay_url", "{host}pay/sqk"));
        });
        // the games the card does not cover: BT games, whose top-ups go through their own SDK
        server.on("app/v50003/hezi/CardSearchGame", r -> {
            JsonArray found = new JsonArray();
            for (JsonObject game : Catalogue.games(s, "bt", "plays")) {
                if (Catalogue.text(game, "game_name").contains(r.get("game_name").trim())) {
                    found.add(Json.obj("game_id", game.get("game_id"), "game_name", game.get("game_name"), "game_logo", game.get("game_logo")));
                }
            }
            return Catalogue.ok(found);
        });
        server.on("app/v50003/hezi/CardReceiveQibi", r -> {
            JsonObject user = r.user();
            JsonObject card = s.find("cards", "card_type", r.get("card_type"));
            String error = user == null ? "请先登录" : card == null ? "没有这种省钱卡"
                    : !heldCards(s, user).contains(Catalogue.text(card, "card_type")) ? "请先开通" + Catalogue.text(card, "name")
                    : takenToday(s, user, card) ? "今日已领取" : null;
            if (error != null) {
                return Json.obj("code", 0, "msg", error, "data", Json.obj("result", 0));
            }
            user.addProperty("coins", user.get("coins").getAsInt() + card.get("value").getAsInt());
            s.insert("card_coins", Json.obj("uid", user.get("uid"), "card_type", card.get("card_type"), "coins", card.get("value"),
                    "day", LocalDate.now().toString()));
            return Json.obj("code", 1, "msg", "领取成功，获得" + Catalogue.text(card, "value") + "奇币", "data", Json.obj("result", 1));
        });
    }

    // the points goods and their exchanges, the lottery's tasks and prizes
    private static void points(ApiServer server, Store s) {
        server.on("app/v47001/hezi/TypeAndGoods", r -> {
            JsonArray groups = new JsonArray();
            for (JsonObject type : s.table("goods_types")) {
                JsonArray goods = new JsonArray();
                for (JsonObject item : s.where("goods", "type", Catalogue.text(type, "id"))) {
                    JsonObject row = item.deepCopy();
                    row.addProperty("get_count", s.where("exchanges", "goods_id", Catalogue.text(item, "id")).size());
                    goods.add(row);
                }
                groups.add(Json.obj("id", type.get("id"), "type_name", type.get("type_name"), "goods", goods));
            }
            return Catalogue.ok(groups);
        });
        // the user's exchanges for points (type 1; for coupon flowers, type 2, there are no goods), the latest first
        server.on("app/v47001/hezi/ExchangeRecord", r -> {
            List<JsonObject> records = new ArrayList<>();
            boolean points = r.user() != null && r.getInt("type", 1) == 1;
            for (JsonObject e : points ? s.where("exchanges", "uid", Catalogue.text(r.user(), "uid")) : new ArrayList<JsonObject>()) {
                records.add(0, Json.obj("score", e.get("points"), "name", e.get("title"),
                        "day", Catalogue.text(e, "time").split(" ")[0], "status", e.get("status")));
            }
            return Catalogue.ok(Catalogue.page(r, records, 10));
        });
        server.on("app/v2/drawbt/getdraw", r -> {
            JsonArray tasks = new JsonArray();
            for (JsonObject task : s.table("draw_tasks")) {
                boolean done = drawTaskDone(s, r.user(), r.get("pid"), task.get("type").getAsInt());
                JsonObject row = task.deepCopy();
                row.addProperty("finish", done ? 1 : 0);
                row.addProperty("des", done ? "已完成" : Catalogue.text(task, "des"));
                tasks.add(row);
            }
            return Catalogue.ok(tasks);
        });
        server.on("app/v2/drawbt/adddrawtimes", r -> {
            if (r.user() == null) {
                return Catalogue.fail("请先登录");
            }
            if (!drawTaskDone(s, r.user(), r.get("pid"), r.getInt("type", 0))) {
                s.insert("draw_done", Json.obj("uid", r.user().get("uid"), "pid", r.get("pid"), "game_id", r.get("game_id"),
                        "type", r.getInt("type", 0), "time", Catalogue.now()));
            }
            return Catalogue.ok(Json.obj("finish", 1, "type", r.getInt("type", 0), "des", "已完成"));
        });
        server.on("app/v2/drawbt/getuserdraw", r -> {
            JsonObject reply = Catalogue.ok(r.user() == null ? new ArrayList<JsonObject>() : s.where("draw_awards", "uid", Catalogue.text(r.user(), "uid")));
            reply.addProperty("des", "中奖后请添加客服微信领取奖品");
            reply.add("wx", s.table("about").get(0).get("wechat_public"));
            return reply;
        });
    }

    // click reports: RNormal reads its data as text, RNormal2 and RNormal3 need data.result 1
    private static void reports(ApiServer server, Store s) {
        for (String path : new String[] {"app/v2/appgame/positionclick", "app/v2/appgame/gametuijianclick",
                "app/v2/appgame/gamebannerclick", "app/v2/gamebt/visitsclick", "app/v2/gamebt/positiongamecount"}) {
            server.on(path, r -> {
                Catalogue.click(s, r);
                return Catalogue.ok("ok");
            });
        }
        for (String path : new String[] {"app/v2/statistics/activityclick", "app/v2/statistics/homeclick",
                "app/v2/statistics/fivemenuclick", "app/v2/statistics/packageslideclick", "app/v2/statistics/welfarezoneclick",
                "app/v2/statistics/newgameclick", "app/v2/statistics/kefuclick", "app/v47001/hezi/HotGameRecommendClick",
                "app/v47001/hezi/MasterpieceClick", "app/v47001/hezi/MobileGamesMenuClick", "app/v47001/hezi/LatestlistClick",
                "app/v47001/hezi/XinyouchaClick", "app/v47001/hezi/MobileGamesTypeClick", "app/v47001/hezi/NewTourTastingFirstClick",
                "app/v47001/hezi/MasterpiecesClick", "app/v47001/hezi/HangOutTogetherClick"}) {
            server.on(path, r -> Catalogue.click(s, r));
        }
        // a download begun: a "downloads" row, which the cards' download counts add up
        server.on("app/v2/mobilegame/Statistics", r -> {
            s.insert("downloads", Json.obj("game_id", r.getInt("game_id", 0), "uid", r.get("uid"), "guid", r.get("guid"),
                    "source", r.get("source"), "time", Catalogue.now()));
            return Catalogue.ok(Json.obj("result", 1, "resultmsg", "ok"));
        });
    }

    private static boolean bt(JsonObject game) {
        return "bt".equals(Catalogue.text(game, "kind"));
    }

    private static List<JsonObject> inCategory(List<JsonObject> games, String typeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : games) {
            if ("0".equals(typeId) || typeId.isEmpty() || Catalogue.text(game, "type_id").equals(typeId)) {
                found.add(game);
            }
        }
        return found;
    }

    /** The cards with star_level a whole number, for the lists that read it as an int (BTGame and the like). */
    private static JsonArray whole(JsonArray cards) {
        for (JsonElement card : cards) {
            card.getAsJsonObject().addProperty("star_level", Math.round(card.getAsJsonObject().get("score").getAsDouble()));
        }
        return cards;
    }

    /** The BT games with a discount or a VIP offer, the most played first (the 0.1-discount list and its banner). */
    private static List<JsonObject> offers(Store s) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : Catalogue.games(s, "bt", "plays")) {
            if (game.has("discount") || game.has("vip")) {
                found.add(game);
            }
        }
        return found;
    }

    private static String offer(JsonObject game) {
        return game.has("discount") ? game.get("discount").getAsDouble() * 10 + "折" : Catalogue.text(game, "vip");
    }

    /** The games with gifts, of the kind that the request's wy_app names, the most played first. */
    private static List<JsonObject> giftGames(Store s, Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject game : Catalogue.games(s, Catalogue.kind(r.getInt("wy_app", 0)), "plays")) {
            if (!s.where("gifts", "game_id", Catalogue.text(game, "game_id")).isEmpty()) {
                found.add(game);
            }
        }
        return found;
    }

    private static JsonArray withGifts(Store s, JsonArray cards) {
        for (JsonElement card : cards) {
            card.getAsJsonObject().add("gift", giftRows(s, Catalogue.text(card.getAsJsonObject(), "game_id")));
        }
        return cards;
    }

    private static JsonObject giftsOf(Store s, Request r) {
        JsonObject game = s.find("games", "game_id", r.get("game_id"));
        if (game == null) {
            return Catalogue.fail("游戏不存在");
        }
        JsonObject card = Catalogue.card(s, game, 1);
        card.add("gift", giftRows(s, r.get("game_id")));
        return Catalogue.ok(card);
    }

    /** A game's gifts: surplus the share of codes left, status "1" codes left, "2" all given out (one may be taken again), "3" ended. */
    private static JsonArray giftRows(Store s, String gameId) {
        JsonArray rows = new JsonArray();
        for (JsonObject gift : s.where("gifts", "game_id", gameId)) {
            int total = gift.getAsJsonArray("codes").size();
            int left = total - s.where("claims", "gift_id", Catalogue.text(gift, "id")).size();
            String status = Catalogue.text(gift, "end_time").compareTo(LocalDate.now().toString()) < 0 ? "3" : left > 0 ? "1" : "2";
            rows.add(Json.obj("gift_id", gift.get("id"), "package_name", gift.get("name"), "package_des", gift.get("package_des"),
                    "surplus", total == 0 ? 0 : left * 100 / total, "status", status));
        }
        return rows;
    }

    private static JsonObject lingTao(int success, String msg, String code) {
        return Json.obj("code", success, "msg", msg, "success", String.valueOf(success), "package_num", code, "surplus", "",
                "data", Json.obj("value", success == 1 ? code : msg));
    }

    /** The coupons as the lists show them to the user: btn_style 1 to take, 3 taken (to use), 2 none left. */
    private static JsonArray couponRows(Store s, Request r, List<JsonObject> coupons) {
        JsonArray rows = new JsonArray();
        List<JsonObject> mine = taken(s, r.user());
        for (JsonObject coupon : coupons) {
            JsonObject game = s.find("games", "game_id", Catalogue.text(coupon, "game_id"));
            boolean left = s.where("user_coupons", "coupon_id", Catalogue.text(coupon, "id")).size() < coupon.get("number").getAsInt();
            int min = coupon.get("min").getAsInt();
            String name = Catalogue.text(game, "game_name");
            rows.add(Json.obj("name", coupon.get("name"), "amount", coupon.get("amount"), "code", coupon.get("code"),
                    "number", Catalogue.text(coupon, "id"), "des", coupon.get("des"),
                    "amount_can_use", min == 0 ? "无门槛" : "满" + min + "元可用",
                    "amount_can_use_detail", min == 0 ? "充值任意金额可用" : "单笔充值满" + min + "元可用",
                    "tag", game == null ? "通用" : "专属", "tag_style", game == null ? 1 : 2,
                    "platform", game == null ? "全部游戏" : name, "ignore_game_name", game == null ? "BT游戏除外" : "仅限" + name,
                    "ignore_game_name_all", game == null ? "可用于全部H5和手游，BT游戏除外" : "仅限" + name + "使用",
                    "validity", "有效期至" + Catalogue.text(coupon, "end_time"),
                    "validity1", Catalogue.text(coupon, "start_time") + " 至 " + Catalogue.text(coupon, "end_time"),
                    "surplus", 0, "obj_type", game == null ? 0 : 1, "obj_id", game == null ? 0 : game.get("game_id").getAsInt(),
                    "direct_url", "", "from", game == null || "h5".equals(Catalogue.text(game, "kind")) ? 0 : 1,
                    "btn_style", mine.contains(coupon) ? 3 : left ? 1 : 2));
        }
        return rows;
    }

    /** The coupons the user took, the latest first. */
    private static List<JsonObject> taken(Store s, JsonObject user) {
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonObject take : user == null ? new ArrayList<JsonObject>() : s.where("user_coupons", "uid", Catalogue.text(user, "uid"))) {
            coupons.add(0, s.find("coupons", "id", Catalogue.text(take, "coupon_id")));
        }
        return coupons;
    }

    /** Gives the coupon to the user; the reason when it can't. */
    private static String take(Store s, JsonObject user, JsonObject coupon) {
        if (taken(s, user).contains(coupon)) {
            return "您已领取过该代金券";
        }
        if (s.where("user_coupons", "coupon_id", Catalogue.text(coupon, "id")).size() >= coupon.get("number").getAsInt()) {
            return "代金券已领完";
        }
        s.insert("user_coupons", Json.obj("uid", user.get("uid"), "coupon_id", coupon.get("id"), "time", Catalogue.now()));
        return null;
    }

    /** Null when the code is the one last sent to the number ("sms_codes"); else the reason. */
    private static String codeError(Store s, String mobile, String code) {
        List<JsonObject> sent = s.where("sms_codes", "mobile", mobile);
        return code.trim().isEmpty() ? "请输入验证码"
                : sent.isEmpty() || !Catalogue.text(sent.get(sent.size() - 1), "code").equals(code.trim()) ? "验证码错误" : null;
    }

    /** Null when the number may be bound with the code; else the reason. */
    private static String phoneError(Store s, String mobile, String code) {
        return !mobile.matches("1\\d{10}") ? "请输入正确的手机号"
                : s.find("users", "phone", mobile) != null ? "该手机号已绑定其他账号" : codeError(s, mobile, code);
    }

    /** Whether the user did the lottery task of the type for the game (3, a bound phone, counts once bound). */
    private static boolean drawTaskDone(Store s, JsonObject user, String pid, int type) {
        if (user == null || type == 3) {
            return user != null && !Catalogue.text(user, "phone").isEmpty();
        }
        for (JsonObject done : s.where("draw_done", "uid", Catalogue.text(user, "uid"))) {
            if (Catalogue.text(done, "pid").equals(pid) && done.get("type").getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    /** The last day of the user's card of the type ("card_orders" rows, which the pay page would add), or "". */
    private static String cardEnd(Store s, JsonObject user, JsonObject card) {
        String end = "";
        for (JsonObject order : user == null ? new ArrayList<JsonObject>() : s.where("card_orders", "uid", Catalogue.text(user, "uid"))) {
            end = Catalogue.text(order, "card_type").equals(Catalogue.text(card, "card_type"))
                    && Catalogue.text(order, "end_day").compareTo(end) > 0 ? Catalogue.text(order, "end_day") : end;
        }
        return end;
    }

    /** The card types that the user holds today. */
    private static List<String> heldCards(Store s, JsonObject user) {
        List<String> held = new ArrayList<>();
        for (JsonObject card : s.table("cards")) {
            if (cardEnd(s, user, card).compareTo(LocalDate.now().toString()) >= 0) {
                held.add(Catalogue.text(card, "card_type"));
            }
        }
        return held;
    }

    private static boolean takenToday(Store s, JsonObject user, JsonObject card) {
        for (JsonObject take : user == null ? new ArrayList<JsonObject>() : s.where("card_coins", "uid", Catalogue.text(user, "uid"))) {
            if (Catalogue.text(take, "card_type").equals(Catalogue.text(card, "card_type")) && Catalogue.text(take, "day").equals(LocalDate.now().toString())) {
                return true;
            }
        }
        return false;
    }

    /** A save-money card as RCardList reads it: status 1 held, get_status 1 today's coins taken. */
    private static JsonObject cardInfo(Store s, JsonObject user, JsonObject card) {
        String end = cardEnd(s, user, card);
        boolean held = end.compareTo(LocalDate.now().toString()) >= 0;
        return Json.obj("card_type", card.get("card_type"), "name", card.get("name"), "value", Catalogue.text(card, "value"),
                "text", card.get("text"), "sale_price", Catalogue.text(card, "sale_price"), "status", held ? 1 : 0,
                "get_status", held && takenToday(s, user, card) ? 1 : 0, "validity_date", held ? "有效期至" + end : "");
    }
}
