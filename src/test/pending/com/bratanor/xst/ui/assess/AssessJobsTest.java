package com.bratanor.xst.ui.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.ui.assess.activity.AssessHomeActivity;
import com.bratanor.xst.ui.assess.activity.NoCommentAssessDetailActivity;
import com.bratanor.xst.ui.main.activity.TeachingRankingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/**
 * J51/J56 (a created task is listed for its judge; a cancelled task leaves the list) and J13
 * (a judge's score shows in the teaching ranking), each through the app's screens against
 * stubs/server. Not yet runnable: the start path (EduSunApp, BaseActivity) does not compile.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessJobsTest {
    private StubServer mServer;
    private Store mStore;
    private AppHost mHost;

    @Before
    public void setUp() {
        mServer = StubServer.ensureStarted();
        mStore = mServer.store();
        mStore.all("assessTasks").clear();
        mStore.all("assessScores").clear();
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        mHost.finishAll();
    }

    private void login(String account, String password) {
        mHost.launch();
        mHost.passTime(2000);
        ((EditText) mHost.view(R.id.et_account)).setText(account);
        ((EditText) mHost.view(R.id.et_pwd)).setText(password);
        mHost.click(R.id.btn_login);
        mHost.passTime(1000);
    }

    private String seedTask(String judgeId) {
        JsonObject t = new JsonObject();
        t.addProperty("schId", "1");
        t.addProperty("creatorId", "10001");
        t.addProperty("teacherId", "20002");
        JsonArray judges = new JsonArray();
        judges.add(judgeId);
        t.add("judgeIds", judges);
        t.addProperty("startTime", "2030-01-02 08:00");
        t.addProperty("deadline", "2030-01-09 08:00:00");
        t.addProperty("status", "3");
        return Store.str(mStore.insert("assessTasks", t), "id");
    }

    private int toAssessRows() {
        PullToRefreshRecyclerView list = mHost.view(R.id.refresh_rv);
        RecyclerView rv = list.getRefreshableView();
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void judgeSeesTaskUntilItIsCancelled() {
        String id = seedTask("20001");
        login("tch01", "Teach2024a");
        AssessHomeActivity.startAty(mHost.top());
        mHost.passTime(500);
        assertEquals(1, toAssessRows());

        NoCommentAssessDetailActivity.startAty(mHost.top(), true, Integer.parseInt(id), 2);
        mHost.passTime(500);
        mHost.click(R.id.btn_cancel_assess);
        mHost.click(R.id.btn_common_dlg_confirm);
        mHost.passTime(500);
        assertTrue(mStore.where("assessTasks", "id", id).isEmpty());
    }

    @Test
    public void submittedScoreShowsInTeachingRanking() {
        String id = seedTask("20001");
        JsonObject s = new JsonObject();
        s.addProperty("lessonId", id);
        s.addProperty("judgeId", "20001");
        s.addProperty("teacherId", "20002");
        s.addProperty("schId", "1");
        s.addProperty("score", 88);
        mStore.insert("assessScores", s);
        login("admin01", "Admin2024x");
        mHost.top().startActivity(new Intent(mHost.top(), TeachingRankingActivity.class));
        mHost.passTime(500);
        assertTrue(mHost.describe(), mHost.describe().contains("88"));
    }
}
