/*
 * Logs a parent in and opens the announcement list from the main screen. It checks the list's rows
 * and that pictures are laid out as squares. It then checks that tapping a row opens
 * AnnouncementDetailFragment with that row's content.
 */
package com.bratanor.xst.ui.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.host.ScreenText;
import com.bratanor.xst.start.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A parent taps the main screen's announcement bar, reads the list and opens one announcement. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    @Test
    public void parentReadsAnAnnouncement() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "par01", "Parent2024a");
        host.click(R.id.root_announcement);
        PullToRefreshRecyclerView list = host.view(R.id.refresh_rv);
        RecyclerView rv = list.getRefreshableView();
        assertEquals(20, rv.getAdapter().getItemCount());
        String shown = ScreenText.of(host);
        assertTrue(shown, shown.contains("内容0") && shown.contains("发布人0"));
        // The third announcement's pictures are squares as wide as their column, not flat lines.
        android.view.View pic = ((android.view.ViewGroup) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gv_pic)).getChildAt(0);
        // A width above zero rules out an unlaid grid, and equal height proves the square.
        assertTrue(pic.getWidth() > 0 && pic.getHeight() == pic.getWidth());

        // Taps the inner view of the row at position 1, so the detail must show the text numbered
        // 1.
        AppHost.tap(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_announcement));
        // Lets the fragment transaction run before describe reads the screen.
        host.settle();
        assertTrue(host.describe(), host.describe().contains("AnnouncementDetailFragment"));
        assertTrue(ScreenText.of(host).contains("内容1"));
        host.finishAll();
    }
}
