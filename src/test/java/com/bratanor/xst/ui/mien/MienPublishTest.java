package com.bratanor.xst.ui.mien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.host.ScreenText;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.common.GalleryPickTest;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.mien.activity.MienHomeActivity;
import com.bratanor.xst.ui.mien.activity.PublishMienActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/**
 * J60: a teacher publishes a picture from the album to the mien feed; the picture goes to the
 * file server's object storage and the new post names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MienPublishTest {

    @Test
    public void teacherPublishesAPictureFromTheAlbum() throws Exception {
        Store store = StubServer.ensureStarted().store();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        camera.mkdirs();
        File pic = new File(camera, "sports.jpg");
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryPickTest.DeviceMedia.sPictures = new File[]{pic};
        ShadowContentResolver.registerProviderInternal("media", new GalleryPickTest.DeviceMedia());

        AppHost host = Steps.toLogin();
        Steps.login(host, "tch01", "Teach2024a");
        MienHomeActivity.startAty(host.top(MainActivity.class), -1);
        host.settle();
        // The feed's "+": live / shoot / from album
        host.top(MienHomeActivity.class);
        ScreenText.shown(host, R.id.tvToolBarRight).performClick();
        host.settle();
        AdapterView<?> menu = host.dialog().findViewById(R.id.lv_bottom_menu);
        menu.performItemClick(null, 2, 2);
        host.settle();

        RecyclerView grid = host.top(SelectGalleryListActivity.class).findViewById(R.id.rv_list);
        assertTrue(host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1, 5000));
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.click(R.id.tv_right);
        assertTrue(host.waitFor(() -> host.top() instanceof PublishMienActivity, 10000));

        int posts = store.all("mien").size();
        EditText text = host.view(R.id.et_content);
        text.setText("Sports day");
        ScreenText.shown(host, R.id.tvToolBarRight).performClick();
        host.settle();
        assertTrue(host.waitFor(() -> store.all("mien").size() == posts + 1, 45000));

        List<JsonObject> all = store.all("mien");
        JsonObject post = all.get(all.size() - 1);
        assertEquals("Sports day", Store.str(post, "description"));
        String url = post.getAsJsonArray("imgList").get(0).getAsString();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        // the picture is stored on the file server and served back at the post's address
        assertTrue(url, store.find("uploads", "path", new URL(url).getPath()) != null);
        try (InputStream in = new URL(url).openStream()) {
            byte[] got = in.readAllBytes();
            assertTrue(got.length > 2 && (got[0] & 0xff) == 0xff && (got[1] & 0xff) == 0xd8);
        }
    }
}
