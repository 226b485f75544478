package com.bratanor.xst.ui.mien;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.common.GalleryPickTest;
import com.bratanor.xst.ui.common.activity.GalleryPreviewVideoActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.mien.activity.MienHomeActivity;
import com.bratanor.xst.ui.mien.activity.PublishMienActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/**
 * A teacher publishes a picture from the album to the mien feed with a category, for one
 * class; the picture goes to the file server's object storage in the background, the new post
 * names it, and the feed shows the post.
 */
@RunWith(RobolectricTestRunner.class)
public class MienPublishTest {

    @After
    public void noVideos() {
        GalleryPickTest.DeviceMedia.sVideos = new File[0];
    }

    @Test
    public void teacherPublishesAPictureFromTheAlbum() throws Exception {
        File pic = new File(camera(), "sports.jpg");
        java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(200, 150, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(b, "jpg", pic);
        GalleryPickTest.DeviceMedia.sPictures = new File[]{pic};
        AppHost host = pickFromAlbum();
        host.click(R.id.tv_right);
        // the "+" beside the picture adds another from the album
        AdapterView<?> cells = host.top(PublishMienActivity.class).findViewById(R.id.mgv);
        cells.performItemClick(AppHost.reachable(cells.getChildAt(1)), 1, 1);
        host.settle();
        AdapterView<?> menu = host.dialog().findViewById(R.id.lv_bottom_menu);
        menu.performItemClick(AppHost.reachable(menu.getChildAt(1)), 1, 1); // 从相册选择
        host.settle();
        RecyclerView album = host.top(SelectGalleryListActivity.class).findViewById(R.id.rv_list);
        assertTrue(host.waitFor(() -> album.getAdapter() != null && album.getAdapter().getItemCount() == 1, 5000));
        AppHost.tap(album.findViewHolderForAdapterPosition(0).itemView);
        host.click(R.id.tv_right);
        JsonObject post = publish(host, "Sports day");
        assertEquals(2, post.getAsJsonArray("imgList").size());
        // the picture went to the file server and is served back at the post's address
        String url = post.getAsJsonArray("imgList").get(0).getAsString();
        try (InputStream in = new URL(url).openStream()) {
            byte[] got = in.readAllBytes();
            assertTrue(url, got.length > 2 && (got[0] & 0xff) == 0xff && (got[1] & 0xff) == 0xd8);
        }
        // back on the feed, the new post is shown
        assertTrue(host.waitFor(() -> host.top() instanceof MienHomeActivity && MienFeedTest.row(host, "Sports day") != null, 10000));
        host.finishAll();
    }

    /** With a video: tapping it opens its preview, whose "done" brings it to the publish screen. */
    @Test
    public void teacherPublishesAVideoFromTheAlbum() throws Exception {
        File vid = new File(camera(), "relay.mp4");
        byte[] bytes = "a relay race video".getBytes(StandardCharsets.UTF_8);
        Files.write(vid.toPath(), bytes);
        GalleryPickTest.DeviceMedia.sPictures = new File[0];
        GalleryPickTest.DeviceMedia.sVideos = new File[]{vid};
        AppHost host = pickFromAlbum();
        host.top(GalleryPreviewVideoActivity.class);
        host.click(R.id.title_right);
        JsonObject post = publish(host, "Relay race");
        assertEquals(2, post.get("type").getAsInt());
        // the video went to the media cloud and plays back from the post's address
        try (InputStream in = new URL(Store.str(post, "url")).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertTrue(host.waitFor(() -> host.top() instanceof MienHomeActivity && MienFeedTest.row(host, "Relay race") != null, 10000));
        host.finishAll();
    }

    /** A video whose file name has no extension comes to the publish screen too. */
    @Test
    public void videoNamedWithoutExtensionReachesThePublishScreen() throws Exception {
        File vid = new File(camera(), "relay");
        Files.write(vid.toPath(), "a relay race video".getBytes(StandardCharsets.UTF_8));
        GalleryPickTest.DeviceMedia.sPictures = new File[0];
        GalleryPickTest.DeviceMedia.sVideos = new File[]{vid};
        AppHost host = pickFromAlbum();
        host.top(GalleryPreviewVideoActivity.class);
        host.click(R.id.title_right);
        assertTrue(host.waitFor(() -> host.top() instanceof PublishMienActivity && host.top().findViewById(R.id.et_content) != null, 10000));
        host.finishAll();
    }

    private static File camera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        camera.mkdirs();
        return camera;
    }

    /** Logs a teacher in, opens the album from the feed's "+" and taps the one file it lists. */
    private static AppHost pickFromAlbum() throws Exception {
        StubServer.ensureStarted();
        ShadowContentResolver.registerProviderInternal("media", new GalleryPickTest.DeviceMedia());
        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        MienHomeActivity.startAty(host.top(MainActivity.class), -1);
        host.settle();
        // The feed's "+": live / shoot / from album
        host.top(MienHomeActivity.class);
        AppHost.tap(MienFeedTest.shown(host, R.id.tvToolBarRight));
        host.settle();
        AdapterView<?> menu = host.dialog().findViewById(R.id.lv_bottom_menu);
        menu.performItemClick(AppHost.reachable(menu.getChildAt(2)), 2, menu.getItemIdAtPosition(2));
        host.settle();

        RecyclerView grid = host.top(SelectGalleryListActivity.class).findViewById(R.id.rv_list);
        assertTrue(host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1, 5000));
        AppHost.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        host.settle();
        return host;
    }

