/*
 * Drives the contacts screens under Robolectric through AppHost, while Steps talks to the IM
 * server directly under a parent's account to create server-side state and to check it. The first
 * test has a parent invite the teacher over the server, accepts the request in the app, then finds
 * the parent in the contacts list and in search and opens a chat. The second reads the app's own
 * QR code with ZXing and feeds a generated QR picture to the scanner as an album result. It then
 * sends a friend request to a user found by name and sees it arrive in the parent's sync feed.
 */
package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Friend requests both ways, the contacts list and the contacts search. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /** A parent's friend request is accepted; the parent is listed, found and chatted with. */
    @Test
    public void acceptRequestThenListAndSearch() {
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        String token = Steps.imLogin("xst_40002", "Parent2024b");
        // The nanoTime suffix makes the reason unique per run, so await finds this request's row
        // and not one left over from an earlier run.
        String reason = "Liu Qiang, father of Sun Hao " + System.nanoTime();
        JsonObject invite = new JsonObject();
        invite.addProperty("username", "xst_20001");
        invite.addProperty("reason", reason);
        Steps.im("friends/invite", token, invite);
        // The contacts tab's unread badge shows only once the app has received the invite, so
        // waitFor polls up to 10 s before the contacts screen is opened.
        assertTrue(host.waitFor(() -> host.view(R.id.contactsUnread).isShown(), 10000));
        host.click(R.id.tv_contacts);
        host.click(R.id.root_new_friend);
        // await returns the view that shows the reason text; the loop climbs its parents until one
        // holds btn_agree, which is the row of this request.
        View row = ChatSteps.await(host, reason);
        while (row.findViewById(R.id.btn_agree) == null) {
            row = (View) row.getParent();
        }
        AppHost.tap(row.findViewById(R.id.btn_agree));
        // The acceptance is checked on the server: polling the parent's friend list until it names
        // the teacher's account, for up to 10 s.
        assertTrue(host.waitFor(() -> Steps.im("friends", token, new JsonObject()).toString().contains("xst_20001"), 10000));

        // Back from the new-friend screen must land on ContactsActivity, where the newly accepted
        // parent is expected in the list.
        host.back();
        assertTrue(host.describe(), host.describe().startsWith("ContactsActivity"));
        ChatSteps.await(host, "Liu Qiang");
        host.click(R.id.root_search_bar);
        // Only a prefix of the name is typed, so the search must match on partial names; settle
        // lets the filtered results render before the tap.
        Steps.type(host, R.id.et_search_bar, "Liu");
        host.settle();
        ChatSteps.tap(host, "Liu Qiang");
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));
        host.finishAll();
    }

    /** A picture of the QR code that holds text, as a photo in the album. */
    private static File qrPicture(String text) throws Exception {
        // ZXing builds a 300×300 matrix; each set cell becomes an opaque black pixel and each
        // clear cell white, giving a black-on-white code that a decoder can read.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // The PNG goes into the app's cache dir under a fixed name, so each call overwrites the
        // previous qr.png.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality value, so the QR modules keep their sharp
            // edges.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** My QR code; a parent's QR code scanned from the album opens her card; a teacher finds a parent by name and sends a friend request; the parent receives it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addFriendBySearch() throws Exception {
        // The parent logs in first so her token can later poll the sync feed where the teacher's
        // request should appear.
        String token = Steps.imLogin("xst_40001", "Parent2024a");
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        host.click(R.id.tv_contacts);
        // the toolbar's "+" (create group, add friend, scan) is drawn dark on the white toolbar
        Bitmap plus = ((BitmapDrawable) ((android.widget.TextView) host.view(R.id.tvToolBarRight)).getCompoundDrawables()[0]).getBitmap();
        int mid = plus.getPixel(plus.getWidth() / 2, plus.getHeight() / 2);
        assertTrue(android.graphics.Color.alpha(mid) == 255 && android.graphics.Color.red(mid) < 128);
        host.click(R.id.root_add_friend);
        assertTrue(host.describe(), host.describe().startsWith("AddFriendActivity"));
        // my QR code, as another phone's scanner reads it
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.view(R.id.iv_qr)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads; HybridBinarizer then thresholds it for MultiFormatReader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(code, code.contains("\"keyID\":\"20001\""));

        // Granting the camera permission on the shadow application lets CaptureActivity open
        // without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Every MediaPlayer source is given a 300 ms duration and no preparation delay, so the
        // scanner's beep can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // the scanner's beep
        host.click(R.id.root_scan);
        assertTrue(host.describe(), host.describe().startsWith("CaptureActivity"));
        host.click(R.id.tvToolBarRight); // 相册
        // Instead of driving the gallery UI, the test finishes the album activity itself with
        // RESULT_OK and a one-item list under the same extra the album returns.
        Activity album = host.top(SelectGalleryListActivity.class);
        FileInfo photo = new FileInfo();
        // The picture encodes codeType "1" and keyID "40001"; scanning it is expected to open the
        // detail card of the parent named below.
        photo.setPath(qrPicture("{\"codeType\":\"1\",\"keyID\":\"40001\"}").getPath());
        ArrayList<FileInfo> picked = new ArrayList<>();
        picked.add(photo);
        album.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(SelectGalleryListActivity.EXTRA_SELECTED_FILE_INFO_LIST, picked));
        album.finish();
        // settle delivers the album result to the scanner; decoding and opening the card may take
        // longer, so DetailActivity is awaited for up to 5 s.
        host.settle();
        assertTrue(host.describe(), host.waitFor(() -> host.describe().startsWith("DetailActivity"), 5000));
        ChatSteps.await(host, "Chen Fang");
        host.back();

        host.click(R.id.root_search_bar);
        org.junit.Assert.assertNotNull(((android.widget.EditText) host.view(R.id.searchEditText)).getHint());
        Steps.type(host, R.id.searchEditText, "Chen Fang");
        // a found user's name stands beside the avatar
        View name = ChatSteps.await(host, "Chen Fang"), row = name;
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        View head = row.findViewById(R.id.iv_head);
        int[] h = new int[2], n = new int[2];
        head.getLocationOnScreen(h);
        name.getLocationOnScreen(n);
        // Screen positions check the layout: the name's left edge must be at or past the avatar's
        // right edge, e.g. an avatar at x 16 and 48 wide needs x ≥ 64, and its top must be above
        // the avatar's bottom.
        assertTrue(n[0] >= h[0] + head.getWidth() && n[1] < h[1] + head.getHeight());
        ChatSteps.tap(host, "Chen Fang");
        assertTrue(host.describe(), host.describe().startsWith("DetailActivity"));
        host.click(R.id.btn_add_friend);
        // The suffix is below 100000, which keeps the greeting short while still tying the sync
        // check to this run.
        String hello = "Hi " + System.nanoTime() % 100000;
        Steps.type(host, R.id.text, hello);
        host.click(R.id.btn_confirm);
        StringBuilder events = new StringBuilder();
        // events gathers every sync reply across polls, so a failure message shows all that came
        // back; the wait ends once any reply holds the greeting.
        assertTrue(events.toString(), host.waitFor(() -> events.append(Steps.im("sync", token, new JsonObject())).indexOf(hello) >= 0, 10000));
        host.finishAll();
    }
}
