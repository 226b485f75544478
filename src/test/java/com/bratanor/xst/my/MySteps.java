package com.bratanor.xst.my;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

/** The way to the My page shared by the My tests: log in (start tests' Steps), tap the grid's last tile. */
final class MySteps {
    private MySteps() {
    }

    /** Logs in with account and password and opens the My tile, the last tile of every role's grid. */
    static AppHost toMy(String account, String pwd) {
        AppHost host = com.bratanor.xst.start.StepsAccess.toLogin();
        com.bratanor.xst.start.StepsAccess.login(host, account, pwd);
        openMy(host);
        return host;
    }

    /** Taps the My tile, the last tile of the grid on screen. */
    static void openMy(AppHost host) {
        RecyclerView rv = host.view(R.id.rv_main_menu);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); // the grid is taller than the screen
        host.settle();
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.performClick();
        host.passTime(1000);
        assertEquals("MyHomeActivity / MyFragment", host.describe());
    }
}
