/*
 * Covers a single chat that holds media and files. Another account sends a video, a picture and a
 * uniquely named file, each built by data(). The test opens the chat and checks it shows its
 * newest row in full. It opens the picture, downloads the file, compares the bytes and checks that
 * opening it starts an outside intent typed image/png. It then uses the chat's file browser to
 * open the picture, the video and the file. A second test sends one message more than a page,
 * pulls down at the top and checks that older messages load while the first visible message stays
 * put.
 */
package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.servicesImpl.ChatMsgService;
import com.bratanor.xst.start.Steps;
import com.bratanor.ygbase.view.MNPlayer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

/** The chat shows its newest message, keeps its place as older ones load, and opens a picture; a received file is downloaded and opened as what it is; the chat's pictures, videos and files are browsed by day and opened. */
@RunWith(RobolectricTestRunner.class)
public class ChatFilesTest {
    /**
     * Builds the envelope ChatSteps.send puts under stringExtras.data. The url points at a seed
     * file on the stub server, and type is png for every mtype passed in.
     */
    private static JsonObject data(int mtype, String seedFile, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("mtype", mtype);
        o.addProperty("url", Steps.server().url("/files/seed/" + seedFile));
        o.addProperty("name", name);
        // The size is read from the same seed file on disk; File.length returns 0 if that path
        // does not exist.
        o.addProperty("size", new File("stubs/server/data/files/" + seedFile).length());
        o.addProperty("type", "png");
        return o;
    }

    @Test
    public void downloadFileThenBrowse() throws Exception {
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_20002", "Teach2024b");
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        String name = "seating-" + System.nanoTime() + ".png";
        // Sent oldest first: a video (mtype 6) and a picture (mtype 1), both backed by mien_1.png,
        // then the file (mtype 4), which is the newest and whose preview text the conversation tap
        // matches.
        ChatSteps.send(token, "single:xst_20001", "[视频]", data(6, "mien_1.png", "clip.mp4"));
        ChatSteps.send(token, "single:xst_20001", "[图片]", data(1, "mien_1.png", "photo.png"));
        ChatSteps.send(token, "single:xst_20001", "[文件]", data(4, "school_logo.png", name));

        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, "[文件]");
        // the chat opens on its newest message, shown whole; its picture opens large
        ListView list = host.view(R.id.xclv_content);
        // The last child's bottom not passing the list height means the newest row is not cut off,
        // and the last visible position must be the final index.
        assertTrue(list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() && list.getLastVisiblePosition() == list.getCount() - 1);
        AppHost.tap(host.view(R.id.chat_item_iv_pic));
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("ImagePreviewActivity"));
        host.back();
        // Climbs from the name's TextView to the ancestor with id chat_item_layout_content, the
        // bubble whose status text and tap are used next.
        View bubble = ChatSteps.await(host, name);
        while (bubble.getId() != R.id.chat_item_layout_content) {
            bubble = (View) bubble.getParent();
        }
        assertEquals("未下载", ((TextView) bubble.findViewById(R.id.chat_item_tv_file_status)).getText().toString());
        AppHost.tap(bubble);
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("DownloadChatFileActivity"));
        host.click(R.id.btn_download);
        // Polls for up to 10 s until the button label reads 打开; only then is the cached copy
        // compared byte for byte with the seed file.
        assertTrue(host.waitFor(() -> "打开".equals(((TextView) host.view(R.id.btn_download)).getText().toString()), 10000));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/school_logo.png").toPath()),
                Files.readAllBytes(new File(ConstData.CACHE_FILE_PATH + name).toPath()));
        // Drains every outside intent already queued, so the nextOutside call after the click
        // returns the one that click started.
        while (host.nextOutside() != null) {
            // what left the app before is not what 打开 starts
        }
        host.click(R.id.btn_download); // opens it in another app and leaves
        assertEquals("image/png", host.nextOutside().intent.getType());
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));

        host.click(R.id.tvToolBarRight);
        host.click(R.id.ll_chat_file);
        assertTrue(host.describe(), host.describe().startsWith("ChatFileActivity"));
        assertTrue(host.waitFor(() -> host.view(R.id.iv_pic).isShown(), 5000));
        // Waits for today's date, formatted with SDF_3, to appear as the day heading in the
        // browser.
        ChatSteps.await(host, DateUtil.format(new Date(), DateUtil.SDF_3));
        View cell = (View) host.view(R.id.iv_pic).getParent();
        AppHost.tap(cell);
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("ImagePreviewActivity"));
        host.back();
        // Another row of the same RecyclerView, at adapter position 2, is tapped to reach the
        // video, which must then start playing within 10 s.
        AppHost.tap(((RecyclerView) cell.getParent()).findViewHolderForAdapterPosition(2).itemView); // the video sent before it
        host.settle();
        MNPlayer player = host.view(R.id.mn_player);
        assertTrue(host.describe(), host.waitFor(player::isPlaying, 10000));
        host.back();
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) host.view(R.id.stl_common)).getChildAt(0);
        AppHost.tap(tabs.getChildAt(1)); // 文件
        // One simulated second plus a draw let the pager reach the files page before the unique
        // name is searched and tapped.
        host.passTime(1000);
        host.draw(); // the pager's scroll to the tab moves on as the screen draws
        ChatSteps.tap(host, name);
        assertEquals("image/png", host.nextOutside().intent.getType());
        host.finishAll();
    }

    /** Pulling down at the top of a long chat loads the older messages above the one shown first, which stays in place. */
    @Test
    public void olderMessagesLoadAboveTheFirstShown() {
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_20002", "Teach2024b");
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        String line = "Timetable line " + System.nanoTime() + " #";
        // i runs from 0 to PAGE_SIZE inclusive, so PAGE_SIZE + 1 messages go out; with a PAGE_SIZE
        // of 20 that is 21 lines, #0 to #20, one more than a page.
        for (int i = 0; i <= ChatMsgService.PAGE_SIZE; i++) {
            ChatSteps.send(token, "single:xst_20001", line + i);
        }
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        // Taps the conversation by its newest line, numbered PAGE_SIZE.
        ChatSteps.tap(host, line + ChatMsgService.PAGE_SIZE);
        ListView list = host.view(R.id.xclv_content);
        list.setSelection(0);
        host.settle();
        // The content at adapter position 1 is recorded after scrolling to the top, so it can be
        // compared with the first visible row once the older page has loaded.
        String first = ((ChatInfo) list.getItemAtPosition(1)).getContent();
        // A down at y 10, then moves every 30 px from 40 to 400 (13 moves) with a settle after
        // each, then an up at 400: a pull long enough to trigger loading.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
            host.settle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        host.settle();
        // More than PAGE_SIZE + 1 rows proves older messages arrived, and the same content at the
        // first visible position proves the view kept its place.
        assertTrue(list.getCount() > ChatMsgService.PAGE_SIZE + 1);
        assertEquals(first, ((ChatInfo) list.getItemAtPosition(list.getFirstVisiblePosition())).getContent());
        host.finishAll();
    }
}
