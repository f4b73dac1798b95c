// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Accounts: login (token issue), logout, registration with captcha and e-mail/phone check, forgot
 * password, profile read/write and password change. Users are account.json "users"
 * ({id, userName, email, phoneNo, firstName, lastName, gender, dateOfBirth, salt, passwordHash},
 * passwordHash = hex SHA-256 of salt + password). Messages the real backend would send (OTP text,
 * password-reset mail) are appended to account.json "outbox".
 */
public final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private AccountRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();

        r.open("account/authenticate");
        r.post("account/authenticate", req -> {
            JsonObject user = store.userByLogin(req.s("userName"));
            if (user == null || !passwordMatches(user, req.s("password"))) {
                return Reply.fail(400, "Invalid user name or password");
            }
            JsonObject o = new JsonObject();
            o.addProperty("accessToken", store.issueToken(user));
            o.addProperty("refreshToken", randomText(32));
            o.addProperty("userName", Json.str(user, "userName"));
            return Reply.ok("Login successful", o);
        });

        // The app names the user (a JSON string body, or userName in the query); a bearer token, when
        // present, is ended, otherwise every session of the named user.
        r.open("account/logout");
        r.post("account/logout", req -> {
            String token = req.bearer();
            JsonObject user = store.userByToken(token);
            if (user != null) {
                store.revokeToken(token);
                return Reply.ok("Logged out", new JsonPrimitive(true));
            }
            var body = req.json();
            String name = body.isJsonPrimitive() ? body.getAsString() : req.q("userName");
            user = store.userByLogin(name);
            if (user == null) return Reply.ok("No session", new JsonPrimitive(false));
            store.revokeTokensOf(Json.integer(user, "id"), null);
            return Reply.ok("Logged out", new JsonPrimitive(true));
        });

        r.open("account/register");
        r.post("account/register", req -> {
            JsonObject b = req.obj();
            String userName = Json.str(b, "userName").trim(), email = Json.str(b, "email").trim();
            String phone = Json.str(b, "phoneNumber").trim(), password = Json.str(b, "newPassword");
            if (userName.isEmpty() || email.isEmpty() || password.isEmpty()) {
                return registerReply(false, "User name, email and password are required", null);
            }
            if (!password.equals(Json.str(b, "confirmPassword"))) {
                return registerReply(false, "Passwords do not match", null);
            }
            if (store.userByLogin(userName) != null || store.userByLogin(email) != null) {
                return registerReply(false, "User name or email is already registered", null);
            }
            if (!phone.isEmpty() && userByPhone(store, phone) != null) {
                return registerReply(false, "Phone number is already registered", null);
            }
            JsonObject u = new JsonObject();
            int id = store.nextId("account", "user", 1 + maxUserId(store));
            u.addProperty("id", id);
            u.addProperty("userName", userName);
            u.addProperty("email", email);
            u.addProperty("phoneNo", phone);
            u.addProperty("firstName", Json.str(b, "firstName"));
            u.addProperty("lastName", Json.str(b, "lastName"));
            u.addProperty("gender", Json.str(b, "gender"));
            u.addProperty("dateOfBirth", Json.str(b, "dateOfBirth"));
            setPassword(u, password);
            store.users().add(u);
            return registerReply(true, "Registration successful", String.valueOf(id));
        });

        r.open("account/forgot-password");
        r.post("account/forgot-password", req -> {
            String email = req.s("email").trim();
            JsonObject user = store.userByLogin(email);
            // The app treats any result of this call as sent, so an unknown address is a refusal.
            if (email.isEmpty() || user == null || !Json.str(user, "email").equalsIgnoreCase(email)) {
                return Reply.fail(404, "No account is registered with this email");
            }
            String code = randomText(8);
            user.addProperty("passwordResetCode", code);
            outbox(store, "email", Json.str(user, "email"), "Password reset code: " + code);
            return Reply.success(true, "Password reset instructions have been sent to " + Json.str(user, "email"));
        });

        r.get("account/get-profile-info", req -> {
            JsonObject u = req.user;
            JsonObject o = new JsonObject();
            o.addProperty("currentPassword", "");
            o.addProperty("dateOfBirth", Json.str(u, "dateOfBirth"));
            o.addProperty("email", Json.str(u, "email"));
            o.addProperty("firstName", Json.str(u, "firstName"));
            o.addProperty("gender", Json.str(u, "gender"));
            o.addProperty("lastName", Json.str(u, "lastName"));
            o.addProperty("phoneNo", Json.str(u, "phoneNo"));
            o.addProperty("userName", Json.str(u, "userName"));
            return Reply.ok(o);
        });

        r.post("account/save-profile-info", req -> {
            JsonObject b = req.obj();
            if (!passwordMatches(req.user, Json.str(b, "currentPassword"))) {
                return Reply.success(false, "Current password is incorrect");
            }
            if (Json.str(b, "firstName").isBlank()) return Reply.success(false, "First name is required");
            for (String k : new String[]{"firstName", "lastName", "dateOfBirth", "gender"}) {
                if (b.has(k)) req.user.addProperty(k, Json.str(b, k).trim());
            }
            return Reply.success(true, "Profile updated");
        });

        r.post("account/change-password", req -> {
            JsonObject b = req.obj();
            String current = Json.str(b, "currentPassword"), next = Json.str(b, "newPassword");
            if (!passwordMatches(req.user, current)) return Reply.success(false, "Current password is incorrect");
            if (next.isEmpty()) return Reply.success(false, "New password is required");
            if (!next.equals(Json.str(b, "confirmPassword"))) return Reply.success(false, "Passwords do not match");
            setPassword(req.user, next);
            store.revokeTokensOf(Json.integer(req.user, "id"), req.token);
            return Reply.success(true, "Password changed");
        });

        r.get("get-captcha", req -> {
            String text = randomText(5);
            String token = randomText(24);
            captchas(store).addProperty(token, text);
            JsonObject o = new JsonObject();
            o.addProperty("image", Base64.getEncoder().encodeToString(png(text)));
            o.addProperty("token", token);
            return Reply.ok(o);
        });

        // Checks the captcha, then sends the app's one-time code to the phone (kept in the outbox).
        // A passed captcha is kept for that phone, as "Resend code" sends the same token and answer.
        r.post("validate-captcha", req -> {
            JsonObject b = req.obj();
            var answer = captchas(store).remove(Json.str(b, "token"));
            String[] expected = answer == null ? null : answer.getAsString().split(" ", 2);
            if (expected == null) return Reply.success(false, "Captcha has expired, please reload it");
            if (!expected[0].equalsIgnoreCase(Json.str(b, "inputCaptcha").trim())) {
                return Reply.success(false, "Captcha does not match");
            }
            String phone = Json.str(b, "phoneNo").trim();
            if (phone.isEmpty()) return Reply.success(false, "Phone number is required");
            if (expected.length > 1 && !expected[1].equals(phone)) {
                return Reply.success(false, "Captcha has expired, please reload it");
            }
            captchas(store).addProperty(Json.str(b, "token"), expected[0] + " " + phone);
            outbox(store, "sms", phone, "Your verification code is " + Json.str(b, "otp"));
            return Reply.success(true, "Verification code sent to " + phone);
        });

        r.post("user/check-email-phone", req -> {
            JsonObject b = req.obj();
            String email = Json.str(b, "email").trim(), phone = Json.str(b, "phoneNumber").trim();
            if (email.isEmpty()) return Reply.success(false, "Email is required");
            if (store.userByLogin(email) != null) return Reply.success(false, "Email is already registered");
            if (!phone.isEmpty() && userByPhone(store, phone) != null) {
                return Reply.success(false, "Phone number is already registered");
            }
            return Reply.success(true, "Email and phone number are available");
        });
    }

    // ---- helpers ----

    /** Open captchas, token -> expected text, then " phone" once passed (account part "captchas"). */
    static JsonObject captchas(Store store) {
        JsonObject c = Json.obj(store.part("account"), "captchas");
        store.part("account").add("captchas", c);
        return c;
    }

    private static Reply registerReply(boolean ok, String message, String returnId) {
        JsonObject o = new JsonObject();
        o.addProperty("dbMessage", message);
        o.addProperty("isDbSuccess", ok);
        o.addProperty("returnId", returnId);
        return Reply.ok(message, o);
    }

    public static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean passwordMatches(JsonObject user, String password) {
        return password != null && !password.isEmpty()
                && hash(Json.str(user, "salt"), password).equals(Json.str(user, "passwordHash"));
    }

    static void setPassword(JsonObject user, String password) {
        String salt = randomText(12);
        user.addProperty("salt", salt);
        user.addProperty("passwordHash", hash(salt, password));
    }

    private static JsonObject userByPhone(Store store, String phone) {
        for (JsonObject u : Json.objects(store.users())) if (Json.str(u, "phoneNo").equals(phone)) return u;
        return null;
    }

    private static int maxUserId(Store store) {
        int max = 0;
        for (JsonObject u : Json.objects(store.users())) max = Math.max(max, Json.integer(u, "id"));
        return max;
    }

    static void outbox(Store store, String channel, String to, String text) {
        JsonArray box = Json.arr(store.part("account"), "outbox");
        JsonObject m = new JsonObject();
        m.addProperty("channel", channel);
        m.addProperty("to", to);
        m.addProperty("text", text);
        box.add(m);
    }

    static String randomText(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
        return sb.toString();
    }

    /** The captcha text drawn on a small PNG, with a few noise lines. */
    static byte[] png(String text) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(160, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 240, 235));
        g.fillRect(0, 0, 160, 50);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(160), RANDOM.nextInt(160), RANDOM.nextInt(160)));
            g.drawLine(RANDOM.nextInt(160), RANDOM.nextInt(50), RANDOM.nextInt(160), RANDOM.nextInt(50));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(20 + RANDOM.nextInt(80), 20 + RANDOM.nextInt(80), 60 + RANDOM.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 12 + i * 28, 36 + RANDOM.nextInt(8) - 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
