/* Part of the API stand-in (see ApiServer): the account paths: login, sign-in through a platform (oauth), phone and image codes, register (IUserService and AppConf name them). */
package apiserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class AccountEndpoints {
    /** The cookie that ties an image code to the client that asked for it. */
    static final String CAPTCHA_COOKIE = "captcha";
    /** Digits 0-9 in a 3x5 grid, row by row. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};
    private static final int SCALE = 8;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(ApiServer server) {
        Store s = server.store;
        // IUserService.login and sdk_login (RLogin; the SDK hands the body on), the old LoginActivity's
        // UserLoginModel (top-level fields, success "1"): the password comes MD5-hashed
        server.on("app/v2/hezi/login", r -> {
            String name = r.get("username").trim();
            if (name.isEmpty() || r.get("password").isEmpty()) {
                return loginFail(name.isEmpty() ? "请输入用户名" : "请输入密码");
            }
            JsonObject user = s.find("users", "username", name);
            user = user != null ? user : s.find("users", "phone", name);
            if (user == null) {
                return loginFail("用户不存在");
            }
            if (!md5(Catalogue.text(user, "password")).equalsIgnoreCase(r.get("password").trim())) {
                return loginFail("密码错误");
            }
            String token = s.openSession(user);
            r.setCookie("username", encode(Catalogue.text(user, "username")));
            r.setCookie(Request.SESSION_COOKIE, token);
            JsonObject data = Json.obj("uid", Catalogue.text(user, "uid"), "username", user.get("username"),
                    "nickname", user.get("nickname"), "headimg", user.get("headimg"), "token", token, "sign", token,
                    "realname", user.get("realname"), "idcard", user.get("idcard"));
            JsonObject reply = Json.obj("code", 1, "msg", "登录成功", "success", "1", "data", data);
            for (String field : new String[] {"uid", "username", "nickname", "token"}) {
                reply.add(field, data.get(field));
            }
            reply.add("img", data.get("headimg"));
            return reply;
        });
        // the platform's sign-in data come AES-encrypted under an RSA-encrypted key that only the real service can
        // open; platform sign-in is not rebuilt (the platforms' SDK stand-ins never get this far)
        server.on("app/v2/hezi/oauth", r -> loginFail("第三方登录服务不可用"));
        // RImageCode, and the old screens' PictureCerificationModel: the picture's address and the code's cookie
        server.on("app/hezi/Getimagecode", r -> {
            String answer = String.format("%04d", RANDOM.nextInt(10000));
            String token = UUID.randomUUID().toString().replace("-", "");
            s.insert("captchas", Json.obj("token", token, "answer", answer));
            r.setCookie(CAPTCHA_COOKIE, token);
            return Json.obj("result", 1, "message", "ok", "img", "{host}app/hezi/imagecode.png?token=" + token);
        });
        server.on("app/hezi/imagecode.png", r -> {
            JsonObject captcha = s.find("captchas", "token", r.get("token"));
            return png(captcha == null ? "" : Catalogue.text(captcha, "answer"));
        });
        // RSmsCode (and the old PhoneCodeNewModel): "code" is the image code's answer, "flag" what the phone code
        // is for (1 register, 2 bind, 4 check the bound phone, 5 bind anew, 6 pay password)
        server.on("app/v2/hezi/mobilecode", r -> {
            String mobile = r.get("mobile").trim();
            String flag = r.get("flag");
            if (mobile.isEmpty()) {
                return Catalogue.fail("手机号码不能为空！");
            }
            if (!mobile.matches("1\\d{10}")) {
                return Catalogue.fail("请输入正确的手机号码！");
            }
            if ("1".equals(flag) || !r.get("code").trim().isEmpty()) {
                JsonObject captcha = s.find("captchas", "token", r.cookies.get(CAPTCHA_COOKIE));
                if (captcha == null || !Catalogue.text(captcha, "answer").equals(r.get("code").trim())) {
                    return Catalogue.fail("图片验证码错误");
                }
                s.table("captchas").remove(captcha);
            }
            if ("1".equals(flag) && (s.find("users", "phone", mobile) != null || s.find("users", "username", mobile) != null)) {
                return Catalogue.fail("该手机号已注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.insert("sms_codes", Json.obj("mobile", mobile, "code", code, "flag", flag, "time", Catalogue.now()));
            // the SMS gateway is not rebuilt: the text it would send goes to the server's log
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return Catalogue.ok("验证码已发送", null);
        });
        // RReg: the phone, the password as typed, the phone code (yzm) last sent to that phone for registering
        server.on("app/v2/hezi/register", r -> {
            String phone = r.get("username").trim();
            String password = r.get("password");
            if (phone.isEmpty()) {
                return Catalogue.fail("手机号码不能为空！");
            }
            if (password.length() < 6 || password.length() > 15) {
                return Catalogue.fail("密码格式不正确，请输入6-15位密码!");
            }
            if (s.find("users", "username", phone) != null || s.find("users", "phone", phone) != null) {
                return Catalogue.fail("该手机号已注册");
            }
            JsonObject sent = null;
            for (JsonObject code : s.where("sms_codes", "mobile", phone)) {
                sent = "1".equals(Catalogue.text(code, "flag")) ? code : sent;
            }
            if (r.get("yzm").trim().isEmpty() || sent == null || !Catalogue.text(sent, "code").equals(r.get("yzm").trim())) {
                return Catalogue.fail("验证码错误");
            }
            s.table("sms_codes").remove(sent);
            s.insert("users", Json.obj("uid", s.nextId("users", "uid"), "username", phone, "password", password,
                    "phone", phone, "nickname", "玩家" + phone.substring(phone.length() - 4), "headimg", "",
                    "score", 0, "coins", 0, "realname", "", "idcard", ""));
            return Json.obj("code", 1, "msg", "注册成功", "success", true);
        });
    }

    private static JsonObject loginFail(String msg) {
        return Json.obj("code", 0, "msg", msg, "success", "0");
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digits drawn dark on light as a grey PNG. */
    private static byte[] png(String digits) throws IOException {
        int width = (digits.length() * 4 + 1) * SCALE;
        int height = 7 * SCALE;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                zip.write(0); // no filter
                for (int x = 0; x < width; x++) {
                    int cell = x / SCALE - 1;
                    int row = y / SCALE - 1;
                    boolean dark = cell >= 0 && cell % 4 < 3 && row >= 0 && row < 5 && cell / 4 < digits.length()
                            && DIGITS[digits.charAt(cell / 4) - '0'].charAt(row * 3 + cell % 4) == '1';
                    zip.write(dark ? 0x30 : 0xee);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height,
                8, 0, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeAndData = new byte[4 + data.length];
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, typeAndData, 0, 4);
        System.arraycopy(data, 0, typeAndData, 4, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeAndData);
        png.write(int32(data.length));
        png.write(typeAndData);
        png.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
