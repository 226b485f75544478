/*
 * Covers sending from tch01 and checks the result from the other side: each test reads the other
 * account's chat history over the IM service. The friend test sends the location, a picked file, a
 * camera video and a held voice clip. For each it polls lastData until the newest message has the
 * expected mtype, then checks the fields and downloads the uploaded bytes. The Microphone shadow
 * gives the voice clip known content. Other tests send a file chosen from the chat records, send a
 * group message with an @mention and an emoji, and open a chat by firing a message notification's
 * content intent.
 */
package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;
import com.bratanor.xst.ui.common.activity.CameraActivity;
import com.bratanor.xst.ui.common.activity.SelFileActivity;
import com.bratanor.ygbase.view.MNPlayer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** Chats with a colleague: @mention and emoji in a group; a file, a video, a voice clip and the location to a friend. They receive them; the video plays when tapped. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The exact bytes Microphone writes when recording stops; the voice check downloads the upload
     * and expects these bytes back.
     */
    private static final byte[] SOUND = "#!AMR\n recorded sound".getBytes();

    /** The device's microphone: what was recorded is in the output file once the recorder stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Lets the base shadow stop first and then fills the app's chosen output path with SOUND.
         * An IOException is rethrown unchecked, so a failed write ends the test at once.
         */
        @Override
        @Implementation
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(SOUND);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The "data" envelope of the last message the other account holds in its chat with tch01. */
    private static JsonObject lastData(String token) {
        // Fetches the whole history on every call and looks for the conversation keyed
        // single:xst_20001, taking the content of its last message.
        for (JsonElement conv : Steps.im("history", token, new JsonObject()).getAsJsonObject().getAsJsonArray("conversations")) {
            if ("single:xst_20001".equals(conv.getAsJsonObject().get("conv").getAsString())) {
                JsonArray msgs = conv.getAsJsonObject().getAsJsonArray("messages");
                JsonObject content = msgs.get(msgs.size() - 1).getAsJsonObject().getAsJsonObject("content");
                // The envelope is stored as a JSON string inside stringExtras.data, so it is
                // parsed a second time. A plain text message gives an empty object, which the
                // has() checks in the waits read as not yet sent.
                return content.has("stringExtras")
                        ? new JsonParser().parse(content.getAsJsonObject("stringExtras").get("data").getAsString()).getAsJsonObject()
                        : new JsonObject();
            }
        }
        // With no matching conversation the result is also empty, so a wait keeps polling instead
        // of failing on a missing key.
        return new JsonObject();
    }

    private static byte[] download(String url) throws IOException {
        // Reads the whole body from the URL; try-with-resources closes the stream even if the read
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void fileVoiceAndLocationToAFriend() throws Exception {
        // befriend runs first in each single-chat test here, then the friend posts a unique
        // greeting that the tap uses to open this exact chat.
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_20002", "Teach2024b");
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        String hello = "Send me the seating plan " + System.nanoTime();
        ChatSteps.send(token, "single:xst_20001", hello);
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, hello);

        // where I am
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted, location enabled and one GPS fix simulated, the app's
        // location entry has a position to read.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        host.click(R.id.btn_plus);
        host.click(R.id.tv_plus_location);
        // The location message is expected as mtype 3, and its content must begin with the
        // simulated latitude and longitude joined by a comma, followed by a further comma.
        assertTrue(host.waitFor(() -> lastData(token).has("mtype") && lastData(token).get("mtype").getAsInt() == 3, 10000));
        assertTrue(lastData(token).toString(), lastData(token).get("content").getAsString().startsWith("31.2304,121.4737,"));

        // a file from the panel's picker
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "seating-" + System.nanoTime() + ".txt");
        // The file sits in the app's cache dir with a nanoTime name, so the name check below
        // matches only this send.
        Files.write(plan.toPath(), "row 1: Sun Hao".getBytes());
        host.click(R.id.btn_plus);
        host.click(R.id.tv_plus_file);
        Activity picker = host.top(SelFileActivity.class);
        FileInfo picked = new FileInfo();
        picked.setPath(plan.getPath());
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(picked);
        // Finishes the picker with RESULT_OK and a one-element list under EXTRA_SELECTED_FILE;
        // settle then delivers that result to the chat screen.
        picker.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(SelFileActivity.EXTRA_SELECTED_FILE, files));
        picker.finish();
        host.settle();
        // Waits until the newest message carries this exact file name, then checks that it is
        // mtype 4 and that the uploaded bytes equal the local file.
        assertTrue(host.waitFor(() -> lastData(token).has("name") && plan.getName().equals(lastData(token).get("name").getAsString()), 10000));
        assertEquals(4, lastData(token).get("mtype").getAsInt());
        assertArrayEquals(Files.readAllBytes(plan.toPath()), download(lastData(token).get("url").getAsString()));

        // a 4-second video from the camera: its length goes in seconds, its first frame as the preview picture
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip-" + System.nanoTime() + ".mp4");
        // The clip's bytes are arbitrary; the frame registered at time 0 for this path lets the
        // media retriever return a 32x32 first frame for the preview.
        Files.write(clip.toPath(), "mp4 clip".getBytes());
        // Without this frame there would be no picture to upload as the preview.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        // The plus panel can still be open after the file pick, so plus is clicked only when the
        // video entry is hidden; clicking it while open would toggle the panel shut.
        if (!host.view(R.id.tv_plus_video).isShown()) {
            host.click(R.id.btn_plus);
        }
        host.click(R.id.tv_plus_video);
        Activity camera = host.top(CameraActivity.class);
        // The duration goes in as 4000 ms, and the message's len is expected as 4, i.e. 4000 /
        // 1000 seconds.
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra(CameraActivity.EXTRA_VID_PATH, clip.getPath())
                .putExtra(CameraActivity.EXTRA_VID_DURATION, 4000L));
        camera.finish();
        host.settle();
        assertTrue(host.waitFor(() -> lastData(token).has("mtype") && lastData(token).get("mtype").getAsInt() == 6, 10000));
        assertEquals(4, lastData(token).get("len").getAsInt());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), download(lastData(token).get("url").getAsString()));
        // The preview URL must not serve the clip's bytes, so a copy of the video uploaded as its
        // own preview fails here.
        assertFalse(lastData(token).toString(), java.util.Arrays.equals(Files.readAllBytes(clip.toPath()),
                download(lastData(token).get("preview").getAsString())));
        // The bubble shows the length as 00:04; the video icon beside that text, in the same
        // parent, is what starts playback.
        AppHost.tap(((View) ChatSteps.await(host, "00:04").getParent()).findViewById(R.id.chat_item_iv_video_icon));
        host.settle();
        MNPlayer player = host.view(R.id.mn_player);
        assertTrue(host.describe(), host.waitFor(player::isPlaying, 10000));
        host.back();

        // a voice clip held for three seconds
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // btn_toggle swaps the text input for the hold-to-record button.
        host.click(R.id.btn_toggle);
        View record = host.view(R.id.btn_record);
        // Down, 3200 ms of simulated time, then up: a 3.2 s hold whose message len is expected as
        // 3 whole seconds.
        record.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        host.passTime(3200);
        record.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(host.waitFor(() -> lastData(token).has("mtype") && lastData(token).get("mtype").getAsInt() == 2, 10000));
        assertEquals(3, lastData(token).get("len").getAsInt());
        // The uploaded voice file must hold exactly what Microphone.stop wrote, proving the
        // recorded file and not some other path was sent.
        assertArrayEquals(SOUND, download(lastData(token).get("url").getAsString()));

        host.finishAll();
    }

    /** A file picked from the chat records goes out as a file. */
    @Test
    public void fileFromTheChatRecordsToAFriend() {
        // The friend posts a file envelope (mtype 4, size 2048) with a unique .pdf name backed by
        // a seed picture, then a unique text that the tap uses to open the chat.
        ChatSteps.befriend("xst_20001", "Teach2024a", "xst_20002", "Teach2024b");
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        String name = "notes-" + System.nanoTime() + ".pdf";
        JsonObject file = new JsonObject();
        file.addProperty("mtype", 4);
        file.addProperty("url", Steps.server().url("/files/seed/school_logo.png"));
        file.addProperty("name", name);
        file.addProperty("size", 2048);
        ChatSteps.send(token, "single:xst_20001", "[文件]", file);
        String thanks = "Notes for Monday " + System.nanoTime();
        ChatSteps.send(token, "single:xst_20001", thanks);
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, thanks);
        host.click(R.id.btn_plus);
        // The file entry opens a list that includes the earlier chat's file; tapping its unique
        // name selects it and btn_send sends it.
        host.click(R.id.tv_plus_file);
        ChatSteps.tap(host, name);
        host.click(R.id.btn_send);
        // Passes only once the newest message the friend holds is mtype 4 with the same unique
        // name, showing the chosen record was forwarded as a file.
        assertTrue(host.waitFor(() -> lastData(token).has("mtype")
                && lastData(token).get("mtype").getAsInt() == 4 && name.equals(lastData(token).get("name").getAsString()), 10000));
        host.finishAll();
    }

    @Test
    public void groupChatWithMention() {
        String token = Steps.imLogin("xst_20002", "Teach2024b");
        // The other account owns the group and adds tch01; leave at the end takes tch01 out again.
        long gid = ChatSteps.group(token, "Grade 3 teachers", "xst_20001");
        String question = "Who has the projector " + System.nanoTime();
        ChatSteps.send(token, "group:" + gid, question);

        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        ChatSteps.tap(host, question);
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));
        View words = ChatSteps.find(host.top().getWindow().getDecorView(), question);
        // The sender's display name is expected in the same parent as the message text, i.e.
        // within the one bubble.
        assertEquals("Zhang Hua", ((android.widget.TextView) ((View) words.getParent()).findViewById(R.id.chat_item_tv_name)).getText().toString());
        // the face and plus buttons show a face and a plus (not the faces' delete key, not a failed picture)
        assertEquals(R.drawable.conversation_face, shadowOf(((android.widget.ImageView) host.view(R.id.btn_face)).getDrawable()).getCreatedFromResId());
        // getCreatedFromResId names the resource each button's drawable was inflated from, so a
        // placeholder or the wrong icon fails.
        assertEquals(R.drawable.btn_add_2, shadowOf(((android.widget.ImageView) host.view(R.id.btn_plus)).getDrawable()).getCreatedFromResId());

        EditText input = host.view(R.id.et_content_input);
        // Typing @ must open SelGroupMemberActivity; the first member row is picked and confirmed
        // with the toolbar button, which returns to the chat.
        input.getText().append("@");
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("SelGroupMemberActivity"));
        RecyclerView members = host.view(R.id.rv_group_member);
        AppHost.tap(members.findViewHolderForAdapterPosition(0).itemView);
        host.click(R.id.tvToolBarRight);
        assertTrue(host.describe(), host.describe().startsWith("ChatActivity"));
        String answer = "I have it " + System.nanoTime();
        input.getText().append(answer);
        host.click(R.id.btn_face);
        ViewPager faces = host.view(R.id.vp_face);
        GridView firstPage = (GridView) faces.getChildAt(0);
        // Clicks the first face on the first page of the face pager.
        firstPage.performItemClick(AppHost.reachable(firstPage.getChildAt(0)), 0, 0);
        // The expected token is the first key in the face map's iteration order, matched against
        // the face just clicked.
        String face = new ArrayList<>(EduSunApp.getInstance().getFaceMap().keySet()).get(0);
        host.click(R.id.btn_send);
        // Waits up to 10 s for the answer directly followed by the face key to appear in history;
        // then the raw history must contain an atList naming xst_20002 alone.
        assertTrue(host.waitFor(() -> Steps.im("history", token, new JsonObject()).toString().contains(answer + face), 10000));
        String history = Steps.im("history", token, new JsonObject()).toString();
        assertTrue(history, history.contains("\"atList\":[\"xst_20002\"]"));
        host.finishAll();
        ChatSteps.leave(gid);
    }

    @Test
    public void tappingAMessageNotificationOpensTheChat() throws Exception {
        // The app is opened and logged in first, so the incoming message arrives while it runs and
        // can raise a notification.
        AppHost host = ChatSteps.openMessages("tch01", "Teach2024a");
        String text = "Staff meeting moved to 4pm " + System.nanoTime();
        ChatSteps.send(Steps.imLogin("xst_20002", "Teach2024b"), "single:xst_20001", text);
        NotificationManager nm = (NotificationManager) host.top().getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-slot array lets the lambda keep a result; each poll scans every shown notification
        // and keeps the last whose EXTRA_TEXT equals the unique text.
        Notification[] shown = new Notification[1];
        assertTrue(host.waitFor(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    shown[0] = n;
                }
            }
            return shown[0] != null;
        }, 10000));
        // Sending the content PendingIntent acts as the tap; ChatActivity must come up within 10 s
        // and show the message.
        shown[0].contentIntent.send();
        assertTrue(host.describe(), host.waitFor(() -> host.describe().startsWith("ChatActivity"), 10000));
        ChatSteps.await(host, text);
        host.finishAll();
    }
}
