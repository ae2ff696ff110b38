/*
 * Part of the API stand-in (see ApiServer): the tribe group, post and red-packet paths of newfram/base/retrofit/ApiStores
 * (app/v2/group, app/v2/post, app/hongbao/v1; hezi's business/ServerApi and ThreadActivity call some of them too). People
 * other than the accounts of "users" (group chiefs, authors, red-packet friends) are rows of "players".
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TribeEndpoints {
    private TribeEndpoints() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        groups(server, store);
        posts(server, store);
        redPackets(server, store);
    }

    // ---- shared helpers (TrainEndpoints uses them too) ----

    static JsonObject ok(Object data) {
        return Catalogue.ok(data);
    }

    static JsonObject fail(int code, String msg, Object data) {
        return Json.obj("code", code, "msg", msg, "data", data);
    }

    /** The {result: n} reply that the group calls (EnterGroupModel and its kin) read. */
    static JsonObject result(int result, String msg) {
        return Json.obj("code", 1, "msg", msg, "data", Json.obj("result", result));
    }

    static JsonObject notSignedIn(Object data) {
        return fail(-1, "请先登录", data);
    }

    static String uid(Request request) {
        JsonObject user = request.user();
        return user == null ? null : Store.text(user.get("uid"));
    }

    /** An account ("users") or another community member ("players") by uid; an empty row when there is none. */
    static JsonObject person(Store store, Object uid) {
        JsonObject p = store.find("users", "uid", uid);
        if (p == null) {
            p = store.find("players", "uid", uid);
        }
        return p == null ? new JsonObject() : p;
    }

    static String s(JsonObject row, String field) {
        return Catalogue.text(row, field);
    }

    static int i(JsonObject row, String field) {
        return (int) d(row, field);
    }

    static double d(JsonObject row, String field) {
        return num(s(row, field));
    }

    /** The text as a number, 0 when it is none. */
    static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** Newest first by the numeric field. */
    static List<JsonObject> newest(List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingDouble((JsonObject row) -> d(row, field)).reversed());
        return sorted;
    }

    /** Stores a "data:image/...;base64,..." upload and serves it from this server; returns its address, or null. */
    static String saveImage(ApiServer server, String dataUrl) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(dataUrl.substring(dataUrl.indexOf(',') + 1).replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return server.upload(bytes);
    }

    // ---- groups ----

    private static JsonObject group(Store store, Request request) {
        JsonObject group = store.find("groups", "group_id", request.get("group_id"));
        return group != null && i(group, "status") == 1 ? group : null;
    }

    private static boolean member(Store store, JsonObject group, String uid) {
        return uid != null && (uid.equals(s(group, "chief_uid"))
                || store.where("group_members", "group_id", s(group, "group_id")).stream().anyMatch(m -> uid.equals(s(m, "uid"))));
    }

    private static int postSum(Store store, JsonObject group) {
        return store.where("posts", "group_id", s(group, "group_id")).size();
    }

    private static int memberSum(Store store, JsonObject group) {
        return store.where("group_members", "group_id", s(group, "group_id")).size();
    }

    private static boolean chiefOfAny(Store store, String uid) {
        return uid != null && store.where("groups", "chief_uid", uid).stream().anyMatch(g -> i(g, "status") == 1);
    }

    /** A group as its lists show it (hot, recommended, searched, joined, by game). */
    private static JsonObject brief(Store store, JsonObject group, String uid) {
        String tag = uid != null && uid.equals(s(group, "chief_uid")) ? "1" : i(group, "type") == 1 ? "2" : i(group, "type") == 2 ? "3" : "";
        JsonObject game = store.find("games", "game_id", s(group, "game_id"));
        return Json.obj("group_id", i(group, "group_id"), "group_name", s(group, "group_name"), "group_icon", s(group, "group_icon"),
                "group_bgimg", s(group, "group_bgimg"), "group_intro", s(group, "group_intro"), "group_tag", tag,
                "member_sum", String.valueOf(memberSum(store, group) + 1), "post_sum", String.valueOf(postSum(store, group)),
                "is_member", member(store, group, uid) ? "1" : "0", "game_name", s(game, "game_name"));
    }

    private static JsonArray briefs(Store store, List<JsonObject> groups, Request request) {
        List<JsonObject> page = Catalogue.page(request, groups, 10);
        List<JsonObject> rows = new ArrayList<>();
        page.forEach(g -> rows.add(brief(store, g, uid(request))));
        return array(rows);
    }

    private static List<JsonObject> active(Store store) {
        List<JsonObject> groups = new ArrayList<>();
        store.table("groups").stream().filter(g -> i(g, "status") == 1).forEach(groups::add);
        return groups;
    }

    /** Why the name can't be taken, or null. */
    private static String nameTaken(Store store, String name, JsonObject self) {
        if (name.isEmpty()) {
            return "部落名称不能为空";
        }
        JsonObject other = store.find("groups", "group_name", name);
        return other != null && other != self && i(other, "status") == 1 ? "部落名称已存在" : null;
    }

    private static void groups(ApiServer server, Store store) {
        server.on("app/v2/group/grouplist", r -> {
            List<JsonObject> groups = active(store);
            groups.removeIf(g -> i(g, "type") != r.getInt("type", 0));
            return ok(briefs(store, groups, r));
        });
        server.on("app/v2/group/groupsearch", r -> {
            String keyword = r.get("keyword").trim();
            List<JsonObject> groups = active(store);
            groups.removeIf(g -> keyword.isEmpty() || !(s(g, "group_name") + brief(store, g, null).get("game_name").getAsString()).contains(keyword));
            return ok(briefs(store, groups, r));
        });
        server.on("app/v2/group/gamegrouplist", r -> {
            List<JsonObject> groups = active(store);
            groups.removeIf(g -> !s(g, "game_id").equals(r.get("game_id")));
            return ok(Json.obj("list", briefs(store, groups, r)));
        });
        server.on("app/v2/group/myjoingroup", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(new JsonArray());
            }
            List<JsonObject> groups = active(store);
            groups.removeIf(g -> !member(store, g, uid));
            return ok(briefs(store, groups, r));
        });
        server.on("app/v2/group/createbuttonstatus", r -> result(uid(r) != null && !chiefOfAny(store, uid(r)) ? 1 : 0, "ok"));
        server.on("app/v2/group/groupdetail", r -> {
            JsonObject group = store.find("groups", "group_id", r.get("group_id"));
            if (group == null) {
                return fail(0, "部落不存在", JsonNull.INSTANCE);
            }
            JsonObject detail = brief(store, group, uid(r));
            detail.addProperty("status", s(group, "status"));
            detail.addProperty("chief_nickname", s(person(store, s(group, "chief_uid")), "nickname"));
            return ok(detail);
        });
        server.on("app/v2/group/groupdata", r -> {
            JsonObject group = group(store, r);
            if (group == null) {
                return fail(0, "部落不存在", new JsonObject());
            }
            JsonObject data = brief(store, group, uid(r));
            data.addProperty("createtime", s(group, "createtime"));
            return ok(data);
        });
        server.on("app/v2/group/groupmember", r -> {
            JsonObject group = group(store, r);
            if (group == null) {
                return fail(0, "部落不存在", new JsonObject());
            }
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject m : Catalogue.page(r, store.where("group_members", "group_id", s(group, "group_id")), 10)) {
                JsonObject p = person(store, s(m, "uid"));
                members.add(Json.obj("member_list_id", s(m, "id"), "nickname", s(p, "nickname"), "head_img", s(p, "headimg"),
                        "post_sum", String.valueOf(store.where("posts", "uid", s(m, "uid")).size())));
            }
            JsonObject chief = person(store, s(group, "chief_uid"));
            return ok(Json.obj("member_list", array(members), "member_sum", String.valueOf(memberSum(store, group)),
                    "is_admin", s(group, "chief_uid").equals(uid(r)) ? "1" : "0",
                    "admin_list", Json.obj("nickname", s(chief, "nickname"), "head_img", s(chief, "headimg"),
                            "post_sum", String.valueOf(store.where("posts", "uid", s(group, "chief_uid")).size()))));
        });
        server.on("app/v2/group/entergroup", r -> {
            String uid = uid(r);
            JsonObject group = group(store, r);
            if (uid == null) {
                return fail(-1, "请先登录", Json.obj("result", 0));
            } else if (group == null) {
                return result(0, "部落不存在");
            } else if (member(store, group, uid)) {
                return result(2, "您已是该部落成员");
            }
            store.insert("group_members", Json.obj("group_id", i(group, "group_id"), "uid", Integer.parseInt(uid), "jointime", now()));
            return result(1, "加入部落成功");
        });
        server.on("app/v2/group/quitgroup", r -> {
            String uid = uid(r);
            JsonObject group = group(store, r);
            if (uid == null || group == null || uid.equals(s(group, "chief_uid"))) {
                return result(0, uid == null ? "请先登录" : "酋长不能退出自己的部落");
            }
            boolean left = store.table("group_members").removeIf(m -> s(m, "group_id").equals(s(group, "group_id")) && uid.equals(s(m, "uid")));
            return result(left ? 1 : 0, left ? "已退出部落" : "您不是该部落成员");
        });
        server.on("app/v2/group/dissolvegroup", r -> {
            JsonObject group = group(store, r);
            if (group == null || !s(group, "chief_uid").equals(uid(r))) {
                return result(0, "只有酋长可以解散部落");
            }
            group.addProperty("status", 0);
            return result(1, "部落已解散");
        });
        server.on("app/v2/group/delgroupmember", r -> {
            JsonObject group = group(store, r);
            if (group == null || !s(group, "chief_uid").equals(uid(r))) {
                return result(0, "只有酋长可以删除成员");
            }
            int removed = 0;
            for (String id : r.get("member_list_id").split(",")) {
                JsonObject m = store.find("group_members", "id", id.trim());
                if (m != null && s(m, "group_id").equals(s(group, "group_id")) && store.table("group_members").remove(m)) {
                    removed++;
                }
            }
            return result(removed, removed > 0 ? "删除成功" : "没有可删除的成员");
        });
        server.on("app/v2/group/iscancreate", r -> {
            String why = nameTaken(store, r.get("group_name").trim(), null);
            return why == null ? result(1, "可以创建") : fail(0, why, Json.obj("result", 0));
        });
        server.on("app/v2/group/creategroup", r -> {
            String uid = uid(r);
            String name = r.get("group_name").trim();
            String why = uid == null ? "请先登录" : chiefOfAny(store, uid) ? "每人只能创建一个部落" : nameTaken(store, name, null);
            if (why != null) {
                return fail(uid == null ? -1 : 0, why, Json.obj("result", 0));
            }
            int id = store.nextId("groups", "group_id");
            store.insert("groups", Json.obj("id", id, "group_id", id, "group_name", name, "group_icon", r.get("group_icon"),
                    "group_bgimg", r.get("group_bgimg"), "group_intro", r.get("group_intro"), "game_id", 0,
                    "chief_uid", Integer.parseInt(uid), "type", 0, "status", 1, "createtime", date(now(), "yyyy-MM-dd")));
            return Json.obj("code", 1, "msg", "创建部落成功", "data", Json.obj("result", 1, "group_id", id));
        });
        server.on("app/v2/group/editgroup", r -> {
            JsonObject group = group(store, r);
            if (group == null || !s(group, "chief_uid").equals(uid(r))) {
                return result(0, "只有酋长可以编辑部落");
            }
            String name = r.get("group_name").trim();
            if (!name.isEmpty() && nameTaken(store, name, group) != null) {
                return result(3, "部落名称重复");
            }
            boolean changed = false;
            for (String field : new String[]{"group_name", "group_icon", "group_bgimg", "group_intro"}) {
                String value = r.get(field).trim();
                if (!value.isEmpty() && !value.equals(s(group, field))) {
                    group.addProperty(field, value);
                    changed = true;
                }
            }
            return result(changed ? 1 : 2, changed ? "编辑部落成功" : "部落没做修改");
        });
        server.on("app/v2/group/gametype", r -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject c : Catalogue.page(r, store.table("categories"), 10)) {
                types.add(Json.obj("type_id", s(c, "id"), "type_name", s(c, "name")));
            }
            return ok(array(types));
        });
        server.on("app/v2/group/groupbindgame", r -> {
            JsonObject group = group(store, r);
            JsonObject game = store.find("games", "game_id", r.get("game_id"));
            if (group == null || game == null || !s(group, "chief_uid").equals(uid(r))) {
                return result(0, "绑定失败");
            } else if (i(group, "game_id") != 0) {
                return result(2, "部落已绑定游戏");
            }
            group.addProperty("game_id", i(game, "game_id"));
            return result(1, "绑定成功");
        });
        server.on("app/v2/group/block", r -> {
            List<JsonObject> blocks = new ArrayList<>();
            for (JsonObject b : store.table("post_blocks")) {
                if (!"1".equals(r.get("use")) || i(b, "post") == 1) {
                    blocks.add(Json.obj("id", s(b, "id"), "value", s(b, "value")));
                }
            }
            return ok(array(blocks));
        });
        server.on("app/v2/group/uploadimage", r -> {
            String url = r.get("image_content").isEmpty() ? null : saveImage(server, r.get("image_content"));
            return url == null ? fail(0, "图片格式不对", new JsonObject())
                    : Json.obj("code", 1, "msg", "上传成功", "data", Json.obj("imgurl", url));
        });
        server.on("app/v2/group/uploadimages", r -> {
            List<JsonElement> urls = new ArrayList<>();
            for (String image : r.get("image_content").split("#")) {
                String url = image.isEmpty() ? null : saveImage(server, image);
                if (url == null) {
                    return fail(0, "图片格式不对", new JsonObject());
                }
                urls.add(Json.tree(url));
            }
            return ok(Json.obj("imgurl", array(urls)));
        });
    }

    // ---- posts ----

    private static final Pattern IMAGE = Pattern.compile("<img[^>]*src=\"([^\"]+)\"|\\[img](.+?)\\[/img]");

    private static List<JsonElement> images(String text) {
        List<JsonElement> urls = new ArrayList<>();
        Matcher m = IMAGE.matcher(text);
        while (m.find()) {
            urls.add(Json.tree(m.group(1) != null ? m.group(1) : m.group(2)));
        }
        return urls;
    }

    private static List<JsonObject> favs(Store store, JsonObject post) {
        return store.where("post_favs", "post_id", s(post, "post_id"));
    }

    private static boolean faved(Store store, JsonObject post, String uid) {
        return favs(store, post).stream().anyMatch(f -> s(f, "uid").equals(uid));
    }

    private static List<JsonObject> comments(Store store, JsonObject post) {
        return store.where("post_comments", "post_id", s(post, "post_id"));
    }

    /** A post as the lists and the detail show it; the flags say what the viewer may do (report, delete, pin). */
    private static JsonObject post(Store store, JsonObject post, String uid, boolean detail) {
        JsonObject group = store.find("groups", "group_id", s(post, "group_id"));
        JsonObject author = person(store, s(post, "uid"));
        boolean chief = uid != null && uid.equals(s(group, "chief_uid"));
        boolean own = uid != null && uid.equals(s(post, "uid"));
        List<JsonElement> tags = new ArrayList<>();
        JsonObject block = store.find("post_blocks", "id", s(post, "block_id"));
        if (block != null) {
            tags.add(Json.obj("id", s(block, "id"), "value", s(block, "value")));
        }
        if (i(post, "official") == 1) {
            tags.add(Json.obj("id", "102", "value", "官方"));
        }
        if (i(post, "recommend") == 1) {
            tags.add(Json.obj("id", "101", "value", "推荐"));
        }
        String text = s(post, "content").replaceAll("<[^>]*>", "").replaceAll("\\[img].*?\\[/img]", "").trim();
        return Json.obj("post_id", i(post, "post_id"), "group_id", i(post, "group_id"), "group_name", s(group, "group_name"),
                "post_title", s(post, "post_title"), "post_des", text.length() > 60 ? text.substring(0, 60) + "…" : text,
                "content", s(post, "content"), "content_url", "post/" + s(post, "post_id") + ".html",
                "post_img", array(images(s(post, "content"))), "video_url", s(post, "video_url"), "video_img", s(post, "video_img"),
                "nickname", s(author, "nickname"), "head_img", s(author, "headimg"), "posttime", s(post, "posttime"),
                "fake_click", s(post, "fake_click"), "fake_fav", favs(store, post).size(),
                "comment_sum", String.valueOf(comments(store, post).size()), "is_fav", faved(store, post, uid) ? "1" : "0",
                "is_report", chief || own ? "0" : "1", "is_del", chief || own ? "1" : "0",
                "is_top", chief ? (i(post, "top") == 1 ? "2" : "1") : detail && own ? "" : "0", "tag", array(tags));
    }

    private static JsonObject comment(Store store, JsonObject c) {
        JsonObject p = person(store, s(c, "uid"));
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject reply : store.where("post_comments", "pid", s(c, "comment_id"))) {
            JsonObject rp = person(store, s(reply, "uid"));
            replies.add(Json.obj("comment_id", s(reply, "comment_id"), "reply_uid", s(reply, "reply_uid"), "content", s(reply, "content"),
                    "nickname", s(rp, "nickname"), "head_img", s(rp, "headimg"), "createtime", s(reply, "createtime"),
                    "reply_nickname", s(person(store, s(reply, "reply_uid")), "nickname")));
        }
        return Json.obj("comment_id", s(c, "comment_id"), "member_id", s(c, "uid"), "nickname", s(p, "nickname"), "head_img", s(p, "headimg"),
                "content", s(c, "content"), "createtime", s(c, "createtime"), "image", c.has("image") ? c.get("image") : new JsonArray(),
                "reply", array(replies));
    }

    /** Tells the account what another did to its post or comment (TribalGroupMsgActivity lists these). */
    private static void message(Store store, Object to, String from, JsonObject post, String content) {
        if (to != null && !String.valueOf(to).equals(from) && store.find("users", "uid", to) != null) {
            store.insert("player_messages", Json.obj("uid", Integer.parseInt(String.valueOf(to)), "from_uid", Integer.parseInt(from),
                    "post_id", i(post, "post_id"), "content", content, "time", now()));
        }
    }

    private static JsonObject newComment(Store store, JsonObject post, String uid, int pid, int replyUid, String content) {
        int id = store.nextId("post_comments", "comment_id");
        return store.insert("post_comments", Json.obj("id", id, "comment_id", id, "post_id", i(post, "post_id"), "pid", pid,
                "uid", Integer.parseInt(uid), "reply_uid", replyUid, "content", content, "createtime", now(), "image", new JsonArray()));
    }

    private static void posts(ApiServer server, Store store) {
        server.on("app/v2/post/grouppost", r -> {
            int groupId = r.getInt("group_id", 0);
            int block = r.getInt("block", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : newest(store.table("posts"), "posttime")) {
                JsonObject group = store.find("groups", "group_id", s(p, "group_id"));
                boolean inBlock = block <= 1 || (block == 2 ? i(p, "best") == 1 : block == 3 ? i(p, "official") == 1 : i(p, "block_id") == block);
                if (i(group, "status") == 1 && (groupId == 0 ? i(p, "recommend") == 1 : i(p, "group_id") == groupId) && inBlock) {
                    found.add(post(store, p, uid(r), false));
                }
            }
            return ok(array(Catalogue.page(r, found, 10)));
        });
        server.on("app/v2/post/grouptoppost", r -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject p : store.where("posts", "group_id", r.get("group_id"))) {
                if (i(p, "top") == 1) {
                    top.add(Json.obj("post_id", s(p, "post_id"), "post_title", s(p, "post_title")));
                }
            }
            return ok(array(top));
        });
        server.on("app/v2/post/reporttype", r -> {
            List<JsonObject> types = new ArrayList<>();
            store.table("report_types").forEach(t -> types.add(Json.obj("type_id", s(t, "type_id"), "type_name", s(t, "type_name"))));
            return ok(array(types));
        });
        server.on("app/v2/post/postdetail", r -> {
            JsonObject post = store.find("posts", "post_id", r.get("post_id"));
            if (post == null) {
                return fail(0, "帖子不存在", JsonNull.INSTANCE);
            }
            post.addProperty("fake_click", i(post, "fake_click") + 1);
            return ok(post(store, post, uid(r), true));
        });
        server.on("app/v2/post/createpost", r -> {
            String uid = uid(r);
            JsonObject group = group(store, r);
            String title = r.get("post_title").trim();
            String content = r.get("content").trim();
            if (uid == null || group == null || title.isEmpty() || content.isEmpty()) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : group == null ? "部落不存在" : "请填写完整内容", Json.obj("result", 0));
            }
            JsonObject block = store.find("post_blocks", "id", r.get("block_id"));
            int blockId = block != null && i(block, "post") == 1 ? i(block, "id")
                    : store.table("post_blocks").stream().filter(b -> i(b, "post") == 1).findFirst().map(b -> i(b, "id")).orElse(0);
            int id = store.nextId("posts", "post_id");
            store.insert("posts", Json.obj("id", id, "post_id", id, "group_id", i(group, "group_id"), "block_id", blockId, "uid", Integer.parseInt(uid),
                    "post_title", title, "content", content, "posttime", now(), "fake_click", 0, "best", 0, "official", 0, "recommend", 0, "top", 0));
            return Json.obj("code", 1, "msg", "发帖成功", "data", Json.obj("result", 1, "post_id", id, "resultmsg", "发帖成功"));
        });
        server.on("app/v2/post/posthandel", r -> {
            String uid = uid(r);
            JsonObject post = store.find("posts", "post_id", r.get("post_id"));
            JsonObject group = post == null ? null : store.find("groups", "group_id", s(post, "group_id"));
            boolean chief = group != null && s(group, "chief_uid").equals(uid);
            if (uid == null) {
                return notSignedIn(Json.obj("result", 0));
            } else if (post == null || !(chief || ("1".equals(r.get("type")) && uid.equals(s(post, "uid"))))) {
                return fail(-2, post == null ? "帖子不存在" : "没有权限操作该帖子", Json.obj("result", 0));
            }
            String type;
            if ("1".equals(r.get("type"))) {
                store.table("posts").remove(post);
                store.table("post_comments").removeIf(c -> s(c, "post_id").equals(s(post, "post_id")));
                type = "删除";
            } else {
                post.addProperty("top", 1 - i(post, "top"));
                type = i(post, "top") == 1 ? "置顶" : "取消置顶";
            }
            return Json.obj("code", 1, "msg", type + "成功", "data", Json.obj("result", 1, "type", type));
        });
        server.on("app/v2/post/postreport", r -> {
            String uid = uid(r);
            JsonObject post = store.find("posts", "post_id", r.get("post_id"));
            if (uid == null) {
                return notSignedIn(Json.obj("result", 0));
            } else if (post == null) {
                return fail(0, "帖子不存在", Json.obj("result", 0));
            } else if (store.where("post_reports", "post_id", s(post, "post_id")).stream().anyMatch(p -> uid.equals(s(p, "uid")))) {
                return fail(0, "您已举报过该帖子", Json.obj("result", 0));
            }
            store.insert("post_reports", Json.obj("post_id", i(post, "post_id"), "uid", Integer.parseInt(uid), "type_id", r.getInt("type_id", 0), "time", now()));
            return Json.obj("code", 1, "msg", "举报成功", "data", Json.obj("result", 1));
        });
        server.on("app/v2/post/postfav", r -> {
            String uid = uid(r);
            JsonObject post = store.find("posts", "post_id", r.get("post_id"));
            if (uid == null || post == null) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "帖子不存在", Json.obj("result", 0, "type", ""));
            }
            String type;
            if (faved(store, post, uid)) {
                store.table("post_favs").removeIf(f -> s(f, "post_id").equals(s(post, "post_id")) && s(f, "uid").equals(uid));
                type = "取消点赞";
            } else {
                store.insert("post_favs", Json.obj("post_id", i(post, "post_id"), "uid", Integer.parseInt(uid)));
                message(store, s(post, "uid"), uid, post, "赞了你的帖子");
                type = "点赞";
            }
            return Json.obj("code", 1, "msg", type + "成功", "data", Json.obj("result", 1, "type", type));
        });
        server.on("app/v2/post/postcommentlist", r -> {
            JsonObject post = store.find("posts", "post_id", r.get("post_id"));
            if (post == null) {
                return fail(0, "帖子不存在", JsonNull.INSTANCE);
            }
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : newest(comments(store, post), "comment_id")) {
                if (i(c, "pid") == 0) {
                    top.add(comment(store, c));
                }
            }
            int size = Catalogue.pageSize(r, 10);
            return ok(Json.obj("sum_page", (top.size() + size - 1) / size, "list", array(Catalogue.page(r, top, size))));
        });
        server.on("app/v2/post/postcommenttext", r -> {
            String uid = uid(r);
            JsonObject post = store.find("posts", "post_id", r.get("post_id"));
            String content = r.get("content").trim();
            if (uid == null || post == null || content.isEmpty()) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : post == null ? "帖子不存在" : "评论内容不能为空", JsonNull.INSTANCE);
            }
            JsonObject c = newComment(store, post, uid, 0, 0, content);
            message(store, s(post, "uid"), uid, post, content);
            JsonObject data = comment(store, c);
            data.addProperty("content_check", "0");
            data.addProperty("resultmsg", "评论成功");
            return Json.obj("code", 1, "msg", "评论成功", "data", data);
        });
        server.on("app/v2/post/postcomment", r -> {
            String uid = uid(r);
            JsonObject post = store.find("posts", "post_id", r.get("post_id"));
            JsonObject parent = store.find("post_comments", "comment_id", r.getInt("pid", 0) > 0 ? r.get("pid") : r.get("reply_id"));
            String content = r.get("content").trim();
            if (uid == null || post == null || parent == null || content.isEmpty()) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : content.isEmpty() ? "回复内容不能为空" : "评论不存在", Json.obj("resultmsg", ""));
            }
            int top = i(parent, "pid") == 0 ? i(parent, "comment_id") : i(parent, "pid");
            int replyUid = r.getInt("reply_uid", 0) > 0 ? r.getInt("reply_uid", 0) : i(parent, "uid");
            newComment(store, post, uid, top, replyUid, content);
            message(store, replyUid, uid, post, content);
            return Json.obj("code", 1, "msg", "回复成功", "data", Json.obj("resultmsg", "回复成功"));
        });
        server.on("app/v2/post/postcommentimg", r -> {
            JsonObject c = store.find("post_comments", "comment_id", r.get("comment_id"));
            if (c == null || !s(c, "uid").equals(uid(r))) {
                return fail(0, "评论不存在", Json.obj("result", "0"));
            }
            if (!c.has("image")) {
                c.add("image", new JsonArray());
            }
            c.getAsJsonArray("image").addAll(array(images(r.get("img"))));
            return ok(Json.obj("result", "1"));
        });
        server.on("app/v2/post/playermessage", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(new JsonArray());
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : Catalogue.page(r, newest(store.where("player_messages", "uid", uid), "time"), 10)) {
                JsonObject from = person(store, s(m, "from_uid"));
                JsonObject post = store.find("posts", "post_id", s(m, "post_id"));
                rows.add(Json.obj("id", s(m, "id"), "nickname", s(from, "nickname"), "head_img", s(from, "headimg"), "content", s(m, "content"),
                        "createtime", s(m, "time"), "post_title", post == null ? "帖子已删除" : s(post, "post_title"),
                        "group_id", s(post, "group_id"), "post_id", s(m, "post_id")));
            }
            return ok(array(rows));
        });
    }

    // ---- red packets (app/hongbao/v1) ----
    // A player's gold, qibi (odd), cash, experience and power live in "red_accounts"; "red_cards" is the catalogue of
    // packets to buy, "red_packets" the bought ones (they open once their open_time has passed), "red_fetches" what
    // friends grabbed from them, "red_friends" friendships and applications. Cash from a packet is credited when the
    // player claims it (sharesuccess). The red-packet socket (SocketClient) is not served.
    private static final int POWER_MAX = 360;
    /** Power that opening an own packet and grabbing a friend's take (RedMainFragment counts 2 for an own one). */
    private static final int OPEN_POWER = 2;
    private static final int GRAB_POWER = 5;
    private static final double CASH_MIN = 30;

    /** The player's red-packet account, made on first use; power comes back one point a minute. */
    private static JsonObject account(Store store, String uid) {
        JsonObject a = store.find("red_accounts", "uid", uid);
        if (a == null) {
            a = store.insert("red_accounts", Json.obj("uid", Integer.parseInt(uid), "experience", 0, "power", POWER_MAX, "gold", 0,
                    "odd", 0, "money", 0, "money_total", 0, "invite_num", 0, "bag", 0, "online", 1));
        }
        long minutes = (now() - (long) d(a, "power_time")) / 60;
        if (i(a, "power") >= POWER_MAX) {
            a.addProperty("power_time", now());
        } else if (minutes > 0) {
            a.addProperty("power", (int) Math.min(POWER_MAX, i(a, "power") + minutes));
            a.addProperty("power_time", (long) d(a, "power_time") + minutes * 60);
        }
        return a;
    }

    private static void add(JsonObject row, String field, double amount) {
        double value = d(row, field) + amount;
        row.addProperty(field, value == Math.rint(value) ? (Number) (long) value : (Number) value);
    }

    private static int level(JsonObject account) {
        return i(account, "experience") / 100;
    }

    private static int restTime(Store store, JsonObject packet) {
        JsonObject card = store.find("red_cards", "card_id", s(packet, "card_id"));
        return (int) Math.max(0, (long) d(packet, "buytime") + i(card, "open_time") - now());
    }

    private static boolean grabbed(Store store, JsonObject packet, String uid) {
        return store.where("red_fetches", "r_id", s(packet, "r_id")).stream().anyMatch(f -> s(f, "uid").equals(uid));
    }

    /** The packets of the owner that the viewer may still grab (or wait for), soonest first. */
    private static List<JsonObject> grabbable(Store store, String owner, String viewer) {
        List<JsonObject> packets = new ArrayList<>();
        for (JsonObject p : store.where("red_packets", "uid", owner)) {
            if (i(p, "opened") == 0 && !grabbed(store, p, viewer)) {
                packets.add(p);
            }
        }
        packets.sort(Comparator.comparingInt(p -> restTime(store, p)));
        return packets;
    }

    /** A catalogue card as one of the viewer's slots: bought (with its packet's countdown) or to buy. */
    private static JsonObject slot(Store store, JsonObject card, String uid) {
        JsonObject packet = null;
        for (JsonObject p : store.where("red_packets", "card_id", s(card, "card_id"))) {
            if (s(p, "uid").equals(uid) && i(p, "opened") == 0) {
                packet = p;
            }
        }
        return Json.obj("card_id", s(card, "card_id"), "name", s(card, "name"), "type", i(card, "type"), "gold", i(card, "gold"),
                "face_img", s(card, "face_img"), "buy_status", packet == null ? 2 : 1, "r_id", s(packet, "r_id"),
                "open_time", i(card, "open_time"), "rest_time", packet == null ? 0 : restTime(store, packet), "open_status", 0,
                "uid", uid == null ? "" : uid, "nickname", s(person(store, uid), "nickname"));
    }

    /** Another player's packet as the viewer sees it (open_status 1 once grabbed or opened). */
    private static JsonObject friendCard(Store store, JsonObject packet, String viewer) {
        JsonObject card = store.find("red_cards", "card_id", s(packet, "card_id"));
        JsonObject owner = person(store, s(packet, "uid"));
        return Json.obj("r_id", s(packet, "r_id"), "card_id", s(card, "card_id"), "name", s(card, "name"), "type", i(card, "type"),
                "gold", i(card, "gold"), "face_img", s(owner, "headimg"), "buy_status", 1, "open_time", i(card, "open_time"),
                "rest_time", restTime(store, packet), "open_status", i(packet, "opened") == 1 || grabbed(store, packet, viewer) ? 1 : 0,
                "uid", s(packet, "uid"), "nickname", s(owner, "nickname"));
    }

    private static List<String> friends(Store store, String uid) {
        List<String> friends = new ArrayList<>();
        for (JsonObject f : store.table("red_friends")) {
            if (i(f, "status") == 1 && (s(f, "uid").equals(uid) || s(f, "friend_uid").equals(uid))) {
                friends.add(s(f, "uid").equals(uid) ? s(f, "friend_uid") : s(f, "uid"));
            }
        }
        return friends;
    }

    private static JsonObject applicationBetween(Store store, String from, String to) {
        for (JsonObject f : store.table("red_friends")) {
            if (s(f, "uid").equals(from) && s(f, "friend_uid").equals(to) && i(f, "status") == 0) {
                return f;
            }
        }
        return null;
    }

    /** The friend-list row state: 1 applied to me, 2 a packet to grab, 3 one counting down, 4 offline, 0 nothing. */
    private static JsonObject friendRow(Store store, String friend, String viewer, JsonObject link, int status) {
        JsonObject p = person(store, friend);
        JsonObject a = account(store, friend);
        int rest = 0;
        if (status != 1) {
            List<JsonObject> packets = grabbable(store, friend, viewer);
            rest = packets.isEmpty() ? 0 : restTime(store, packets.get(0));
            status = !packets.isEmpty() ? (rest == 0 ? 2 : 3) : i(a, "online") == 0 ? 4 : 0;
        }
        return Json.obj("uid", friend, "apply_id", s(link, "apply_id"), "nickname", s(p, "nickname"), "head_img", s(p, "headimg"),
                "sex", i(p, "sex"), "level", String.valueOf(level(a)), "type", i(link, "invite"), "user_status", status,
                "rest_time", rest, "open_time", rest, "is_online", String.valueOf(i(a, "online")), "offline_content", i(a, "online") == 0 ? "离线" : "");
    }

    private static JsonObject userInfo(Store store, String uid) {
        JsonObject a = account(store, uid);
        return Json.obj("money", d(a, "money"), "experience", i(a, "experience"), "power", i(a, "power"), "gold", i(a, "gold"),
                "odd", String.valueOf(i(a, "odd")), "level", level(a), "next_experience", (level(a) + 1) * 100,
                "url", "{host}hongbao/invite?uid=" + uid, "qrcode", "{host}img/red/qrcode.png");
    }

    /** A friend grabs part of a packet: gold, experience and qibi at once, cash when claimed. */
    private static JsonObject grab(Store store, JsonObject packet, String uid) {
        JsonObject card = store.find("red_cards", "card_id", s(packet, "card_id"));
        JsonObject a = account(store, uid);
        int gold = Math.max(1, i(card, "reward_gold") / 5);
        int odd = i(card, "odd") / 4;
        int money = i(card, "money") >= 2 ? 1 : 0;
        JsonObject fetch = store.insert("red_fetches", Json.obj("kid", store.nextId("red_fetches", "kid"), "r_id", i(packet, "r_id"),
                "uid", Integer.parseInt(uid), "gold", gold, "odd", odd, "money", money, "bad_status", 0, "time", now(), "claimed", 0));
        add(a, "gold", gold);
        add(a, "odd", odd);
        add(a, "experience", 2);
        add(a, "power", -GRAB_POWER);
        return Json.obj("kid", s(fetch, "kid"), "gold", gold, "odd", odd, "money", money, "experience", 2, "power", GRAB_POWER);
    }

    /** Why the packet can't be grabbed by the player (code and message), or null. */
    private static JsonObject cannotGrab(Store store, JsonObject packet, String uid) {
        if (packet == null || i(packet, "opened") == 1 || grabbed(store, packet, uid)) {
            return fail(-3, "这个红包已经领过了", JsonNull.INSTANCE);
        } else if (restTime(store, packet) > 0) {
            return fail(0, "红包还没到开启时间", JsonNull.INSTANCE);
        } else if (i(account(store, uid), "power") < GRAB_POWER) {
            return fail(-2, "体力不足", JsonNull.INSTANCE);
        }
        return null;
    }

    private static JsonObject moneyNotice(String head, String content) {
        return Json.obj("head_img", head, "content", content);
    }

    private static JsonObject reward(JsonObject row) {
        return row == null ? null : Json.obj("send_id", s(row, "send_id"), "pay_money", s(row, "pay_money"),
                "allow_gold", s(row, "allow_gold"), "fetch_gold", s(row, "fetch_gold"));
    }

    private static void redPackets(ApiServer server, Store store) {
        String v1 = "app/hongbao/v1/";
        server.on(v1 + "userinfo", r -> uid(r) == null ? notSignedIn(JsonNull.INSTANCE) : ok(userInfo(store, uid(r))));
        server.on(v1 + "fetchbag", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            JsonObject a = account(store, uid);
            if (i(a, "bag") == 1) {
                return fail(0, "新手红包已经领过了", JsonNull.INSTANCE);
            }
            a.addProperty("bag", 1);
            add(a, "experience", 10);
            add(a, "gold", 100);
            return ok(Json.obj("experience", i(a, "experience"), "gold", i(a, "gold"), "money", d(a, "money")));
        });
        server.on(v1 + "mycard", r -> {
            List<JsonObject> slots = new ArrayList<>();
            store.table("red_cards").forEach(c -> slots.add(slot(store, c, uid(r))));
            return ok(array(slots));
        });
        server.on(v1 + "cardlist", r -> {
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject c : store.table("red_cards")) {
                String name = s(c, "category");
                if (!r.get("type").isEmpty() && !r.get("type").equals(name)) {
                    continue;
                }
                JsonObject category = categories.stream().filter(k -> s(k, "name").equals(name)).findFirst().orElse(null);
                if (category == null) {
                    category = Json.obj("name", name, "data", new JsonArray());
                    categories.add(category);
                }
                category.getAsJsonArray("data").add(slot(store, c, uid(r)));
            }
            return ok(array(categories));
        });
        server.on(v1 + "buycard", r -> {
            String uid = uid(r);
            JsonObject card = store.find("red_cards", "card_id", r.get("cardId"));
            if (uid == null || card == null) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "没有这种红包", JsonNull.INSTANCE);
            } else if (i(slot(store, card, uid), "buy_status") == 1) {
                return fail(0, "这个红包已经买过了，开启后才能再买", JsonNull.INSTANCE);
            } else if (i(account(store, uid), "gold") < i(card, "gold")) {
                return fail(-2, "金币不足", JsonNull.INSTANCE);
            }
            add(account(store, uid), "gold", -i(card, "gold"));
            store.insert("red_packets", Json.obj("r_id", store.nextId("red_packets", "r_id"), "uid", Integer.parseInt(uid),
                    "card_id", i(card, "card_id"), "buytime", now(), "opened", 0, "claimed", 0));
            return ok(slot(store, card, uid));
        });
        server.on(v1 + "carddetail", r -> {
            JsonObject packet = store.find("red_packets", "r_id", r.get("rid"));
            if (packet == null) {
                return fail(0, "红包不存在", JsonNull.INSTANCE);
            }
            JsonObject card = store.find("red_cards", "card_id", s(packet, "card_id"));
            JsonObject owner = person(store, s(packet, "uid"));
            List<JsonObject> takers = new ArrayList<>();
            for (JsonObject f : store.where("red_fetches", "r_id", s(packet, "r_id"))) {
                JsonObject p = person(store, s(f, "uid"));
                takers.add(Json.obj("nickname", s(p, "nickname"), "head_img", s(p, "headimg"), "money", s(f, "money"),
                        "gold", s(f, "gold"), "bad_status", i(f, "bad_status")));
            }
            return ok(Json.obj("r_id", s(packet, "r_id"), "name", s(card, "name"), "nickname", s(owner, "nickname"),
                    "head_img", s(owner, "headimg"), "odd", s(card, "odd"), "money", s(card, "money"), "gold", s(card, "reward_gold"),
                    "fetch_user", array(takers)));
        });
        server.on(v1 + "fetchcard", r -> {
            String uid = uid(r);
            JsonObject packet = store.find("red_packets", "r_id", r.get("rid"));
            if (uid == null) {
                return notSignedIn(JsonNull.INSTANCE);
            } else if (packet != null && !s(packet, "uid").equals(uid)) {
                JsonObject refusal = cannotGrab(store, packet, uid);
                if (refusal != null) {
                    return refusal;
                }
                JsonObject rec = grab(store, packet, uid);
                return ok(Json.obj("card", friendCard(store, packet, uid), "rec", rec));
            } else if (packet == null || i(packet, "opened") == 1) {
                return fail(0, "这个红包已经开过了", JsonNull.INSTANCE);
            } else if (restTime(store, packet) > 0) {
                return fail(0, "红包还没到开启时间", JsonNull.INSTANCE);
            } else if (i(account(store, uid), "power") < OPEN_POWER) {
                return fail(-2, "体力不足", JsonNull.INSTANCE);
            }
            JsonObject card = store.find("red_cards", "card_id", s(packet, "card_id"));
            JsonObject a = account(store, uid);
            packet.addProperty("opened", 1);
            add(a, "gold", i(card, "reward_gold"));
            add(a, "odd", i(card, "odd"));
            add(a, "experience", i(card, "experience"));
            add(a, "power", -OPEN_POWER);
            return ok(Json.obj("card", slot(store, card, uid), "rec", Json.obj("money", i(card, "money"), "odd", i(card, "odd"),
                    "experience", i(card, "experience"), "gold", i(card, "reward_gold"))));
        });
        server.on(v1 + "sharesuccess", r -> {
            // the cash of an opened own packet (rid) or of a grab (kid, or rid of a friend's packet) is credited once
            String uid = uid(r);
            JsonObject row = store.find("red_packets", "r_id", r.get("rid"));
            if (!r.get("kid").isEmpty() || row != null && !s(row, "uid").equals(uid)) {
                row = r.get("kid").isEmpty() ? store.where("red_fetches", "r_id", r.get("rid")).stream()
                        .filter(f -> s(f, "uid").equals(uid)).findFirst().orElse(null) : store.find("red_fetches", "kid", r.get("kid"));
            }
            boolean grab = row != null && row.has("kid");
            int amount = i(grab ? row : store.find("red_cards", "card_id", s(row, "card_id")), "money");
            if (uid == null || row == null || !s(row, "uid").equals(uid) || !grab && i(row, "opened") == 0 || i(row, "claimed") == 1 || amount <= 0) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "没有可领取的现金", JsonNull.INSTANCE);
            }
            row.addProperty("claimed", 1);
            add(account(store, uid), "money", amount);
            add(account(store, uid), "money_total", amount);
            return ok(Json.obj("money", amount));
        });
        server.on(v1 + "friendcard", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(new JsonArray());
            }
            List<JsonObject> cards = new ArrayList<>();
            if (r.get("friendUid").isEmpty()) {
                for (String friend : friends(store, uid)) {
                    List<JsonObject> packets = grabbable(store, friend, uid);
                    JsonObject p = person(store, friend);
                    cards.add(packets.isEmpty() ? Json.obj("uid", friend, "nickname", s(p, "nickname"), "face_img", s(p, "headimg"),
                            "open_status", 1, "rest_time", 0, "open_time", 0, "buy_status", 1) : friendCard(store, packets.get(0), uid));
                }
            } else {
                store.where("red_packets", "uid", r.get("friendUid")).stream().filter(p -> i(p, "opened") == 0)
                        .forEach(p -> cards.add(friendCard(store, p, uid)));
            }
            return ok(array(cards));
        });
        server.on(v1 + "frienddetail", r -> {
            String uid = uid(r);
            List<JsonObject> cards = new ArrayList<>();
            store.where("red_packets", "uid", r.get("friendUid")).stream().filter(p -> i(p, "opened") == 0)
                    .forEach(p -> cards.add(friendCard(store, p, uid)));
            if (person(store, r.get("friendUid")).size() == 0) {
                return fail(0, "用户不存在", JsonNull.INSTANCE);
            }
            return ok(Json.obj("user", Json.obj("level", String.valueOf(level(account(store, r.get("friendUid"))))), "card", array(cards)));
        });
        server.on(v1 + "onekeyfetch", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            List<JsonObject> packets = grabbable(store, r.get("friendUid"), uid);
            JsonObject packet = packets.isEmpty() ? null : packets.get(0);
            JsonObject refusal = cannotGrab(store, packet, uid);
            if (refusal != null) {
                return refusal;
            }
            JsonObject rec = grab(store, packet, uid);
            JsonObject row = friendRow(store, r.get("friendUid"), uid, null, 0);
            for (String field : new String[]{"user_status", "rest_time", "open_time"}) {
                rec.add(field, row.get(field));
            }
            rec.addProperty("open_status", 1);
            return ok(rec);
        });
        server.on(v1 + "friendlist", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(r.params.containsKey("rank_type") ? JsonNull.INSTANCE : new JsonArray());
            }
            if (r.params.containsKey("rank_type")) {
                // the rankings (RedRankRichModel): 1 friends invited, 2 cash earned, 3 gold
                String field = r.getInt("rank_type", 1) == 1 ? "invite_num" : r.getInt("rank_type", 1) == 2 ? "money_total" : "gold";
                account(store, uid);
                List<JsonObject> ranked = newest(store.table("red_accounts"), field);
                List<JsonObject> rows = new ArrayList<>();
                int page = r.getInt("page", 1);
                int n = (page - 1) * 10;
                for (JsonObject a : Store.page(ranked, page, 10, 1)) {
                    JsonObject p = person(store, s(a, "uid"));
                    n++;
                    rows.add(Json.obj("nickname", s(p, "nickname"), "heam_img", s(p, "headimg"), "invite_num", s(a, "invite_num"),
                            "money_amount", String.format("%.2f", d(a, "money_total")), "gold_amount", s(a, "gold"),
                            "award_img", n <= 3 ? "{host}img/red/award" + n + ".png" : ""));
                }
                int mine = ranked.indexOf(account(store, uid)) + 1;
                return ok(Json.obj("my_rank", String.valueOf(mine), "my_invete_num", s(account(store, uid), "invite_num"), "ranklist", array(rows)));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.table("red_friends")) {
                if (s(f, "friend_uid").equals(uid) && i(f, "status") == 0) {
                    rows.add(friendRow(store, s(f, "uid"), uid, f, 1));
                }
            }
            for (JsonObject f : store.table("red_friends")) {
                if (i(f, "status") == 1 && (s(f, "uid").equals(uid) || s(f, "friend_uid").equals(uid))) {
                    rows.add(friendRow(store, s(f, "uid").equals(uid) ? s(f, "friend_uid") : s(f, "uid"), uid, f, 0));
                }
            }
            return ok(array(Catalogue.page(r, rows, 10)));
        });
        server.on(v1 + "friendapplynum", r -> uid(r) == null ? notSignedIn(Json.obj("num", 0))
                : ok(Json.obj("num", store.where("red_friends", "friend_uid", uid(r)).stream().filter(f -> i(f, "status") == 0).count())));
        server.on(v1 + "friendaudit", r -> {
            String uid = uid(r);
            JsonObject link = store.find("red_friends", "apply_id", r.get("applyId"));
            if (uid == null || link == null || !s(link, "friend_uid").equals(uid) || i(link, "status") != 0) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "没有这条好友申请", JsonNull.INSTANCE);
            } else if (r.getInt("status", 0) != 1) {
                store.table("red_friends").remove(link);
                return Json.obj("code", 1, "msg", "已拒绝", "data", JsonNull.INSTANCE);
            }
            link.addProperty("status", 1);
            return ok(friendRow(store, s(link, "uid"), uid, link, 0));
        });
        server.on(v1 + "friendapply", r -> {
            String uid = uid(r);
            String to = r.get("toUid");
            String why = uid == null ? "请先登录" : to.equals(uid) ? "不能添加自己为好友" : person(store, to).size() == 0 ? "用户不存在"
                    : friends(store, uid).contains(to) ? "你们已经是好友了" : applicationBetween(store, uid, to) != null ? "已经申请过了，请等待对方同意" : null;
            if (why != null) {
                return fail(uid == null ? -1 : 0, why, JsonNull.INSTANCE);
            }
            store.insert("red_friends", Json.obj("apply_id", store.nextId("red_friends", "apply_id"), "uid", Integer.parseInt(uid),
                    "friend_uid", Integer.parseInt(to), "status", 0, "invite", 0));
            return Json.obj("code", 1, "msg", "好友申请已发送", "data", JsonNull.INSTANCE);
        });
        server.on(v1 + "frienddel", r -> {
            String uid = uid(r);
            String other = r.get("friendUid");
            boolean removed = uid != null && store.table("red_friends").removeIf(f -> i(f, "status") == 1
                    && (s(f, "uid").equals(uid) && s(f, "friend_uid").equals(other) || s(f, "uid").equals(other) && s(f, "friend_uid").equals(uid)));
            return removed ? Json.obj("code", 1, "msg", "已删除好友") : fail(0, uid == null ? "请先登录" : "你们还不是好友", JsonNull.INSTANCE);
        });
        server.on(v1 + "recommendfriends", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(new JsonArray());
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.table("red_accounts")) {
                String other = s(a, "uid");
                if (!other.equals(uid) && !friends(store, uid).contains(other)) {
                    rows.add(candidate(store, other, uid));
                }
            }
            return ok(array(rows));
        });
        server.on(v1 + "friendsearch", r -> {
            String uid = uid(r);
            String other = r.get("searchUid").trim();
            if (uid == null || person(store, other).size() == 0) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "没有找到该用户", JsonNull.INSTANCE);
            }
            return ok(candidate(store, other, uid));
        });
        server.on(v1 + "notice", r -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject f : newest(store.table("red_fetches"), "time")) {
                JsonObject taker = person(store, s(f, "uid"));
                JsonObject packet = store.find("red_packets", "r_id", s(f, "r_id"));
                notices.add(moneyNotice(s(taker, "headimg"), s(taker, "nickname") + " 抢到了 " + s(person(store, s(packet, "uid")), "nickname")
                        + " 的红包，获得" + s(f, "gold") + "金币"));
            }
            return ok(array(notices.subList(0, Math.min(10, notices.size()))));
        });
        server.on(v1 + "depositnotice", r -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject dep : newest(store.table("red_deposits"), "time")) {
                JsonObject p = person(store, s(dep, "uid"));
                notices.add(moneyNotice(s(p, "headimg"), s(p, "nickname") + " 成功提现" + s(dep, "apply_money") + "元"));
            }
            return ok(array(notices.subList(0, Math.min(10, notices.size()))));
        });
        server.on(v1 + "depositapply", r -> {
            String uid = uid(r);
            double money = num(r.get("money"));
            String why = uid == null ? "请先登录" : money <= 0 ? "请输入正确的提现金额" : money < CASH_MIN ? "满30元才可以提现"
                    : money > d(account(store, uid), "money") ? "余额不足" : null;
            if (why != null) {
                return fail(uid == null ? -1 : 0, why, JsonNull.INSTANCE);
            }
            add(account(store, uid), "money", -money);
            store.insert("red_deposits", Json.obj("uid", Integer.parseInt(uid), "apply_money", String.format("%.2f", money),
                    "fact_money", String.format("%.2f", money), "status", 0, "time", now()));
            return Json.obj("code", 1, "msg", "提现申请已提交，请等待打款", "data", JsonNull.INSTANCE);
        });
        server.on(v1 + "depositlist", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            List<JsonObject> mine = newest(store.where("red_deposits", "uid", uid), "time");
            double total = mine.stream().filter(dep -> i(dep, "status") != 2).mapToDouble(dep -> d(dep, "apply_money")).sum();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject dep : Catalogue.page(r, mine, 10)) {
                long time = (long) d(dep, "time");
                rows.add(Json.obj("time", date(time, "yyyy-MM-dd HH:mm"), "week", date(time, "EEEE"), "apply_money", s(dep, "apply_money"),
                        "fact_money", s(dep, "fact_money"), "status", i(dep, "status")));
            }
            return ok(Json.obj("total_money", String.format("%.2f", total), "list", array(rows)));
        });
        server.on(v1 + "depositdetail", r -> {
            JsonObject dep = store.find("red_deposits", "id", r.get("id"));
            return dep == null || !s(dep, "uid").equals(uid(r)) ? fail(0, "没有这条提现记录", JsonNull.INSTANCE) : ok(dep);
        });
        server.on(v1 + "depositbindweixin", r -> {
            if (uid(r) == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            account(store, uid(r)).addProperty("weixin", r.get("data"));
            return Json.obj("code", 1, "msg", "绑定成功");
        });
        server.on(v1 + "sharefriend", r -> {
            String uid = uid(r);
            String inviter = r.get("friendUid");
            if (uid == null || inviter.equals(uid) || person(store, inviter).size() == 0) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "邀请人不存在", JsonNull.INSTANCE);
            } else if (!friends(store, uid).contains(inviter)) {
                store.insert("red_friends", Json.obj("apply_id", store.nextId("red_friends", "apply_id"), "uid", Integer.parseInt(inviter),
                        "friend_uid", Integer.parseInt(uid), "status", 1, "invite", 1));
                add(account(store, inviter), "invite_num", 1);
            }
            return Json.obj("code", 1, "msg", "ok");
        });
        server.on(v1 + "usertime", r -> {
            if (uid(r) == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            account(store, uid(r)).addProperty("online", "1".equals(r.get("type")) ? 1 : 0);
            return Json.obj("code", 1, "msg", "ok");
        });
        server.on(v1 + "popupposition", r -> ok(Json.obj("position", i(store.table("red_settings").get(0), "popup_position"))));
        server.on(v1 + "paydetail", r -> {
            String uid = uid(r);
            if (uid == null) {
                return notSignedIn(JsonNull.INSTANCE);
            }
            List<JsonObject> open = new ArrayList<>();
            newest(store.where("red_pay_rewards", "uid", uid), "send_id").stream().filter(p -> i(p, "fetched") == 0).forEach(open::add);
            return ok(Json.obj("current", reward(open.isEmpty() ? null : open.get(0)), "last", reward(open.size() < 2 ? null : open.get(1))));
        });
        server.on(v1 + "FetchPaySend", r -> {
            String uid = uid(r);
            JsonObject pay = store.find("red_pay_rewards", "send_id", r.get("send_id"));
            if (uid == null || pay == null || !s(pay, "uid").equals(uid) || i(pay, "fetched") == 1) {
                return fail(uid == null ? -1 : 0, uid == null ? "请先登录" : "奖励已经领过了", JsonNull.INSTANCE);
            }
            pay.addProperty("fetched", 1);
            pay.addProperty("fetch_gold", i(pay, "allow_gold"));
            add(account(store, uid), "gold", i(pay, "allow_gold"));
            return ok(Json.obj("fetch_gold", i(pay, "allow_gold")));
        });
    }

    private static JsonObject candidate(Store store, String other, String viewer) {
        JsonObject p = person(store, other);
        return Json.obj("uid", other, "nickname", s(p, "nickname"), "head_img", s(p, "headimg"), "sex", i(p, "sex"),
                "level", String.valueOf(level(account(store, other))), "apply_status", applicationBetween(store, viewer, other) != null ? 1 : 0);
    }
}
