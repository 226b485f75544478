package com.bratanor.xst.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The My page's screens, each from the main grid's My tile, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private static String text(AppHost host, int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private static void type(AppHost host, int id, String s) {
        ((EditText) host.view(id)).setText(s);
    }

    /** Profile, school and points of the logged-in teacher. */
    @Test
    public void profileAndPoints() {
        AppHost host = MySteps.toMy("tch01", "Teach2024a");
        assertEquals("Li Ming", text(host, R.id.tv_real_name));
        assertEquals("[Riverside Experimental School]", text(host, R.id.tv_sch_name));
        assertEquals("积分80", text(host, R.id.tv_points));
        host.finishAll();
    }

    /**
     * The avatar from the camera: the device's camera and crop apps (played here) write their
     * pictures where the app asks; the cropped picture is uploaded and becomes the user's head.
     */
    @Test
    public void avatarFromCamera() throws Exception {
        AppHost host = MySteps.toMy("tch02", "Teach2024b");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        host.click(R.id.iv_head);
        // The menu shows its title and no empty description row above the choices.
        assertTrue(((TextView) host.dialog().findViewById(R.id.tv_title)).length() > 0);
        assertFalse(host.dialog().findViewById(R.id.tv_desc).isShown());
        android.widget.ListView menu = host.dialog().findViewById(R.id.lv_bottom_menu);
        menu.performItemClick(AppHost.reachable(menu.getChildAt(0)), 0, 0); // take a photo
        host.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = host.nextOutside();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writeTo(camera.intent, new byte[]{1, 2, 3, 4});
        host.answer(camera, android.app.Activity.RESULT_OK, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = host.nextOutside();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = {9, 8, 7, 6, 5};
        writeTo(crop.intent, cropped);
        host.answer(crop, android.app.Activity.RESULT_OK, null);
        stubserver.Store store = stubserver.StubServer.ensureStarted().store();
        assertTrue(host.waitFor(() -> !stubserver.Store.str(store.user("20002"), "headUrl").isEmpty(), 20000));
        String head = stubserver.Store.str(store.user("20002"), "headUrl");
        try (java.io.InputStream in = new java.net.URL(head).openStream()) {
            assertTrue(java.util.Arrays.equals(cropped, in.readAllBytes()));
        }
        store.user("20002").addProperty("headUrl", "");
        host.finishAll();
    }

    private static void writeTo(android.content.Intent intent, byte[] data) throws java.io.IOException {
        android.net.Uri out = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File f = new java.io.File(out.getPath());
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), data);
    }

    /** A class director's My page offers the replay permissions. */
    @Test
    public void replayPermissionEntry() {
        AppHost host = MySteps.toMy("tch01", "Teach2024a");
        host.click(R.id.ll_stu_permission);
        assertTrue(host.describe(), host.describe().startsWith("StuPermissionActivity"));
        host.finishAll();
    }

    /**
     * A system notice that the school's server pushes to a parent's device
     * reaches the app's push receiver (the My tile counts it); the next start shows it in the main
     * screen's pop-up, and My -> 消息 lists it under 系统通知 and opens its detail.
     */
    @Test
    public void pushedNoticeShowsInPopUpAndMessages() {
        AppHost host = com.bratanor.xst.start.Steps.toLogin();
        com.bratanor.xst.start.Steps.login(host, "par01", "Parent2024a");
        String device = stubserver.Store.str(stubserver.StubServer.ensureStarted().store()
                .where("pushRegistrations", "userId", "40001").get(0), "registrationId");
        com.google.gson.JsonObject notice = new com.google.gson.JsonObject();
        notice.addProperty("moduleId", 10015);
        notice.addProperty("type", "10015");
        notice.addProperty("title", "运动会通知");
        notice.addProperty("systemContent", "周五下午举行秋季运动会");
        notice.addProperty("pushTime", "2026-10-08 09:00");
        com.google.gson.JsonObject body = new com.google.gson.JsonParser().parse("{'audience':{'registration_id':['"
                + device + "']},'message':{}}").getAsJsonObject();
        body.getAsJsonObject("message").addProperty("msg_content", notice.toString());
        com.bratanor.xst.start.Steps.im("push/send", null, body);
        RecyclerView grid = host.view(R.id.rv_main_menu);
        int my = grid.getAdapter().getItemCount() - 1;
        assertTrue(host.waitFor(() -> {
            grid.scrollToPosition(my);
            host.settle();
            TextView badge = grid.findViewHolderForAdapterPosition(my).itemView.findViewById(R.id.tv_menu_unread);
            return badge.isShown() && "1".contentEquals(badge.getText());
        }, 10000));

        host.finishAll();
        host.launch();
        host.passTime(3000);
        assertTrue(host.describe(), host.describe().startsWith("MainActivity"));
        assertEquals("运动会通知", text(host, R.id.tv_title));
        assertEquals("周五下午举行秋季运动会", text(host, R.id.tv_content));
        host.click(R.id.bt_cancel);

        MySteps.openMy(host);
        host.click(R.id.ll_message);
        assertEquals("MsgActivity / MyNoticeFragment", host.describe());
        assertTrue(MySteps.showsText(host, "系统通知") && MySteps.showsText(host, "运动会通知"));
        android.widget.ListView list = host.view(R.id.interactionListView);
        list.performItemClick(AppHost.reachable(list.getChildAt(0)), 0, 0);
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("MyNoticeListDetailActivity"));
        assertTrue(MySteps.showsText(host, "周五下午举行秋季运动会") && MySteps.showsText(host, "2026-10-08 09:00"));
        host.finishAll();
    }

    /**
     * My collections list the micro lesson and the mien post this teacher collected; the lesson
     * opens, and once uncollected there it leaves the list.
     */
    @Test
    public void collections() {
        com.google.gson.JsonObject collected = stubserver.StubServer.ensureStarted().store().find("microCollects", "userId", "20002");
        AppHost host = MySteps.toMy("tch02", "Teach2024b");
        host.click(R.id.ll_my_collection);
        host.passTime(1000);
        assertTrue(host.describe(), host.describe().startsWith("MyCollectionActivity"));
        assertTrue(MySteps.showsText(host, "Fractions in 5 min"));
        ((android.support.v4.view.ViewPager) host.view(R.id.vp_tab_page)).setCurrentItem(1); // the mien tab
        host.passTime(1000);
        assertTrue(MySteps.showsText(host, "Spring outing of the whole school"));
        // The tab's page shows no second toolbar (with its own back arrow) under the screen's.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof com.bratanor.xst.ui.common.fragment.BaseFragment && f.getView().findViewById(R.id.common_toolbar).isShown());
        }
        ((android.support.v4.view.ViewPager) host.view(R.id.vp_tab_page)).setCurrentItem(0);
        host.settle();
        MySteps.tap(host, R.id.rl_rootView); // the lesson's row
        host.passTime(3000);
        assertTrue(host.describe(), host.describe().startsWith("MicroLessonDetailActivity"));
        MySteps.tap(host, R.id.rl_collection); // uncollect
        host.back();
        assertFalse(MySteps.showsText(host, "Fractions in 5 min"));
        host.finishAll();
        stubserver.StubServer.ensureStarted().store().insert("microCollects", collected);
    }

    /**
     * The wallet shows the balance; a WeChat top-up of the second amount stays unpaid, so the balance does not rise;
     * an Alipay top-up confirmed after it makes an Alipay order (the reused dialog once kept the first channel).
     */
    @Test
    public void walletTopUpStaysUnpaid() {
        AppHost host = MySteps.toMy("tch01", "Teach2024a");
        host.click(R.id.ll_my_wallet);
        assertEquals("MyWalletActivity / MyWalletHomeFragment", host.describe());
        assertEquals("0", text(host, R.id.tv_learn_bean_num));
        assertTrue(MySteps.showsText(host, "学豆余额：")); // the balance says what it is
        MySteps.tap(host, R.id.tvToolBarRight);
        RecyclerView meals = host.view(R.id.rv_recharge);
        AppHost.tap(meals.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_root)); // 300 beans
        host.settle();
        host.click(R.id.ctv_wechat);
        // The picked channel's mark differs from the other's, and each row is tall enough to tap.
        android.widget.CheckedTextView wechat = host.view(R.id.ctv_wechat), ali = host.view(R.id.ctv_ali);
        assertTrue(wechat.getCheckMarkDrawable().getCurrent().getConstantState() != ali.getCheckMarkDrawable().getCurrent().getConstantState());
        assertTrue(ali.getHeight() >= 48 * ali.getResources().getDisplayMetrics().density);
        host.click(R.id.btn_submit);
        android.view.View alert = host.view(R.id.root_recharge_alert_dlg); // centred, not in the corner
        assertEquals(((android.view.View) alert.getParent()).getWidth(), alert.getLeft() * 2 + alert.getWidth());
        host.click(R.id.btn_recharge_alert_confirm);
        host.passTime(1000);
        host.click(R.id.ctv_ali);
        host.click(R.id.btn_submit);
        host.click(R.id.btn_recharge_alert_confirm);
        host.passTime(1000);
        // The server holds the WeChat order and then the Alipay one, unpaid (the payment stand-ins answer unpaid).
        String channels = "";
        for (com.google.gson.JsonObject o : stubserver.StubServer.ensureStarted().store().all("payOrders")) {
            if ("20001".equals(o.get("userId").getAsString()) && o.get("setMealId").getAsInt() == 2) {
                channels += o.get("channel").getAsString() + " ";
            }
            assertFalse(o.get("paid").getAsBoolean());
        }
        assertEquals("wechat alipay ", channels);
        host.back();
        assertEquals("0", text(host, R.id.tv_learn_bean_num));
        host.finishAll();
    }

    /**
     * A teacher binds a bank card on the way to a withdrawal, then withdraws 500 of 800 beans to it;
     * the wallet and the My page then show the 300 left and the withdrawal's row.
     */
    @Test
    public void bindBankCardAndWithdraw() {
        stubserver.Store store = stubserver.StubServer.ensureStarted().store();
        store.user("20002").addProperty("learnBean", 800);
        AppHost host = MySteps.toMy("tch02", "Teach2024b");
        host.click(R.id.ll_my_wallet);
        host.click(R.id.btn_withdraw);
        host.passTime(500);
        host.click(R.id.btn_common_dlg_confirm); // "no card bound yet": to bind
        assertEquals("MyWalletActivity / BindBankCardFragment", host.describe());
        type(host, R.id.et_cardholder, "Zhang Hua");
        type(host, R.id.et_card_no, "6222020200112233445");
        tapIn(host, com.bratanor.xst.ui.my.fragment.BindBankCardFragment.class, R.id.btn_submit); // the withdrawal's own lies below
        host.passTime(1000);
        assertEquals("MyWalletActivity / MyWalletWithdrawFragment", host.describe());
        assertEquals("6222020200112233445", stubserver.Store.str(store.find("bankCards", "userId", "20002"), "bankCard"));
        assertEquals("工商银行(3445)", text(host, R.id.tv_bank_card_no));
        assertTrue(MySteps.showsText(host, "到账金额（元）："));
        type(host, R.id.et_learn_bean_num, "500");
        tapIn(host, com.bratanor.xst.ui.my.fragment.MyWalletWithdrawFragment.class, R.id.btn_submit);
        host.passTime(1000);
        assertEquals("MyWalletActivity / MyWalletWithdrawProgressFragment", host.describe());
        assertEquals(300, store.user("20002").get("learnBean").getAsInt());
        host.click(R.id.btn_done);
        host.passTime(500);
        assertEquals("MyWalletActivity / MyWalletHomeFragment", host.describe());
        assertEquals("300", text(host, R.id.tv_learn_bean_num));
        assertTrue(MySteps.showsText(host, "学豆提现"));
        host.back();
        host.passTime(500);
        assertEquals("300.0学豆", text(host, R.id.tv_learn_bean_num));
        host.finishAll();
    }

    /** Taps the view with this id in the shown fragment of this class (the wallet's fragments lie on one another). */
    private static void tapIn(AppHost host, Class<?> fragment, int id) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                AppHost.tap(f.getView().findViewById(id));
            }
        }
        host.settle();
    }

    /**
     * A parent's child card opens the child's service packages and their end date; a WeChat payment
     * stays unpaid, learn beans pay at once: the package runs a month longer, the My page shows the beans
     * left and the wallet the purchase.
     */
    @Test
    public void childPackage() {
        stubserver.StubServer.ensureStarted().store().user("40001").addProperty("learnBean", 2000);
        AppHost host = MySteps.toMy("par01", "Parent2024a");
        RecyclerView rv = host.view(R.id.rv_all_child);
        AppHost.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        host.passTime(1000);
        assertTrue(host.describe(), host.describe().startsWith("ChildMealActivity"));
        assertTrue(MySteps.showsText(host, "截止日期：2099.08.31"));
        assertTrue(MySteps.showsText(host, "元")); // each package's price says its unit
        // The package she has bought (the second) is marked with a picture.
        android.widget.ImageView bought = ((RecyclerView) host.view(R.id.rv)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_buy);
        assertTrue(bought.isShown() && bought.getDrawable() != null && bought.getWidth() > 0);
        host.click(R.id.root_child_meal); // the first package
        host.click(R.id.ctv_wechat);
        host.click(R.id.cb_agreement);
        host.click(R.id.btn_submit);
        host.passTime(1000);
        stubserver.Store store = stubserver.StubServer.ensureStarted().store();
        boolean ordered = false;
        for (com.google.gson.JsonObject o : store.where("payOrders", "stuId", "160371")) {
            ordered |= "wechat".equals(o.get("channel").getAsString());
            assertFalse(o.get("paid").getAsBoolean());
        }
        assertTrue(ordered);
        assertEquals("2099-08-31", stubserver.Store.str(store.user("160371"), "packageEnd"));
        host.click(R.id.ctv_learn_bean);
        host.click(R.id.btn_submit);
        host.click(R.id.btn_common_dlg_confirm); // 200 beans
        host.passTime(1000);
        assertEquals("MyHomeActivity / MyFragment", host.describe());
        assertEquals("2099-09-30", stubserver.Store.str(store.user("160371"), "packageEnd"));
        assertEquals("1800.0学豆", text(host, R.id.tv_learn_bean_num));
        host.click(R.id.ll_my_wallet);
        assertTrue(MySteps.showsText(host, "[购买套餐]Basic package"));
        host.finishAll();
        store.user("160371").addProperty("packageEnd", "2099-08-31"); // as seeded, for later tests
        store.user("160371").addProperty("packageId", "2");
        store.user("40001").remove("learnBean");
    }

    /** Change the password in settings, log out, and the next login needs the new password. */
    @Test
    public void changePasswordThenLogout() {
        AppHost host = MySteps.toMy("tch02", "Teach2024b");
        host.click(R.id.ll_settings);
        assertEquals("SettingsActivity / SettingsFragment", host.describe());
        host.click(R.id.tv_change_pwd);
        type(host, R.id.et_orig_pwd, "Teach2024b");
        type(host, R.id.et_new_pwd, "Teach2025b");
        type(host, R.id.et_confirm_pwd, "Teach2025b");
        host.click(R.id.btn_submit);
        host.passTime(1000);
        assertEquals("SettingsActivity / SettingsFragment", host.describe());
        host.click(R.id.tv_logout);
        // The agreement, agreed at the first launch, is not asked again.
        assertEquals("LoginActivity / LoginFragment", host.describe());
        com.bratanor.xst.start.Steps.login(host, "tch02", "Teach2025b");
        assertTrue(host.describe(), host.describe().startsWith("MainActivity"));
        host.finishAll();
        // Later tests in this JVM log tch02 in with the seed password.
        stubserver.StubServer.ensureStarted().store().account("tch02").addProperty("password", "Teach2024b");
    }

    /** A space slipped in after the new password (its confirmation has none) is not stored, so the confirmed password logs in. */
    @Test
    public void changePasswordLeavesOutATrailingSpace() {
        AppHost host = MySteps.toMy("par01", "Parent2024a");
        host.click(R.id.ll_settings);
        host.click(R.id.tv_change_pwd);
        type(host, R.id.et_orig_pwd, "Parent2024a");
        type(host, R.id.et_new_pwd, "Parent2025a ");
        type(host, R.id.et_confirm_pwd, "Parent2025a");
        host.click(R.id.btn_submit);
        host.passTime(1000);
        com.google.gson.JsonObject account = stubserver.StubServer.ensureStarted().store().account("par01");
        String stored = stubserver.Store.str(account, "password");
        account.addProperty("password", "Parent2024a"); // as seeded, for later tests
        host.finishAll();
        assertEquals("Parent2025a", stored);
    }

    /** The help centre lists the hot questions and the modules from the server; a question opens its page. */
    @Test
    public void helpCentre() throws Exception {
        AppHost host = MySteps.toMy("tch01", "Teach2024a");
        host.click(R.id.ll_help_center);
        host.passTime(1000);
        assertEquals("HelpCenterActivity / HelpCenterHomeFragment", host.describe());
        RecyclerView rv = host.view(R.id.rv);
        assertTrue(rv.getAdapter().getItemCount() > 3);
        AppHost.tap(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ques_name)); // the hottest question
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("ProgressWebViewActivity"));
        String url = org.robolectric.Shadows.shadowOf(SettingsTest.findWebView(host.top().getWindow().getDecorView())).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("password"));
        }
        host.finishAll();
    }

    /** An account with two roles switches from admin to teacher on the My page without logging out; the teacher's grid shows. */
    @Test
    public void switchRole() {
        AppHost host = com.bratanor.xst.start.Steps.toLogin();
        com.bratanor.xst.start.Steps.login(host, "admin01", "Admin2024x");
        host.click(R.id.tv_role_admin);
        host.passTime(1000);
        MySteps.openMy(host);
        host.click(R.id.ll_chg_role);
        host.passTime(1000);
        assertEquals("ChgRoleActivity / ChgRoleFragment", host.describe());
        assertFalse(host.view(R.id.tv_role_admin).isShown());
        host.click(R.id.tv_role_tch);
        host.passTime(1000);
        assertTrue(host.describe(), host.describe().startsWith("MainActivity"));
        assertEquals("20003", CurrUserData.getInstance().getUserID());
        assertTrue(CurrUserData.getInstance().isTch());
        // The teacher's grid: its fourth tile is the micro lessons (the admin's is the ranking).
        com.bratanor.xst.start.Steps.openTile(host, 3);
        assertTrue(host.describe(), host.describe().startsWith("MicroLessonHomeActivity"));
        host.finishAll();
    }
}
