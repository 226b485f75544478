package com.bratanor.xst.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratanor.xst.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What a user sees on the top screen (activity, a dialog or popup over it; not what he typed) and taps by its text. */
final class Ui {
    private Ui() {
    }

    private static List<View> roots(AppHost host) {
        List<View> roots = new ArrayList<>();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) {
            roots.add(p.getContentView().getRootView());
        }
        Dialog d = host.dialog();
        if (d != null) {
            roots.add(d.getWindow().getDecorView());
        }
        roots.add(host.top().getWindow().getDecorView());
        return roots;
    }

    private static void collect(View v, List<TextView> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && !(v instanceof android.widget.EditText) && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<TextView> shown(AppHost host) {
        List<TextView> out = new ArrayList<>();
        for (View root : roots(host)) {
            collect(root, out);
        }
        return out;
    }

    /** The texts shown, top dialog first. */
    static List<String> texts(AppHost host) {
        List<String> out = new ArrayList<>();
        for (TextView tv : shown(host)) {
            out.add(tv.getText().toString());
        }
        return out;
    }

    /** Taps the last text shown that equals text: the uppermost of screens stacked in one window. */
    static void tapLast(AppHost host, String text) {
        TextView last = null;
        for (TextView tv : shown(host)) {
            last = tv.getText().toString().equals(text) ? tv : last;
        }
        if (last == null) {
            throw new AssertionError("no \"" + text + "\" on " + host.describe() + ": " + texts(host));
        }
        AppHost.tap(last);
        host.settle();
    }

    /** Taps the first text shown that equals text (its nearest clickable parent, or the list holding its row, takes the tap), then settles. */
    static void tap(AppHost host, String text) {
        for (TextView tv : shown(host)) {
            if (tv.getText().toString().equals(text)) {
                View v = tv;
                while (!v.isClickable() && v.getParent() instanceof View
                        && !(v.getParent() instanceof android.widget.AdapterView)) {
                    v = (View) v.getParent();
                }
                if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int pos = list.getPositionForView(v); // a list row: the list takes the tap
                    list.performItemClick(AppHost.reachable(v), pos, list.getItemIdAtPosition(pos));
                } else {
                    AppHost.tap(v);
                }
                host.settle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" on " + host.describe() + ": " + texts(host));
    }

    /** Taps the view id on the row that shows text (the text's nearest ancestor holding such a view), then settles. */
    static void tapBeside(AppHost host, String text, int id) {
        for (TextView tv : shown(host)) {
            if (tv.getText().toString().equals(text)) {
                for (View v = tv; v.getParent() instanceof View; v = (View) v.getParent()) {
                    View target = v.findViewById(id);
                    if (target != null) {
                        AppHost.tap(target);
                        host.settle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no \"" + text + "\" on " + host.describe() + ": " + texts(host));
    }
}
