/*
 * Creates one Word document on external storage and has a second account send this teacher a file
 * message. It then opens the file chooser as a chat does and follows it to the phone-file list.
 * The received file has to appear in the chooser with its time, and the ticked document has to
 * come back in the chooser's result intent under EXTRA_SELECTED_FILE with the same absolute path.
 */
package com.bratanor.xst.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.ui.common.activity.SelFileActivity;
import com.bratanor.xst.ui.common.activity.SelLocalFile2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Choosing a file to send in a chat: the files received in chats are listed with when they came;
 * "phone files" lists the documents on the device by type, one Word file is ticked and sent, and it
 * comes back to the chat under the selected-file key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelFileTest {

    @Test
    public void pickedPhoneFileComesBack() throws IOException {
        StubServer.ensureStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The only document written to the device, so the phone-file list should hold exactly one
        // row.
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        File plan = new File(docs, "plan.docx");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            out.write("lesson plan".getBytes("UTF-8"));
        }

        // A colleague sent this teacher a file in a chat.
        com.google.gson.JsonObject msg = new com.google.gson.JsonParser().parse("{'conv':'single:xst_20001','content':{'contentType':'text',"
                + "'text':'[文件]','stringExtras':{'data':\"{'mtype':4,'name':'notes.pdf','size':2048,'type':'pdf'}\"}}}").getAsJsonObject();
        // Logs in as the second account and sends the message into the single conversation named
        // in conv.
        com.bratanor.xst.start.Steps.im("send", com.bratanor.xst.start.Steps.imLogin("xst_20002", "Teach2024b"), msg);

        AppHost host = new AppHost();
        CameraPhotoTest.login(host, "tch01", "Teach2024a");
        // What the chat's "file" button does.
        SelFileActivity.startAty(host.top(), 9, 7);
        host.settle();
        SelFileActivity selFile = host.top(SelFileActivity.class);
        assertEquals("notes.pdf", ((android.widget.TextView) selFile.findViewById(R.id.tv_name)).getText().toString());
        // The time must read as yyyy-MM-dd HH:mm:ss.
        assertTrue(((android.widget.TextView) selFile.findViewById(R.id.tv_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        host.click(R.id.tvToolBarRight); // 手机文件

        host.top(SelLocalFile2Activity.class);
        android.support.design.widget.TabLayout types = host.view(R.id.tl_file_type);
        // A line count of 1 means the first tab's label fits without wrapping.
        assertEquals(1, ((android.widget.TextView) types.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getLineCount()); // "Word" whole
        // Waits up to 5000 ms for the list to hold exactly one row, the plan file.
        assertTrue(host.waitFor(() -> {
            RecyclerView rv = host.top().findViewById(R.id.rv);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        }, 5000));
        RecyclerView rv = host.top().findViewById(R.id.rv);
        // Measured and laid out by hand so the first row's view holder exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The Word file shows its type's icon.
        org.junit.Assert.assertNotNull(((android.widget.ImageView) row.findViewById(R.id.iv_icon)).getDrawable());
        AppHost.tap(row);
        host.click(R.id.btn_send);

        // Sending finishes the first chooser screen itself with RESULT_OK, although the file was
        // ticked on the phone-file screen above it.
        assertTrue(selFile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selFile).getResultCode());
        Intent result = shadowOf(selFile).getResultIntent();
        ArrayList<FileInfo> files = result.getParcelableArrayListExtra(SelFileActivity.EXTRA_SELECTED_FILE);
        assertEquals(1, files.size());
        // The returned FileInfo must point at the very file written at the start.
        assertEquals(plan.getAbsolutePath(), files.get(0).getPath());
    }
}
