/*
 * Part of the API stand-in (see ApiServer): the boosting-market and money paths of newfram/base/retrofit/ApiStores
 * (app/v2/train). A player's money is the sum of their "train_money_logs"; what their orders hold back (the fee of an
 * order they published, the deposits of one they took) is the frozen part. An order ("train_tasks") goes 0 draft,
 * 1 waiting, 2 taken, 3 submitted, 6 done, 10 revoke asked, 4/5 revoked, 9 with customer service; the buttons of
 * the detail (leftbtn/rightbtn) follow the order's state and the viewer's side. Payments ask the account's pay
 * password (field "paypassword" of "users", set by app/v2/hezi/setpaypwd).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static apiserver.TribeEndpoints.array;
import static apiserver.TribeEndpoints.d;
import static apiserver.TribeEndpoints.date;
import static apiserver.TribeEndpoints.fail;
import static apiserver.TribeEndpoints.i;
import static apiserver.TribeEndpoints.newest;
import static apiserver.TribeEndpoints.notSignedIn;
import static apiserver.TribeEndpoints.now;
import static apiserver.TribeEndpoints.num;
import static apiserver.TribeEndpoints.ok;
import static apiserver.TribeEndpoints.person;
import static apiserver.TribeEndpoints.s;
import static apiserver.TribeEndpoints.uid;

final class TrainEndpoints {
    /** The form fields of createtask, kept on the order as sent. */
    private static final String[] FIELDS = {"game_id", "game_name", "type", "type_name", "platform", "server", "mingwen_level",
            "zero_count", "current_duanwei_name", "current_duanwei_star", "target_duanwei_name", "target_duanwei_star", "price",
            "time_limit", "game_username", "game_password", "game_role", "game_verify", "mobile", "qq", "safe_price",
            "efficiency_price", "requirement", "indulgence", "appoint_zero", "zero_name"};
    private static final List<String> OPEN = Arrays.asList("1", "2", "3", "9", "10");
    private static final List<String> TAKEN = Arrays.asList("2", "3", "9", "10");

    private TrainEndpoints() {
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static double canUse(Store store, String uid) {
        return store.where("train_money_logs", "uid", uid).stream().mapToDouble(l -> d(l, "money")).sum();
    }

    private static double deposit(JsonObject task) {
        return d(task, "safe_price") + d(task, "efficiency_price");
    }

    private static double frozen(Store store, String uid) {
        double sum = 0;
        for (JsonObject t : store.table("train_tasks")) {
            if (s(t, "uid").equals(uid) && OPEN.contains(s(t, "status"))) {
                sum += d(t, "price");
            }
            if (s(t, "receipt_uid").equals(uid) && TAKEN.contains(s(t, "status"))) {
                sum += deposit(t);
            }
        }
        return sum;
    }

    private static void log(Store store, Object uid, int type, String title, double amount) {
        if (amount != 0) {
            store.insert("train_money_logs", Json.obj("uid", Integer.parseInt(String.valueOf(uid)), "type", type, "title", title,
                    "money", amount, "addtime", now()));
        }
    }

    /** 1 the publisher, 2 the one who took it, 0 anyone else. */
    private static int side(JsonObject task, String uid) {
        return uid == null ? 0 : uid.equals(s(task, "uid")) ? 1 : uid.equals(s(task, "receipt_uid")) ? 2 : 0;
    }

    /** The detail's two buttons (TaskDetailActivity.getButton codes) for the order's state and the viewer's side. */
    private static int[] buttons(JsonObject task, String uid) {
        int side = side(task, uid);
        boolean asked = uid != null && uid.equals(s(task, "revoke_uid"));
        switch (s(task, "status")) {
            case "1":
                return side == 1 ? new int[]{2, 3} : new int[]{0, 1};
            case "2":
                return side == 1 ? new int[]{2, 8} : side == 2 ? new int[]{2, 6} : new int[]{0, 0};
            case "3":
                return side == 1 ? new int[]{2, 7} : side == 2 ? new int[]{2, 8} : new int[]{0, 0};
            case "10":
                return side == 0 ? new int[]{0, 0} : asked ? new int[]{4, 13} : new int[]{13, 12};
            case "9":
                return side == 0 ? new int[]{0, 0} : new int[]{9, 4};
            default:
                return side == 1 ? new int[]{0, 11} : side == 2 ? new int[]{0, 10} : new int[]{0, 0};
        }
    }

    private static int indexOf(JsonArray values, String value) {
        for (int n = 0; n < values.size(); n++) {
            JsonElement e = values.get(n);
            if (value.equals(e.isJsonObject() ? s(e.getAsJsonObject(), "name") : e.getAsString())) {
                return n;
            }
        }
        return 0;
    }

    /** The order's picks as indices into its game's option lists, for the edit screens. */
    private static void picks(Store store, JsonObject task, JsonObject detail) {
        JsonObject game = store.find("train_games", "game_id", s(task, "game_id"));
        if (game == null) {
            return;
        }
        JsonArray types = game.getAsJsonArray("task_type");
        for (int n = 0; n < types.size(); n++) {
            JsonArray names = types.get(n).getAsJsonObject().getAsJsonArray("data");
            if (names.contains(Json.tree(s(task, "type_name")))) {
                detail.addProperty("task_type_select_index", n);
                detail.addProperty("task_type_select_value", indexOf(names, s(task, "type_name")));
            }
        }
        JsonArray areas = game.getAsJsonArray("game_area");
        int area = indexOf(areas, s(task, "platform"));
        detail.addProperty("game_area_select_index", area);
        detail.addProperty("game_area_select_value", indexOf(areas.get(area).getAsJsonObject().getAsJsonArray("data"), s(task, "server")));
        String[][] ranks = {{"currentduanwei", "current_duanwei"}, {"targetduanwei", "target_duanwei"}};
        for (int n = 0; n < 2; n++) {
            JsonArray tiers = game.getAsJsonArray("diy_data").get(2 + n).getAsJsonObject().getAsJsonArray("data");
            int tier = indexOf(tiers, s(task, ranks[n][1] + "_name"));
            detail.addProperty("diy_" + ranks[n][0] + "_select_index", tier);
            detail.addProperty("diy_" + ranks[n][0] + "_select_value", indexOf(tiers.get(tier).getAsJsonObject().getAsJsonArray("list"), s(task, ranks[n][1] + "_star")));
        }
    }

    private static JsonObject detail(Store store, JsonObject task, String uid) {
        int side = side(task, uid);
        JsonObject detail = new JsonObject();
        for (String field : FIELDS) {
            detail.addProperty(field, side == 0 && field.startsWith("game_") && !field.equals("game_name") && !field.equals("game_id") ? "" : s(task, field));
        }
        for (String field : new String[]{"price", "safe_price", "efficiency_price"}) {
            detail.addProperty(field, money(d(task, field)));
        }
        List<JsonObject> standards = new ArrayList<>();
        List<String> checked = Arrays.asList(s(task, "standard").split(","));
        store.table("train_standards").forEach(st -> standards.add(Json.obj("id", s(st, "id"), "name", s(st, "name"),
                "checked", checked.contains(s(st, "id")) ? 1 : 0)));
        int[] buttons = buttons(task, uid);
        detail.addProperty("id", s(task, "id"));
        detail.addProperty("number", "DL" + date((long) d(task, "time"), "yyyyMMdd") + s(task, "id"));
        detail.addProperty("title", s(task, "game_name") + s(task, "type_name") + "：" + s(task, "current_duanwei_name") + s(task, "current_duanwei_star")
                + " → " + s(task, "target_duanwei_name") + s(task, "target_duanwei_star"));
        detail.addProperty("status", s(task, "status"));
        detail.addProperty("master", side);
        detail.addProperty("nickname", s(person(store, s(task, "uid")), "nickname"));
        detail.addProperty("time", date((long) d(task, "time"), "yyyy-MM-dd HH:mm"));
        detail.addProperty("receipt_nickname", s(person(store, s(task, "receipt_uid")), "nickname"));
        detail.addProperty("receipt_time", task.has("receipt_time") ? date((long) d(task, "receipt_time"), "yyyy-MM-dd HH:mm") : "");
        detail.add("receipt_img", task.has("receipt_img") ? task.get("receipt_img") : new JsonArray());
        detail.addProperty("compensation", s(task, "compensation"));
        detail.add("standard", array(standards));
        detail.addProperty("leftbtn", buttons[0]);
        detail.addProperty("rightbtn", buttons[1]);
        picks(store, task, detail);
        return detail;
    }

    /** A row of the task market and of "my orders". */
    private static JsonObject row(Store store, JsonObject task, String uid) {
        JsonObject publisher = person(store, s(task, "uid"));
        return Json.obj("id", s(task, "id"), "game_name", s(task, "game_name"), "platform", s(task, "platform"), "server", s(task, "server"),
                "game_role", s(task, "game_role"), "price", money(d(task, "price")), "safe_price", money(d(task, "safe_price")),
                "efficiency_price", money(d(task, "efficiency_price")), "time_limit", s(task, "time_limit"), "status", s(task, "status"),
                "nickname", s(publisher, "nickname"), "head_img", s(publisher, "headimg"), "order_type", side(task, uid));
    }

    /** The reply of the order actions (ReceiptTaskBean). */
    private static JsonObject done(JsonObject task, int result, String msg) {
        return ok(Json.obj("taskid", s(task, "id"), "status", result, "result", result, "resultmsg", msg));
    }

    /** Why the pay password is refused, or null. */
    private static String payPassword(JsonObject user, String given) {
        String set = s(user, "paypassword");
        return set.isEmpty() ? "请先设置支付密码" : !set.equals(given) ? "支付密码错误" : null;
    }

    private static boolean inRange(JsonObject task, String range) {
        if (range == null || range.isEmpty() || !range.contains("-")) {
            return true;
        }
        String[] ends = range.split("-", -1);
        double price = d(task, "price");
        return (ends[0].isEmpty() || price >= Double.parseDouble(ends[0])) && (ends[1].isEmpty() || price <= Double.parseDouble(ends[1]));
    }

    static void register(ApiServer server) {
        Store store = server.store;
        String train = "app/v2/train/";
        server.on(train + "mymoney", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            double free = canUse(store, uid);
            double held = frozen(store, uid);
            return ok(Json.obj("money_sum", money(free + held), "money_canuse", money(free), "money_frozen", money(held)));
        });
        server.on(train + "moneylogtype", r -> {
            List<JsonObject> types = new ArrayList<>();
            store.table("train_log_types").forEach(t -> types.add(Json.obj("id", s(t, "id"), "name", s(t, "name"))));
            return ok(array(types));
        });
        server.on(train + "mymoneylog", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(new JsonArray());
            }
            List<JsonObject> logs = newest(store.where("train_money_logs", "uid", uid), "addtime");
            logs.removeIf(l -> !r.get("type").isEmpty() && !"0".equals(r.get("type")) && !s(l, "type").equals(r.get("type")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : Catalogue.page(r, logs, 10)) {
                rows.add(Json.obj("title", s(l, "title"), "money", (d(l, "money") > 0 ? "+" : "") + money(d(l, "money")),
                        "addtime", date((long) d(l, "addtime"), "yyyy-MM-dd HH:mm")));
            }
            return ok(array(rows));
        });
        server.on(train + "withdrawal", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            double amount = num(r.get("price"));
            String why = amount <= 0 ? "请输入正确的提现金额" : amount > canUse(store, uid) ? "可提现余额不足"
                    : r.get("account_number").trim().isEmpty() || r.get("real_name").trim().isEmpty() ? "请填写提现账号和姓名" : null;
            if (why != null) {
                return ok(Json.obj("result", "0", "resultmsg", why));
            }
            String to = "1".equals(r.get("method")) ? "支付宝" : "银行卡";
            log(store, uid, 2, "提现到" + to + " " + r.get("account_number").trim(), -amount);
            return ok(Json.obj("result", "1", "resultmsg", "提现申请已提交，" + money(amount) + "元将转入您的" + to));
        });
        server.on(train + "gamelist", r -> ok(array(store.table("train_games"))));
        server.on(train + "revokereason", r -> {
            JsonArray reasons = new JsonArray();
            store.where("train_reasons", "side", r.get("type").isEmpty() ? "1" : r.get("type")).forEach(x -> reasons.add(s(x, "reason")));
            return ok(Json.obj("reason", reasons));
        });
        server.on(train + "gettaskselect", r -> {
            List<JsonObject> platforms = new ArrayList<>();
            platforms.add(Json.obj("name", "全部", "child", new JsonArray()));
            for (JsonObject game : store.table("train_games")) {
                for (JsonElement area : game.getAsJsonArray("game_area")) {
                    String name = s(area.getAsJsonObject(), "name");
                    JsonArray children = new JsonArray();
                    children.add(Json.obj("name", "全部", "value", name));
                    area.getAsJsonObject().getAsJsonArray("data").forEach(zone -> children.add(Json.obj("name", zone.getAsString(), "value", zone.getAsString())));
                    platforms.add(Json.obj("name", name, "child", children));
                }
            }
            JsonObject select = Json.obj("platform", array(platforms));
            for (String kind : new String[]{"price", "orderby", "start_level", "end_level"}) {
                List<JsonObject> options = new ArrayList<>();
                for (JsonObject f : store.where("train_filters", "kind", kind.endsWith("level") ? "level" : kind)) {
                    options.add(Json.obj("name", s(f, "name"), "value", f.get("value")));
                }
                select.add(kind, array(options));
            }
            return ok(select);
        });
        server.on(train + "tasklist", r -> {
            String platform = r.get("platform");
            String keywords = r.get("keywords").trim();
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject t : store.where("train_tasks", "status", "1")) {
                boolean fits = (platform.isEmpty() || "0".equals(platform) || platform.equals(s(t, "platform")) || platform.equals(s(t, "server")))
                        && inRange(t, r.get("price"))
                        && (r.get("current_duanwei_name").isEmpty() || r.get("current_duanwei_name").equals(s(t, "current_duanwei_name")))
                        && (r.get("target_duanwei_name").isEmpty() || r.get("target_duanwei_name").equals(s(t, "target_duanwei_name")))
                        && (keywords.isEmpty() || (s(t, "game_name") + s(t, "type_name") + s(t, "server") + s(t, "requirement")).contains(keywords));
                if (fits) {
                    tasks.add(t);
                }
            }
            // orderby: 0 default and 3 newest first, 1 dearest first, 2 cheapest first
            tasks = newest(tasks, "time");
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(t -> d(t, "price"));
            if ("1".equals(r.get("orderby")) || "2".equals(r.get("orderby"))) {
                tasks.sort("1".equals(r.get("orderby")) ? byPrice.reversed() : byPrice);
            }
            List<JsonObject> rows = new ArrayList<>();
            Catalogue.page(r, tasks, 10).forEach(t -> rows.add(row(store, t, uid(r))));
            return Json.obj("code", 1, "msg", "ok", "data", array(rows));
        });
        server.on(train + "usercountandnotice", r -> {
            JsonArray receipts = new JsonArray();
            List<String> people = new ArrayList<>();
            for (JsonObject t : newest(store.table("train_tasks"), "receipt_time")) {
                for (String who : new String[]{s(t, "uid"), s(t, "receipt_uid")}) {
                    if (!who.isEmpty() && !people.contains(who)) {
                        people.add(who);
                    }
                }
                if (t.has("receipt_time") && receipts.size() < 10) {
                    receipts.add(s(person(store, s(t, "receipt_uid")), "nickname") + " 接了" + s(t, "game_name") + "代练单，代练费" + money(d(t, "price")) + "元");
                }
            }
            return ok(Json.obj("usercount", String.valueOf(people.size()), "receipt", receipts));
        });
        server.on(train + "myredpoint", r -> {
            String uid = uid(r);
            int release = 0;
            int receipt = 0;
            for (JsonObject t : store.table("train_tasks")) {
                boolean othersRevoke = "10".equals(s(t, "status")) && !s(t, "revoke_uid").equals(uid);
                if (side(t, uid) == 1 && ("3".equals(s(t, "status")) || othersRevoke)) {
                    release++;
                } else if (side(t, uid) == 2 && othersRevoke) {
                    receipt++;
                }
            }
            return uid == null ? notSignedIn(JsonNull.INSTANCE) : ok(Json.obj("releaseredpoint", release, "receiptredpoint", receipt));
        });
        server.on(train + "mytasklist", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(new JsonArray());
            }
            String type = r.get("type");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : newest(store.table("train_tasks"), "time")) {
                int side = side(t, uid);
                boolean kind = type.isEmpty() ? side > 0 : "3".equals(type) ? side > 0 && ("9".equals(s(t, "status")) || "10".equals(s(t, "status")))
                        : String.valueOf(side).equals(type);
                if (kind && !"0".equals(s(t, "status"))) {
                    mine.add(row(store, t, uid));
                }
            }
            return ok(array(Catalogue.page(r, mine, 10)));
        });
        server.on(train + "taskdetail", r -> {
            JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
            if (task == null || "0".equals(s(task, "status")) && side(task, uid(r)) != 1) {
                return fail(0, "订单不存在", JsonNull.INSTANCE);
            }
            return ok(detail(store, task, uid(r)));
        });
        server.on(train + "getshareinfo", r -> {
            JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
            if (task == null) {
                return fail(0, "订单不存在", JsonNull.INSTANCE);
            }
            return ok(Json.obj("title", s(task, "game_name") + "代练：" + s(task, "current_duanwei_name") + " → " + s(task, "target_duanwei_name"),
                    "content", "代练费" + money(d(task, "price")) + "元，时限" + s(task, "time_limit") + "小时，快来接单吧",
                    "url", "{host}train/task?id=" + s(task, "id"), "icon", "{host}img/logo/" + s(task, "game_id") + ".png"));
        });
        server.on(train + "createtask", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            for (String field : new String[]{"game_id", "type_name", "platform", "server", "price", "time_limit", "game_username", "game_password"}) {
                if (r.get(field).trim().isEmpty()) {
                    return fail(0, "请填写完整的订单信息", JsonNull.INSTANCE);
                }
            }
            double price = num(r.get("price"));
            JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
            if (task != null && (side(task, uid) != 1 || !("0".equals(s(task, "status")) || "1".equals(s(task, "status"))))) {
                return fail(0, "该订单已被接手，不能再修改", JsonNull.INSTANCE);
            }
            boolean published = task != null && "1".equals(s(task, "status"));
            double more = published ? price - d(task, "price") : price;
            if (price <= 0 || more > canUse(store, uid)) {
                return ok(Json.obj("taskid", task == null ? "" : s(task, "id"), "status", 0,
                        "resultmsg", price <= 0 ? "请输入正确的代练费" : "余额不足，发布订单需要" + money(price) + "元，请先充值"));
            }
            if (task == null) {
                task = store.insert("train_tasks", Json.obj("uid", Integer.parseInt(uid), "status", "0", "time", now()));
            }
            for (String field : FIELDS) {
                task.addProperty(field, r.get(field).trim());
            }
            if (published) {
                log(store, uid, 3, "修改订单 " + s(task, "id") + " 代练费", -more);
                return ok(Json.obj("taskid", s(task, "id"), "status", 2, "resultmsg", "订单修改成功"));
            }
            return ok(Json.obj("taskid", s(task, "id"), "status", 1, "resultmsg", "发布订单将冻结代练费" + money(price) + "元，请输入支付密码"));
        });
        server.on(train + "releasetask", r -> {
            String uid = uid(r);
            JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
            if (uid == null || task == null || side(task, uid) != 1 || !"0".equals(s(task, "status"))) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "订单不存在或已发布", JsonNull.INSTANCE);
            }
            String why = payPassword(r.user(), r.get("pay_password"));
            if (why != null) {
                return fail(0, why, JsonNull.INSTANCE);
            } else if (d(task, "price") > canUse(store, uid)) {
                return ok(Json.obj("taskid", s(task, "id"), "status", 0, "resultmsg", "余额不足，发布订单需要" + money(d(task, "price")) + "元，请先充值"));
            }
            task.addProperty("status", "1");
            task.addProperty("time", now());
            log(store, uid, 3, "发布订单 " + s(task, "id"), -d(task, "price"));
            return ok(Json.obj("taskid", s(task, "id"), "status", 1, "resultmsg", "订单发布成功，等待代练接单"));
        });
        server.on(train + "receipttask", r -> {
            String uid = uid(r);
            JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
            if (uid == null || task == null || !"1".equals(s(task, "status")) || side(task, uid) == 1) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : task != null && side(task, uid) == 1 ? "不能接自己发布的订单" : "订单已被接手", JsonNull.INSTANCE);
            } else if (deposit(task) > canUse(store, uid)) {
                return done(task, 0, "余额不足，接单需要冻结保证金" + money(deposit(task)) + "元");
            }
            return done(task, 1, "接单将冻结保证金" + money(deposit(task)) + "元，请输入支付密码");
        });
        server.on(train + "confirmreceipttask", r -> {
            String uid = uid(r);
            JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
            if (uid == null || task == null || !"1".equals(s(task, "status")) || side(task, uid) == 1) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "订单已被接手", JsonNull.INSTANCE);
            }
            String why = payPassword(r.user(), r.get("pay_password"));
            if (why != null || deposit(task) > canUse(store, uid)) {
                return done(task, 0, why != null ? why : "余额不足");
            }
            task.addProperty("status", "2");
            task.addProperty("receipt_uid", Integer.parseInt(uid));
            task.addProperty("receipt_time", now());
            log(store, uid, 5, "接单 " + s(task, "id") + " 冻结保证金", -deposit(task));
            return done(task, 1, "接单成功，请在" + s(task, "time_limit") + "小时内完成");
        });
        server.on(train + "submittask", r -> step(store, r, 2, "2", task -> {
            task.addProperty("status", "3");
            return "已提交，等待发单人验收";
        }));
        server.on(train + "finishtask", r -> step(store, r, 1, "3", task -> {
            task.addProperty("status", "6");
            task.addProperty("standard", r.get("standard"));
            log(store, s(task, "receipt_uid"), 4, "完成订单 " + s(task, "id") + " 代练费", d(task, "price"));
            log(store, s(task, "receipt_uid"), 5, "订单 " + s(task, "id") + " 保证金退还", deposit(task));
            return "验收合格，订单已完成";
        }));
        server.on(train + "urgetask", r -> step(store, r, 0, "2,3", task -> {
            task.addProperty("urges", i(task, "urges") + 1);
            return "已提醒对方";
        }));
        server.on(train + "customerservice", r -> step(store, r, 0, "2,3,10", task -> {
            task.addProperty("status", "9");
            task.addProperty("service_qq", r.get("content"));
            return "已申请客服介入，请保持QQ畅通";
        }));
        server.on(train + "uploadimgtask", r -> step(store, r, 0, "2,3,9,10", task -> {
            if (!task.has("receipt_img")) {
                task.add("receipt_img", new JsonArray());
            }
            for (String url : r.get("imgurl").split(",")) {
                if (!url.isEmpty()) {
                    task.getAsJsonArray("receipt_img").add(url);
                }
            }
            task.addProperty("image_note", r.get("note"));
            return "截图上传成功";
        }));
        server.on(train + "revoketask", r -> {
            String uid = uid(r);
            JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
            int side = task == null ? 0 : side(task, uid);
            if ("1".equals(s(task, "status")) && side == 1) {
                return ok(Json.obj("result", "1", "resultmsg", "确定撤销该订单吗？代练费" + money(d(task, "price")) + "元将退回余额"));
            } else if (("2".equals(s(task, "status")) || "3".equals(s(task, "status"))) && side > 0) {
                return ok(Json.obj("result", "0", "resultmsg", "请填写撤销申请"));
            }
            return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "当前订单不能撤销", JsonNull.INSTANCE);
        });
        server.on(train + "confirmrevoketask", r -> {
            String uid = uid(r);
            JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
            int side = task == null ? 0 : side(task, uid);
            if ("1".equals(s(task, "status")) && side == 1) {
                task.addProperty("status", "4");
                log(store, uid, 3, "撤销订单 " + s(task, "id") + " 退款", d(task, "price"));
                return done(task, 1, "订单已撤销，代练费已退回余额");
            } else if (side == 0 || !("2".equals(s(task, "status")) || "3".equals(s(task, "status")))) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "当前订单不能撤销", JsonNull.INSTANCE);
            }
            String why = payPassword(r.user(), r.get("pay_password"));
            double fee = num(r.get("price"));
            double pay = num(r.get("payfor"));
            if (why == null && (fee < 0 || fee > d(task, "price") || pay < 0 || pay > deposit(task))) {
                why = "撤销金额超出订单金额";
            }
            if (why != null) {
                return done(task, 0, why);
            }
            task.addProperty("revoke_status", s(task, "status"));
            task.addProperty("status", "10");
            task.addProperty("revoke_uid", Integer.parseInt(uid));
            task.addProperty("revoke_price", fee);
            task.addProperty("revoke_payfor", pay);
            task.addProperty("compensation", (side == 1 ? "发单人" : "接单人") + "申请撤销（" + r.get("reason") + (r.get("note").isEmpty() ? "" : "：" + r.get("note"))
                    + "）：支付接单人代练费" + money(fee) + "元，赔偿发单人保证金" + money(pay) + "元");
            return done(task, 1, "撤销申请已提交，等待对方同意");
        });
        server.on(train + "agreerevoketask", r -> step(store, r, 0, "10", task -> {
            if (s(task, "revoke_uid").equals(uid(r))) {
                return null;
            }
            double fee = d(task, "revoke_price");
            double pay = d(task, "revoke_payfor");
            task.addProperty("status", "5");
            log(store, s(task, "receipt_uid"), 4, "撤销订单 " + s(task, "id") + " 获得代练费", fee);
            log(store, s(task, "receipt_uid"), 5, "订单 " + s(task, "id") + " 保证金退还", deposit(task) - pay);
            log(store, s(task, "uid"), 3, "撤销订单 " + s(task, "id") + " 退款", d(task, "price") - fee);
            log(store, s(task, "uid"), 5, "订单 " + s(task, "id") + " 获得赔偿保证金", pay);
            return "已同意撤销，订单已撤销";
        }));
        server.on(train + "cancelrevoketask", r -> step(store, r, 0, "10", task -> {
            task.addProperty("status", s(task, "revoke_status"));
            task.remove("compensation");
            return s(task, "revoke_uid").equals(uid(r)) ? "已取消撤销申请" : "已拒绝撤销申请";
        }));
    }

    private interface Step {
        /** Changes the order; returns the message, or null when the viewer may not do this. */
        String apply(JsonObject task);
    }

    /** An order action allowed to one side (1 publisher, 2 taker, 0 either) in the given states. */
    private static JsonObject step(Store store, Request r, int side, String states, Step step) {
        String uid = uid(r);
        JsonObject task = store.find("train_tasks", "id", r.get("taskid"));
        int mine = task == null ? 0 : side(task, uid);
        if (uid == null) {
            return notSignedIn(JsonNull.INSTANCE);
        } else if (mine == 0 || side != 0 && mine != side || !Arrays.asList(states.split(",")).contains(s(task, "status"))) {
            return done(task == null ? new JsonObject() : task, 0, "当前订单状态不能进行此操作");
        }
        String msg = step.apply(task);
        return msg == null ? done(task, 0, "当前订单状态不能进行此操作") : done(task, 1, msg);
    }
}
