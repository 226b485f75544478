// Stand-in for the app's servers: the My page's points, wallet, child password, head, feedback and help centre.
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/**
 * Learn beans live on the user ("learnBean", 0 when unset; their balance is MicroApi's
 * recharge!getLearnBean); "walletRecords" holds each change.
 * A top-up only creates an order ("payOrders", paid false): the payment stand-ins answer unpaid,
 * so the balance does not rise. A bound card ("bankCards", its bank found by the number's first digits in "banks") makes
 * isBondBankCard answer isBinding 0 (the withdrawal screen reads 0 as bound, 1 as not bound) with the beans per yuan
 * ("wallet" proportion), and bindingBankCard answers status 0 on success; a withdrawal of the card as the screen shows it
 * (status 0; 2 when the beans do not cover it) takes the beans off at once and records a type-3 (pending) row. A child's service
 * package (a "packages" entry, priced in "packageOffers": amount in yuan, months) is bought for a child of the calling parent: the
 * WeChat/Alipay orders stay unpaid, paying with learn beans (the proportion per yuan) needs the balance and moves
 * the child's packageEnd on by the package's months. resetChildpwd sets
 * the child's account password, which the child's next log-in needs. XST2008 stores the feedback.
 * A phone change sends a code to the new number (not one of another account) and, given that code,
 * moves the caller's account to the new number.
 * The help centre answers the hot questions (by heat) and each module's questions, each with its page's full address.
 * XST1101 answers the users named in userIds (comma-separated), with the account's phone as tel.
 */
public class MyApi {

    private final StubServer server;
    private final Store store;
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    public MyApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("points!getUserPoints", this::points);
        server.main.on("recharge!myPurse", this::purse);
        server.main.on("recharge!myRecharge", this::rechargeMeals);
        server.main.on("recharge!isBondBankCard", this::isBondBankCard);
        server.main.on("recharge!bindingBankCard", this::bindBankCard);
        server.main.on("recharge!earnings", this::withdraw);
        server.main.on("recharge!wechatPay", req -> createOrder(req, "wechat"));
        server.main.on("recharge!alipayPay", req -> createOrder(req, "alipay"));
        server.main.on("payPackage!getStuPackages", this::childPackages);
        server.main.on("recharge!wechatPayPackage", req -> createPackageOrder(req, "wechat"));
        server.main.on("recharge!alipayPayPackage", req -> createPackageOrder(req, "alipay"));
        server.main.on("recharge!beanDeductionPackage", this::payPackageWithBeans);
        server.main.on("login!resetChildpwd", this::resetChildPwd);
        server.main.on("login!modifyHeadUrl", this::modifyHead);
        server.main.on("XST1101", this::userInfo);
        server.main.on("XST2008", this::feedback);
        server.main.on("login!sendVerificationCodeByNewPhone", this::sendCodeToNewPhone);
        server.main.on("login!modifyAccount", this::changePhone);
        server.main.on("helpCenter!userHelp", this::helpHome);
        server.main.on("helpCenter!userHelpMoreList", this::helpMore);
        server.main.on("helpCenter!updateUserHelpHeat", this::helpHeat);
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject status(int sta) {
        JsonObject o = new JsonObject();
        o.addProperty("STA", sta);
        return o;
    }

    private static int beans(JsonObject user) {
        return Store.num(user, "learnBean", 0);
    }

