/*
 * Walks the settings screen reached from the My page through six flows. Each flow starts with
 * MySteps.toMy and a seeded teacher or parent account, and ends with finishAll. Feedback and the
 * phone change are checked against the stub server's store. The agreement is checked against the
 * URL its WebView last loaded and the asset behind that URL. Eye protection is checked against the
 * overlay view and, after simulated time, the bar toast. The phone change rewrites par01's record
 * in the shared store, so the test writes the seeded number back at its end.
 */
package com.bratanor.xst.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import stubserver.StubServer;

/** The My page's settings: feedback, agreement page, change phone, eye protection. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void feedbackIsStored() {
        AppHost host = MySteps.toMy("tch01", "Teach2024a");
        host.click(R.id.ll_settings);
        host.click(R.id.tv_feedback);
        assertEquals("FeedbackActivity", host.describe());
        ((EditText) host.view(R.id.et_feedback)).setText("Replay list loads slowly");
        host.click(R.id.btn_submit);
        // Gives the submit request 500 ms of simulated time to reach the stub server before the
        // store is read.
        host.passTime(500);
        // The flag is OR-ed over every stored feedback record, so a match anywhere passes even
        // with other records present; an empty collection leaves it false.
        boolean stored = false;
        for (JsonObject f : StubServer.ensureStarted().store().all("feedback")) {
            stored |= "20001".equals(f.get("userId").getAsString())
                    && "Replay list loads slowly".equals(f.get("content").getAsString());
        }
        assertTrue(stored);
        // The field is cleared once the submit has gone through.
        assertEquals("", ((EditText) host.view(R.id.et_feedback)).getText().toString());
        host.finishAll();
    }

    @Test
    public void userAgreementOpens() throws Exception {
        AppHost host = MySteps.toMy("par01", "Parent2024a");
        host.click(R.id.ll_settings);
        host.click(R.id.tv_user_instruction);
        assertTrue(host.describe(), host.describe().startsWith("ProgressWebViewActivity"));
        // The WebView sits at some depth in the top activity's view tree, so it is found by
        // searching from the decor view.
        WebView web = findWebView(host.top().getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/user_agreement.html", url);
        // Cutting the prefix leaves "user_agreement.html", opened through the AssetManager and
        // closed by try-with-resources; read() returns -1 at end of stream, so the page must have
        // at least one byte.
        try (InputStream page = host.top().getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(page.read() > 0);
        }
        host.finishAll();
    }

    @Test
    public void changePhoneBySmsCode() {
        AppHost host = MySteps.toMy("par01", "Parent2024a");
        host.click(R.id.ll_settings);
        host.click(R.id.tv_change_phone);
        assertEquals("SettingsActivity / ChgMobileFragment", host.describe());
        // The screen shows par01's current number as seeded.
        assertEquals("当前手机号：13800000004", ((android.widget.TextView) host.view(R.id.tv_curr_mobile)).getText().toString());
        ((EditText) host.view(R.id.et_new_mobile)).setText("13900000015");
        host.click(R.id.btn_auth_code);
        stubserver.Store store = StubServer.ensureStarted().store();
        // The code is read from the server's verificationCodes record for the new number, where a
        // user would read it from the SMS.
        String code = stubserver.Store.str(store.find("verificationCodes", "phone", "13900000015"), "code");
        ((EditText) host.view(R.id.et_auth_code)).setText(code);
        host.click(R.id.btn_submit);
        host.passTime(1000);
        // The new number must be in the store after one simulated second.
        assertEquals("13900000015", stubserver.Store.str(store.account("par01"), "phone"));
        // The changed account logs in again.
        assertTrue(host.describe(), host.describe().startsWith("LoginActivity"));
        host.finishAll();
        store.account("par01").addProperty("phone", "13800000004"); // as seeded, for later tests
    }

    @Test
    public void eyeProtectionDimsEveryScreen() {
        AppHost host = MySteps.toMy("tch01", "Teach2024a");
        host.click(R.id.ll_settings);
        host.click(R.id.sw_eye_protection);
        // The switch shows the overlay at once on the settings screen itself; after back, the My
        // screen's own overlay is shown too, so the setting holds across screens.
        assertTrue(host.view(R.id.v_eye_protection).isShown());
        host.back();
        assertEquals("MyHomeActivity / MyFragment", host.describe());
        assertTrue(host.view(R.id.v_eye_protection).isShown());
        host.finishAll();
    }

    /** The rest alert comes after half an hour on a page; a visit to another page pauses that count. */
    @Test
    public void eyeProtectionAlertAfterHalfAnHour() {
        AppHost host = MySteps.toMy("tch01", "Teach2024a");
        host.click(R.id.ll_settings);
        host.click(R.id.sw_eye_protection);
        host.back();
        // 25 min is 1,500,000 ms and the last stretch is 301,000 ms; together 1,801,000 ms, just
        // past the 1,800,000 ms of half an hour.
        host.passTime(25 * 60 * 1000L); // 25 minutes on the My page
        // If this visit reset the count instead of pausing it, the 5 minutes after it would not
        // reach the alert.
        host.click(R.id.ll_settings);
        host.back();
        host.passTime(5 * 60 * 1000L + 1000L); // its last 5 minutes
        android.widget.TextView bar = host.view(R.id.tv_bar_toast);
        assertEquals(host.top().getString(R.string.eye_protection_alert), bar.getText().toString());
        // An alpha of exactly 1 means the toast is fully visible, not fading.
        assertEquals(1f, bar.getAlpha(), 0f);
        host.finishAll();
    }

    /** About: the check finds no newer release than the app's own (the seed's is 1.5.8), so no update is offered. */
    @Test
    public void aboutFindsNoNewerVersion() {
        AppHost host = MySteps.toMy("tch01", "Teach2024a");
        host.click(R.id.ll_settings);
        host.click(R.id.tv_about_app);
        assertEquals("AboutActivity", host.describe());
        host.click(R.id.btn_new_version);
        host.passTime(500);
        // Staying on AboutActivity after 500 ms means no update screen opened; the button's own
        // text changes instead.
        assertEquals("AboutActivity", host.describe());
        assertEquals("已是最新版本", ((android.widget.TextView) host.view(R.id.btn_new_version)).getText().toString());
        host.finishAll();
    }

    /**
     * Depth-first, pre-order search that returns the first WebView met, or null if the tree holds
     * none.
     */
    static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
