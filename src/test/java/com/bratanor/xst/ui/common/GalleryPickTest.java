/*
 * Gives the gallery screen a fake media store and checks the path from picking pictures back to
 * publishing. openGallery fills DeviceMedia's static arrays, registers it for the media authority,
 * logs in through CameraPhotoTest.login and starts the publish flow with the local flag. The
 * gallery's queries then read those arrays. The pictures are real JPEG files written by picture,
 * so the app can decode them.
 */
package com.bratanor.xst.ui.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;
import com.bratanor.xst.ui.mien.activity.PublishMienActivity;
import com.bratanor.xst.ui.mien.fragment.PublishMienFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServer;

/**
 * Publishing to the showcase from the album: the gallery lists the device's pictures by
 * folder, two are picked, and they come back (compressed) to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPickTest {

    /** The device's media store: the pictures in DCIM/Camera, and the videos (12 s each). */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static so a test can fill them before the app queries. They persist across tests, which
         * is why openGallery resets both on every call.
         */
        public static File[] sPictures = new File[0];
        public static File[] sVideos = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // addRow needs exactly as many values as the projection has columns. The image query
            // must therefore ask for one column (the path) and the video query for two (path, then
            // length); any other projection throws.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (File f : sPictures) {
                    c.addRow(new Object[]{f.getPath()});
                }
            } else if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                for (File f : sVideos) {
                    // 12000L is each video's length in milliseconds, the second column.
                    c.addRow(new Object[]{f.getPath(), 12000L});
                }
            }
            // Any other URI gets an empty cursor.
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 200 x 150 solid-colour JPEG at quality 90 into dir, creating the directory first. A
     * repeated name overwrites the earlier file.
     */
    private static File picture(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void pickedPicturesComeBackToPublishScreen() throws IOException {
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        AppHost host = openGallery(picture(camera, "a.jpg", Color.RED), picture(camera, "b.jpg", Color.GREEN));
        RecyclerView grid = host.view(R.id.rv_list);
        // Two items means both pictures were listed.
        assertTrue(host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2, 5000));
        // The grid is not laid out here unless asked, so it is measured and laid out at 720 x 1280
        // by hand; without this, findViewHolderForAdapterPosition has no view holders to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        AppHost.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        AppHost.tap(grid.findViewHolderForAdapterPosition(1).itemView);
        // Confirms the two picked pictures.
        host.click(R.id.tv_right);
        assertTrue(host.waitFor(() -> host.top() instanceof PublishMienActivity, 10000));

        PublishMienActivity publish = host.top(PublishMienActivity.class);
        PublishMienFragment fragment = null;
        // Searches every fragment the publish activity holds for the PublishMienFragment; if more
        // than one matched, the last would be used.
        for (android.support.v4.app.Fragment f : publish.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishMienFragment) {
                fragment = (PublishMienFragment) f;
            }
        }
        assertNotNull(fragment);
        android.widget.GridView picked = fragment.getView().findViewById(R.id.mgv);
        // Both pictures are on the publish screen (the grid may add an "add" cell after them).
        assertTrue(picked.getAdapter().getCount() >= 2);
    }

    @Test
    public void emptyGallerySaysSo() {
        AppHost host = openGallery();
        // Waits up to 5000 ms for the bar toast to show the empty-gallery message.
        assertTrue(host.waitFor(() -> "系统不存在图片、视频文件哦！".equals(
                ((android.widget.TextView) host.view(R.id.tv_bar_toast)).getText().toString()), 5000));
        host.click(R.id.tv_right); // done with nothing to pick: the screen stays
        assertTrue(host.top() instanceof SelectGalleryListActivity);
    }

    /** A parent with these pictures (and no videos) on the device opens the showcase's add menu, "from album". */
    private static AppHost openGallery(File... pictures) {
        StubServer.ensureStarted();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia.sPictures = pictures;
        DeviceMedia.sVideos = new File[0];
        // Registered under the "media" authority that the MediaStore content URIs use, so the
        // app's media queries reach DeviceMedia.
        ShadowContentResolver.registerProviderInternal("media", new DeviceMedia());

        AppHost host = new AppHost();
        CameraPhotoTest.login(host, "par01", "Parent2024a");
        // Starts the publish flow with FLAG_LOCAL from the main screen; settle lets it run before
        // the gallery screen is fetched from the top.
        PublishMienActivity.startAty(host.top(), PublishMienActivity.FLAG_LOCAL);
        host.settle();
        host.top(SelectGalleryListActivity.class);
        return host;
    }
}
