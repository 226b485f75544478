package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** J17, J18: a received file is downloaded and opened; the chat's pictures and files are browsed. */
@RunWith(RobolectricTestRunner.class)
public class ChatFilesTest {
    private static JsonObject data(int mtype, String seedFile, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("mtype", mtype);
        o.addProperty("url", Steps.server().url("/files/seed/" + seedFile));
        o.addProperty("name", name);
        o.addProperty("size", new File("stubs/server/data/files/" + seedFile).length());
        o.addProperty("type", "png");
        return o;
    }

    @Test
    public void downloadFileThenBrowse() throws Exception {
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_20002", "Teach2024b");
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        String name = "seating-" + System.nanoTime() + ".png";
        ChatSteps.send(token, "single:xst_20001", "[图片]", data(1, "mien_1.png", "photo.png"));
        ChatSteps.send(token, "single:xst_20001", "[文件]", data(4, "school_logo.png", name));

        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, "[文件]");
        View bubble = ChatSteps.await(host, name);
        while (bubble.getId() != R.id.chat_item_layout_content) {
            bubble = (View) bubble.getParent();
        }
        AppHost.tap(bubble);
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("DownloadChatFileActivity"));
        host.click(R.id.btn_download);
        assertTrue(host.waitFor(() -> "打开".equals(((TextView) host.view(R.id.btn_download)).getText().toString()), 10000));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/school_logo.png").toPath()),
                Files.readAllBytes(new File(ConstData.CACHE_FILE_PATH + name).toPath()));
        host.click(R.id.btn_download); // opens it in another app and leaves
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));

        host.click(R.id.tvToolBarRight);
        host.click(R.id.ll_chat_file);
        assertTrue(host.describe(), host.describe().startsWith("ChatFileActivity"));
        assertTrue(host.waitFor(() -> host.view(R.id.iv_pic).isShown(), 5000));
        ViewPager pager = host.view(R.id.vp_tab_page);
        pager.setCurrentItem(1);
        ChatSteps.await(host, name);
        host.finishAll();
    }
}
