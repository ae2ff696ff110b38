/* Part of the API stand-in (see ApiServer): the older clients' own paths (the AppConf addresses that DasHttp sends and no newer service declares, IGameService's btsdk channel package, the old browser's util/HttpUtils calls); the paths they share with the newer services (most AppConf lists, the SDK login of auth/login/request/RequestManager, hezi's business/ServerApi) are served once by that service's class, in a shape that both read. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class OldClientEndpoints {
    private OldClientEndpoints() {
    }

    static void register(ApiServer server) {
        Store store = server.store;

        // FindPswActivity: the phone's account takes the new password once the phone code sent to it is given back
        server.on("app/v2/hezi/findpwd", request -> {
            String phone = request.get("username");
            String password = request.get("newpassword");
            JsonObject user = store.find("users", "phone", phone);
            if (password.length() < 6 || password.length() > 15) {
                return Json.obj("success", 0, "msg", "密码格式不正确，请输入6-15位密码!");
            } else if (user == null) {
                return Json.obj("success", 0, "msg", "该手机号未注册");
            } else if (!phoneCodeSent(store, phone, request.get("code"))) {
                return Json.obj("success", 0, "msg", "验证码错误");
            }
            user.addProperty("password", password);
            return Json.obj("success", 1, "msg", "密码修改成功");
        });

        // weixinpay.PayUtil: payment is not rebuilt here, so every order answers unpaid
        server.on("app/v2/hezi/weixinpay", request -> Json.obj("code", 0, "msg", "微信支付暂不可用"));

        // RedMainFragment's rule link: the red-packet rules as a web page
        server.on("app/hongbao/v1/rules", request -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>规则说明</title></head><body><ol>");
            for (JsonObject rule : store.table("redrules")) {
                page.append("<li>").append(rule.get("text").getAsString()).append("</li>");
            }
            return page.append("</ol></body></html>").toString();
        });

        // SysDownloadUtil (IGameService.getChannelApk): the address of the game's package for the channel
        server.on("sdk/getgamepackage", request -> {
            JsonObject game = store.find("games", "game_id", request.get("game_id"));
            if (game == null || !game.has("android_download_url")) {
                return Json.obj("code", 0, "msg", "该游戏没有渠道包");
            }
            String url = game.get("android_download_url").getAsString() + "?channel=" + request.get("channel");
            return Json.obj("code", 1, "msg", "ok", "data", Json.obj("url", url));
        });

        // the old browser (activity/WelcomActivity, FeedBackActivity): one address, the route in "r"
        server.on("index.php", request -> {
            switch (request.get("r")) {
                case "ubrowser/api/getpackagename": // the apps whose running the browser warns of
                    JsonArray names = new JsonArray();
                    for (JsonObject row : store.table("browserpackages")) {
                        names.add(Json.obj("packagename", row.get("packagename")));
                    }
                    return names;
                case "ubrowser/api/loadimg":
                    return Json.obj("img", startPage(store, "").get("img"));
                case "ubrowser/api/getstarturl":
                    JsonObject start = startPage(store, request.get("gameId"));
                    return Json.obj("url", start.get("url"), "is_one", start.get("is_one"));
                case "ubrowser/api/feedback":
                    if (request.get("content").trim().isEmpty()) {
                        return Json.obj("result", 0, "msg", "反馈内容不能为空");
                    }
                    store.insert("browserfeedback", Json.obj("content", request.get("content"), "link", request.get("link"),
                            "time", Catalogue.now()));
                    return Json.obj("result", 1);
                default:
                    return Json.obj("result", 0, "msg", "no such route: " + request.get("r"));
            }
        });
    }

    /** The old browser's start page of the channel, else the one for every channel (channel ""). */
    private static JsonObject startPage(Store store, String channel) {
        JsonObject page = store.find("browserstarts", "channel", channel);
        return page != null ? page : store.find("browserstarts", "channel", "");
    }

    /** Whether this code was the last sent to the phone for finding its password (app/v2/hezi/mobilecode, flag 3). */
    private static boolean phoneCodeSent(Store store, String phone, String code) {
        JsonObject sent = null;
        for (JsonObject row : store.where("sms_codes", "mobile", phone)) {
            sent = "3".equals(Store.text(row.get("flag"))) ? row : sent;
        }
        return sent != null && Store.text(sent.get("code")).equals(code.trim()) && store.table("sms_codes").remove(sent);
    }
}