    Reply points(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject row = store.find("points", "userId", Store.str(user, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("points", row == null ? 0 : Store.num(row, "points", 0));
        return Reply.ok(one(o));
    }

    Reply purse(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        List<JsonObject> mine = new ArrayList<>(store.where("walletRecords", "userId", Store.str(user, "id")));
        java.util.Collections.reverse(mine);
        JsonObject o = new JsonObject();
        o.addProperty("learnBeanOverage", String.valueOf(beans(user)));
        o.add("recordList", Store.array(Reply.page(mine, req.intParam("pageIndex", 1), 10)));
        return Reply.ok(one(o));
    }

    Reply rechargeMeals(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject o = new JsonObject();
        o.add("rechargeList", Store.array(store.all("rechargeMeals")));
        o.addProperty("learnBeanOverage", String.valueOf(beans(user)));
        return Reply.ok(one(o));
    }

    Reply isBondBankCard(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject card = store.find("bankCards", "userId", Store.str(user, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("isBinding", card == null ? 1 : 0);
        if (card != null) {
            JsonObject info = new JsonObject();
            info.addProperty("bankCard", Store.str(card, "bankCard"));
            info.addProperty("bankName", Store.str(card, "bankName"));
            info.addProperty("userName", Store.str(card, "userName"));
            o.add("bankCardInfo", info);
        }
        o.addProperty("proportion", Store.str(store.all("wallet").get(0), "proportion"));
        return Reply.ok(one(o));
    }

    Reply bindBankCard(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String holder = req.param("cardholder", "").trim();
        String cardNo = req.param("bankCardNo", "").trim();
        if (holder.isEmpty() || !cardNo.matches("\\d{12,19}")) {
            return Reply.ok(one(status(-1)));
        }
        store.remove("bankCards", "userId", Store.str(user, "id"));
        JsonObject card = new JsonObject();
        card.addProperty("userId", Store.str(user, "id"));
        card.addProperty("userName", holder);
        card.addProperty("bankCard", cardNo);
        card.addProperty("bankName", bankOf(cardNo));
        store.insert("bankCards", card);
        return Reply.ok(one(status(0)));
    }

    /** The bank whose card numbers start with its "bin" ("banks"); "" when none does. */
    private String bankOf(String cardNo) {
        for (JsonObject b : store.all("banks")) {
            if (cardNo.startsWith(Store.str(b, "bin"))) {
                return Store.str(b, "bankName");
            }
        }
        return "";
    }

    Reply withdraw(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject card = store.find("bankCards", "userId", Store.str(user, "id"));
        int num;
        try {
            num = Integer.parseInt(req.param("learnBeanNum", "0").trim());
        } catch (NumberFormatException e) {
            num = 0;
        }
        // The app sends the card as its screen shows it: bank name and the last four digits, "Bank(1234)".
        String cardNo = card == null ? "" : Store.str(card, "bankCard");
        String shown = card == null ? "" : Store.str(card, "bankName") + "(" + cardNo.substring(cardNo.length() - 4) + ")";
        if (card == null || !req.param("bankCardNo", "").equals(shown) || num <= 0) {
            return Reply.ok(one(status(-1)));
        }
        if (num > beans(user)) {
            return Reply.ok(one(status(2)));
        }
        user.addProperty("learnBean", beans(user) - num);
        record(user, "Withdraw", 3, 5, -num);
        return Reply.ok(one(status(0)));
    }

    /** A wallet row; businessType is what the row's title tells (5 a withdrawal, 8 a package bought). */
    private void record(JsonObject user, String name, int type, int businessType, int num) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", Store.str(user, "id"));
        r.addProperty("commodityName", name);
        r.addProperty("type", type);
        r.addProperty("learnBeanNum", String.valueOf(num));
        r.addProperty("transactionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        r.addProperty("businessType", businessType);
        store.insert("walletRecords", r);
    }

    /** An order for the meal; it stays unpaid, because no payment service answers paid here. */
    Reply createOrder(Req req, String channel) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject meal = store.find("rechargeMeals", "setMealId", req.param("rechargeId", ""));
        if (meal == null) {
            return Reply.ok(one(status(-1)));
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", store.nextId("payOrders"));
        order.addProperty("userId", Store.str(user, "id"));
        order.addProperty("setMealId", Store.num(meal, "setMealId", 0));
        order.addProperty("channel", channel);
        order.addProperty("paid", false);
        store.insert("payOrders", order);
        return Reply.ok(one(payInfo(order, channel, Store.str(meal, "money"))));
    }

    private JsonObject childOf(JsonObject parent, String childId) {
        return Store.strings(parent, "childIds").contains(childId) ? store.user(childId) : null;
    }

    Reply childPackages(Req req) {
        JsonObject parent = ApiHost.requireUser(store, req);
        JsonObject child = childOf(parent, req.param("stuId", ""));
        JsonArray list = new JsonArray();
        if (child != null) {
            for (JsonObject p : store.all("packageOffers")) {
                JsonObject o = new JsonObject();
                o.addProperty("packageId", Store.num(p, "packageId", 0));
                o.addProperty("packageType", Store.num(p, "packageType", 0));
                JsonObject pkg = store.find("packages", "id", Store.str(p, "packageId"));
                o.addProperty("packageName", pkg == null ? "" : Store.str(pkg, "name"));
                o.addProperty("endDate", Store.str(child, "packageEnd") + " 23:59:59"); // as the app reads it: yyyy-MM-dd HH:mm:ss
                o.addProperty("amount", p.get("amount").getAsFloat());
                boolean bought = Store.str(p, "packageId").equals(Store.str(child, "packageId")) && Users.endDays(child) > 0;
                o.addProperty("bought", bought ? 1 : 0);
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** An order for the child's package; it stays unpaid, as the top-up orders do. */
    Reply createPackageOrder(Req req, String channel) {
        JsonObject parent = ApiHost.requireUser(store, req);
        JsonObject child = childOf(parent, req.param("stuId", ""));
        JsonObject p = store.find("packageOffers", "packageId", req.param("packageId", ""));
        if (child == null || p == null) {
            return Reply.ok(one(status(-1)));
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", store.nextId("payOrders"));
        order.addProperty("userId", Store.str(parent, "id"));
        order.addProperty("stuId", Store.str(child, "id"));
        order.addProperty("packageId", Store.num(p, "packageId", 0));
        order.addProperty("channel", channel);
        order.addProperty("paid", false);
        store.insert("payOrders", order);
        return Reply.ok(one(payInfo(order, channel, Store.str(p, "amount"))));
    }

    Reply payPackageWithBeans(Req req) {
        JsonObject parent = ApiHost.requireUser(store, req);
        JsonObject child = childOf(parent, req.param("stuId", ""));
        JsonObject p = store.find("packageOffers", "packageId", req.param("packageId", ""));
        if (child == null || p == null) {
            return Reply.ok(one(status(-1)));
        }
        int price = Math.round(p.get("amount").getAsFloat() * Integer.parseInt(Store.str(store.all("wallet").get(0), "proportion")));
        if (beans(parent) < price) {
            JsonObject o = status(-2);
            o.addProperty("msg", "学豆不足");
            return Reply.ok(one(o));
        }
        parent.addProperty("learnBean", beans(parent) - price);
        JsonObject pkg = store.find("packages", "id", Store.str(p, "packageId"));
        record(parent, pkg == null ? "" : Store.str(pkg, "name"), 2, 8, -price);
        LocalDate from = Users.endDays(child) > 0 ? LocalDate.parse(Store.str(child, "packageEnd")) : LocalDate.now();
        child.addProperty("packageEnd", from.plusMonths(Store.num(p, "months", 1)).toString());
        child.addProperty("packageId", Store.str(p, "packageId"));
        JsonObject o = status(1);
        o.addProperty("msg", "支付成功");
        return Reply.ok(one(o));
    }

    /** What the app hands to the WeChat SDK or the Alipay stand-in for an order. */
    private static JsonObject payInfo(JsonObject order, String channel, String money) {
        JsonObject o = new JsonObject();
        if ("alipay".equals(channel)) {
            o.addProperty("OUTTRADENO", Store.str(order, "id"));
            o.addProperty("ORDERSTR", "out_trade_no=" + Store.str(order, "id") + "&total_amount=" + money);
        } else {
            o.addProperty("appId", "wx-stand-in");
            o.addProperty("partnerId", "stand-in");
            o.addProperty("prepayId", "prepay-" + Store.str(order, "id"));
            o.addProperty("packageValue", "Sign=WXPay");
            o.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
            o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", "");
        }
        return o;
    }

    Reply resetChildPwd(Req req) {
        JsonObject parent = ApiHost.requireUser(store, req);
        String childId = req.param("childId", "");
        String pwd = req.param("newPwd", "");
        if (!Store.strings(parent, "childIds").contains(childId) || pwd.length() < 6) {
            return Reply.ret("1", "修改失败", null);
        }
        JsonObject account = store.accountOfUser(childId);
        if (account == null) {
            return Reply.ret("1", "修改失败", null);
        }
        account.addProperty("password", pwd);
        return Reply.ok(one(status(1)));
    }

    Reply modifyHead(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String url = req.param("headUrl", "");
        if (url.isEmpty()) {
            return Reply.ret("1", "修改失败", null);
        }
        user.addProperty("headUrl", url);
        return Reply.ok(null);
    }

    Reply userInfo(Req req) {
        ApiHost.requireUser(store, req);
        JsonArray list = new JsonArray();
        for (String id : req.param("userIds", "").split(",")) {
            JsonObject user = store.user(id.trim());
            if (user != null) {
                JsonObject o = Users.publicCopy(server, user);
                JsonObject account = store.accountOfUser(id.trim());
                if (account != null) {
                    o.addProperty("tel", Store.str(account, "phone"));
                }
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** Form {mobilePhone (new), oldMobilePhone}: a code for the caller's new number, sent by SMS. */
    Reply sendCodeToNewPhone(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject account = store.accountOfUser(Store.str(user, "id"));
        String phone = req.param("mobilePhone", "");
        if (account == null || phone.isEmpty() || store.account(phone) != null) {
            return Reply.ret("1", "this phone number is in use", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.remove("verificationCodes", "phone", phone);
        JsonObject vc = new JsonObject();
        vc.addProperty("phone", phone);
        vc.addProperty("code", code);
        vc.addProperty("expires", System.currentTimeMillis() + 10 * 60 * 1000);
        store.insert("verificationCodes", vc);
        stubserver.SmsOutbox.send(store, phone, "Your verification code is " + code, code);
        return Reply.code("200", "success", "code sent");
    }

    /** Form {newPhone, oldPhone, vcode}: checks the code sent to the new number, then moves the caller's account to it. */
    Reply changePhone(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject account = store.accountOfUser(Store.str(user, "id"));
        String phone = req.param("newPhone", "");
        JsonObject vc = store.find("verificationCodes", "phone", phone);
        if (account == null || vc == null || !Store.str(vc, "code").equals(req.param("vcode"))
                || vc.get("expires").getAsLong() < System.currentTimeMillis()) {
            return Reply.code("400", "wrong code", "the verification code is wrong or has expired");
        }
        store.remove("verificationCodes", "phone", phone);
        account.addProperty("phone", phone);
        return Reply.code("200", "success", "phone changed");
    }

    Reply feedback(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String content = req.param("CONTENT", "").trim();
        if (content.isEmpty()) {
            return Reply.ok(one(status(-1)));
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", store.nextId("feedback"));
        f.addProperty("userId", "1".equals(req.param("ANON")) ? "" : Store.str(user, "id"));
        f.addProperty("title", req.param("TITLE", ""));
        f.addProperty("content", content);
        store.insert("feedback", f);
        return Reply.ok(one(status(0)));
    }

    private JsonObject ques(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("quesId", Store.num(q, "quesId", 0));
        o.addProperty("quesName", Store.str(q, "quesName"));
        o.addProperty("quesUrl", server.url(Store.str(q, "quesUrl")));
        return o;
    }

    /** Module 0 holds the three questions with the most heat; then each module with its questions. */
    Reply helpHome(Req req) {
        List<JsonObject> hot = new ArrayList<>(store.all("helpQues"));
        hot.sort((a, b) -> Store.num(b, "heat", 0) - Store.num(a, "heat", 0));
        JsonArray modules = new JsonArray();
        for (JsonObject m : store.all("helpModules")) {
            int id = Store.num(m, "moduleId", 0);
            JsonArray list = new JsonArray();
            List<JsonObject> qs = id == 0 ? hot.subList(0, Math.min(3, hot.size()))
                    : store.where("helpQues", "moduleId", String.valueOf(id));
            for (JsonObject q : qs) {
                list.add(ques(q));
            }
            JsonObject o = new JsonObject();
            o.addProperty("moduleId", id);
            o.addProperty("moduleName", Store.str(m, "moduleName"));
            o.add("moduleList", list);
            modules.add(o);
        }
        JsonObject resp = new JsonObject();
        resp.add("list", modules);
        return Reply.ok(one(resp));
    }

    Reply helpMore(Req req) {
        List<JsonObject> qs = store.where("helpQues", "moduleId", req.param("moduleId", ""));
        JsonArray list = new JsonArray();
        for (JsonObject q : Reply.page(qs, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            list.add(ques(q));
        }
        JsonObject resp = new JsonObject();
        resp.add("moduleList", list);
        return Reply.ok(one(resp));
    }

    Reply helpHeat(Req req) {
        JsonObject q = store.find("helpQues", "quesId", req.param("quesId", ""));
        if (q != null) {
            q.addProperty("heat", Store.num(q, "heat", 0) + 1);
        }
        return Reply.ok(null);
    }
}
