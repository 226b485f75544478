package com.bratanor.xst.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * School TV lists the recorded programmes, found by name or by grade from the grade pop-up; one opens with its
 * detail, and its attachment is downloaded and its pages viewed; the station on air opens with the lives to come.
 */
@RunWith(RobolectricTestRunner.class)
public class SchTvTest {
    @Test
    public void programmeOpensAndItsAttachmentDownloads() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 0);
        host.passTime(3000); // the list's placeholder skeleton gives way
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Reading aloud together"));
        Ui.tap(host, "Fractions on the number line");
        host.passTime(3000);
        assertEquals("SchTvDetailActivity", host.top().getClass().getSimpleName());
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("A model lesson on fractions."));
        Ui.tap(host, "附件");
        host.passTime(3000);
        host.draw(); // a frame: the pager's scroll to the tab's page ends
        Ui.tap(host, "下载");
        assertTrue(Ui.texts(host).toString(), host.waitFor(() -> Ui.texts(host).contains("已下载"), 10000));
        Ui.tap(host, "fractions-worksheet.png"); // the file's pages open as pictures
        assertEquals("ImagePreviewActivity", host.top().getClass().getSimpleName());
        host.finishAll();
    }

    @Test
    public void gradePopupNarrowsTheListAndTheStationOnAirOpens() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        Steps.openTile(host, 0);
        host.passTime(3000);
        host.click(R.id.tv_search_bar); // a search by name, with the keyboard's action key, then back
        EditText key = host.view(R.id.et_search_bar);
        key.setText("Reading");
        key.onEditorAction(key.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        host.passTime(3000);
        List<String> texts = Ui.texts(host); // the grid and, over it, the one programme found
        assertTrue(texts.toString(), Collections.frequency(texts, "Reading aloud together") == 2
                && Collections.frequency(texts, "Fractions on the number line") == 1);
        Ui.tap(host, "取消");
        assertEquals("SchTvHomeActivity / SchTvHomeFragment", host.describe());
        host.click(R.id.tv_selected_gde);
        AppHost.tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Grade 2"));
        host.passTime(3000);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Reading aloud together")
                && !Ui.texts(host).contains("Fractions on the number line"));
        host.click(R.id.iv_sch_tv_live); // the campus channel is on air all day
        host.passTime(3000);
        assertEquals("SchTvDetailActivity", host.top().getClass().getSimpleName());
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Campus channel"));
        RecyclerView lives = host.view(R.id.rv_attachment); // the lives to come, under the one on air
        lives.scrollToPosition(lives.getAdapter().getItemCount() - 1);
        host.passTime(100);
        assertTrue(Ui.texts(host).toString(), Ui.texts(host).contains("Sports day opening"));
        lives.scrollToPosition(0);
        host.passTime(100);
        View onAir = lives.getChildAt(0);
        View tch = onAir.findViewById(R.id.tv_tch_name); // "Wang Jun 丨 Assembly" reads in one line
        assertTrue(tch.getTop() == onAir.findViewById(R.id.tv_subj_name).getTop()
                && tch.getRight() <= onAir.findViewById(R.id.tv_subj_name).getLeft());
        host.finishAll();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