    /** With the file on the publish screen: text, category "Sports day", seen by Grade 1 Class 1; the new post. */
    private static JsonObject publish(AppHost host, String text) {
        assertTrue(host.waitFor(() -> host.top() instanceof PublishMienActivity, 10000));
        Store store = StubServer.ensureStarted().store();
        int posts = store.all("mien").size();
        assertEquals("0/140", host.<TextView>view(R.id.tv_txt_count).getText().toString()); // the counter before typing
        host.<EditText>view(R.id.et_content).setText(text);
        // category "Sports day", seen by Grade 1 Class 1 only
        host.click(R.id.ll_which_category_tag);
        assertTrue(host.waitFor(() -> item(host, host.view(R.id.rv_category_tag), R.id.tv_name, "Sports day") != null, 5000));
        AppHost.tap(item(host, host.view(R.id.rv_category_tag), R.id.tv_name, "Sports day"));
        // a chosen tag, or class, looks other than the rest (its white word stood on the same light grey)
        assertTrue(color(item(host, host.view(R.id.rv_category_tag), R.id.tv_name, "Sports day"))
                != color(item(host, host.view(R.id.rv_category_tag), R.id.tv_name, "Class life")));
        host.click(R.id.tv_confirm);
        host.click(R.id.ll_permission);
        assertTrue(host.waitFor(() -> item(host, host.view(R.id.rv), R.id.tv_cls, "Grade 1 Class 1") != null, 5000));
        AppHost.tap(item(host, host.view(R.id.rv), R.id.tv_cls, "Grade 1 Class 1"));
        assertTrue(color(item(host, host.view(R.id.rv), R.id.tv_cls, "Grade 1 Class 1"))
                != color(item(host, host.view(R.id.rv), R.id.tv_cls, "Grade 1 Class 2")));
        host.click(R.id.btn_confirm);
        AppHost.tap(MienFeedTest.shown(host, R.id.tvToolBarRight));
        host.settle();
        assertTrue(host.waitFor(() -> store.all("mien").size() == posts + 1, 30000));

        List<JsonObject> all = store.all("mien");
        JsonObject post = all.get(all.size() - 1);
        assertEquals(text, Store.str(post, "description"));
        assertEquals("[\"3\"]", post.get("categoryTagIds").toString());
        assertEquals("[\"1101\"]", post.get("whoViewIds").toString());
        return post;
    }

    /** The colour a view's background shows in its present state. */
    static int color(View v) {
        return ((android.graphics.drawable.ColorDrawable) v.getBackground().getCurrent()).getColor();
    }

    /** The list's row holding a view textId with the given text, after laying the list out in full. */
    private static View item(AppHost host, RecyclerView rv, int textId, String text) {
        View row = MienFeedTest.item(host, rv, textId, text);
        return row == null ? null : row.findViewById(textId);
    }
}
