// Stand-in for the app's servers: log-in, tokens, verification codes and password reset.
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import stubserver.FileServer;
import stubserver.Reply;
import stubserver.Req;
import stubserver.SmsOutbox;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/**
 * Accounts ("accounts": loginName, password, phone, scAccount, active, users[]) log in on two
 * hosts, as LoginHelper.loginSC does: the smart-cloud host checks name and password and hands out
 * a token ("tokens"), only for accounts registered there (scAccount); the main host's XST10001
 * takes that token, or name and password, and answers the account's users with the server
 * addresses (STA 0), or STA 1 unknown account / 2 wrong password / 3 not active. XST13002
 * changes the password of the calling user's account.
 */
public class LoginApi {

    /** How long a verification code stays valid. */
    private static final long CODE_TTL_MS = 10 * 60 * 1000;

    private final StubServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public LoginApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.sc.on("authority-server/token/login", this::scLogin);
        server.sc.on("authority-server/user/modifyPasswordByPhone", this::scModifyPassword);
        server.main.on("XST10001", this::login);
        server.main.on("login!sendVerificationCode", this::sendCode);
        server.main.on("login!resetpwd", this::resetPwd);
        server.main.on("XST13002", this::changePassword);
    }

    /** JSON {loginName, password} -> type 0, code "0" with {token} or an error code. */
    Reply scLogin(Req req) {
        JsonObject account = store.account(req.param("loginName"));
        if (account == null || !account.has("scAccount") || !account.get("scAccount").getAsBoolean()) {
            return Reply.code("404", "account not registered", null);
        }
        if (!req.param("password", "").equals(Store.str(account, "password"))) {
            return Reply.code("401", "wrong password", null);
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("loginName", Store.str(account, "loginName"));
        token.addProperty("time", System.currentTimeMillis());
        store.insert("tokens", token);
        JsonObject data = new JsonObject();
        data.addProperty("token", Store.str(token, "token"));
        return Reply.code("0", "success", data);
    }

    /** JSON {loginName (name or phone), password} sets the account's password. */
    Reply scModifyPassword(Req req) {
        JsonObject account = store.account(req.param("loginName"));
        String password = req.param("password");
        if (account == null) {
            return Reply.code("404", "account not registered", null);
        }
        if (password == null || password.isEmpty()) {
            return Reply.code("400", "password missing", null);
        }
        account.addProperty("password", password);
        return Reply.code("0", "success", "password changed");
    }

    /** Form {token} or {LONA, PWD[, IMMED]} -> type 1, SUCCESS [LoginRespVo]. */
    Reply login(Req req) {
        JsonObject account;
        String token = req.param("token");
        if (token != null) {
            JsonObject t = store.find("tokens", "token", token);
            account = t == null ? null : store.account(Store.str(t, "loginName"));
        } else {
            account = store.account(req.param("LONA"));
            if (account != null && !req.param("PWD", "").equals(Store.str(account, "password"))) {
                return Reply.ok(list(status(2)));
            }
        }
        if (account == null || Store.strings(account, "users").isEmpty()) {
            return Reply.ok(list(status(1)));
        }
        if (account.has("active") && !account.get("active").getAsBoolean()) {
            return Reply.ok(list(status(3)));
        }
        JsonObject resp = status(0);
        if (token != null) {
            resp.addProperty("token", token);
        }
        JsonArray users = new JsonArray();
        for (String userId : Store.strings(account, "users")) {
            JsonObject user = store.user(userId);
            if (user != null) {
                users.add(Users.loginUser(server, user, account));
            }
        }
        resp.add("list", users);
        String host = "127.0.0.1";
        String port = String.valueOf(server.port());
        resp.addProperty("IMIP", host);
        resp.addProperty("IMPT", server.port());
        resp.addProperty("DOMA", "im");
        resp.addProperty("FSIP", host);
        resp.addProperty("FSPT", port);
        resp.addProperty("UPSP", FileServer.UPLOAD_PATH);
        resp.addProperty("WSIP_SCHOOL", host);
        resp.addProperty("WSPT_SCHOOL", port);
        resp.addProperty("WSSP_SCHOOL", "h5");
        resp.addProperty("WSIP_SYS", host);
        resp.addProperty("WSPT_SYS", port);
        resp.addProperty("WSSP_SYS", "h5/sys");
        resp.addProperty("FCSIP", host);
        resp.addProperty("FCSPT", port);
        return Reply.ok(list(resp));
    }

    /** Form {mobilePhone}: texts a 6-digit code to a registered phone (see SmsOutbox). */
    Reply sendCode(Req req) {
        String phone = req.param("mobilePhone");
        if (phone == null || store.find("accounts", "phone", phone) == null) {
            return Reply.code("400", "phone not registered", "this phone number is not registered");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.remove("verificationCodes", "phone", phone);
        JsonObject vc = new JsonObject();
        vc.addProperty("phone", phone);
        vc.addProperty("code", code);
        vc.addProperty("expires", System.currentTimeMillis() + CODE_TTL_MS);
        store.insert("verificationCodes", vc);
        SmsOutbox.send(store, phone, "Your verification code is " + code, code);
        return Reply.code("200", "success", "code sent");
    }

    /** Form {mobilePhone, pwd, vacd}: checks the code sent to the phone, then sets the password. */
    Reply resetPwd(Req req) {
        String phone = req.param("mobilePhone");
        JsonObject vc = store.find("verificationCodes", "phone", phone);
        if (vc == null || !Store.str(vc, "code").equals(req.param("vacd"))
                || vc.get("expires").getAsLong() < System.currentTimeMillis()) {
            return Reply.code("400", "wrong code", "the verification code is wrong or has expired");
        }
        String pwd = req.param("pwd");
        if (pwd == null || pwd.isEmpty()) {
            return Reply.code("400", "password missing", "please enter a new password");
        }
        store.remove("verificationCodes", "phone", phone);
        for (JsonObject account : store.where("accounts", "phone", phone)) {
            account.addProperty("password", pwd);
        }
        return Reply.code("200", "success", "password reset");
    }

    /** Form {oldPassword, newPassword} from the USERID's account -> SUCCESS [{STA 1 | -1 | -2}]. */
    Reply changePassword(Req req) {
        JsonObject user = stubserver.ApiHost.requireUser(store, req);
        JsonObject account = store.accountOfUser(Store.str(user, "id"));
        String newPassword = req.param("newPassword");
        if (account == null || newPassword == null || newPassword.isEmpty()) {
            return Reply.ok(list(status(-1)));
        }
        if (!req.param("oldPassword", "").equals(Store.str(account, "password"))) {
            return Reply.ok(list(status(-2)));
        }
        account.addProperty("password", newPassword);
        return Reply.ok(list(status(1)));
    }

    private static JsonObject status(int sta) {
        JsonObject o = new JsonObject();
        o.addProperty("STA", sta);
        return o;
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** The account a request's token belongs to (school-TV host), or null. */
    public static JsonObject accountOfToken(Store store, String token) {
        JsonObject t = store.find("tokens", "token", token);
        return t == null ? null : store.account(Store.str(t, "loginName"));
    }
}
