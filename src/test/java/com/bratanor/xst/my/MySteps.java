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
        AppHost host = com.bratanor.xst.start.Steps.toLogin();
        com.bratanor.xst.start.Steps.login(host, account, pwd);
        openMy(host);
        return host;
    }

    /** Taps the My tile, the last tile of the grid on screen. */
    static void openMy(AppHost host) {
        RecyclerView rv = host.view(R.id.rv_main_menu);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); // the grid is taller than the screen
        host.settle();
        AppHost.tap(rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView);
        host.passTime(1000);
        assertEquals("MyHomeActivity / MyFragment", host.describe());
    }

    /** Taps the view with this id that is on screen (container screens hold a hidden toolbar of their own too). */
    static void tap(AppHost host, int id) {
        android.view.View v = shown(host.dialog() != null ? host.dialog().getWindow().getDecorView()
                : host.top().getWindow().getDecorView(), id);
        if (v == null) {
            throw new AssertionError("no shown view " + id + " on " + host.describe());
        }
        AppHost.tap(v);
        host.settle();
    }

    private static android.view.View shown(android.view.View v, int id) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = shown(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown TextView on the top screen reads text. */
    static boolean showsText(AppHost host, String text) {
        return hasText(host.top().getWindow().getDecorView(), text);
    }

    private static boolean hasText(android.view.View v, String text) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
