package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.host.AppHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A parent of two children gets the expired-package prompt for one (it opens her packages, as does the notice of a tile it closes), and switches to the other. */
@RunWith(RobolectricTestRunner.class)
public class SwitchChildTest {
    @Test
    public void expiredPromptThenSwitchChild() {
        JsonObject parent = Steps.server().store().user("40002");
        JsonArray children = parent.getAsJsonArray("childIds");
        children.add("160371");
        try {
            AppHost host = Steps.toLogin();
            Steps.login(host, "par02", "Parent2024b");
            assertEquals(2, CurrUserData.getInstance().getChildList().size());
            assertTrue(host.describe(), host.describe().endsWith("+ ExpiredChildMealDlg"));
            // The prompt's card opens her packages; back on the grid the prompt is not shown again today.
            host.click(R.id.root_expired_meal_dlg);
            assertTrue(host.describe(), host.describe().startsWith("ChildMealActivity"));
            host.back();
            assertEquals("MainActivity", host.describe());
            assertEquals("Liu Tiantian", Steps.text(host, R.id.tv_cls_name));
            // Her package has run out: the micro lessons tile says what it needs instead of opening.
            Steps.openTile(host, 1);
            assertEquals("DialogActivity + FuncPermissionDlg", host.describe());
            assertEquals("微课", Steps.text(host, R.id.tv_func_permission_title));
            assertTrue(Steps.text(host, R.id.tv_func_permission_desc).contains("续费"));
            // Its card opens her packages too.
            host.click(R.id.root_func_permission_dlg);
            assertTrue(host.describe(), host.describe().startsWith("ChildMealActivity"));
            host.back();
            assertEquals("MainActivity", host.describe());

            host.click(R.id.tv_cls_name);
            RecyclerView rv = host.view(R.id.rv_switch_cls);
            AppHost.tap(rv.findViewHolderForAdapterPosition(1).itemView);
            host.settle();
            assertEquals("160371", CurrUserData.getInstance().getCurrChildId());
            assertEquals("Chen Xiaoyu", Steps.text(host, R.id.tv_cls_name));
            host.finishAll();
        } finally {
            children.remove(children.size() - 1);
        }
    }
}
