/*
 * Opens class playback in a web page. Both start overloads build the same H5 playback URL from
 * their arguments and the current user id. They launch this activity with the title under
 * "name_key" and the URL under "name_key_2". The toolbar is hidden in landscape.
 */
package com.bratanor.xst.ui.clsreplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bratanor.util.StaticValue;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.common.activity.ProgressWebViewActivity;

@Deprecated
public class ClsReplayWebPlayerActivity extends ProgressWebViewActivity {

    public static void start(Activity context, String liveId, String title,
                             String liveUrl, String name, String time) {
        // time must contain '-'. startTime is the text before the last '-', e.g. "08:00-08:45"
        // gives "08:00". Values are URL-encoded before they are appended to the query.
        String url = StaticValue.sH5ServerHost + "/web/html_app/playback.html" +
                "?id=" + Uri.encode(liveId) +
                "&url=" + Uri.encode(liveUrl) +
                "&name=" + Uri.encode(name) +
                "&title=" + Uri.encode(title) +
                "&time=" + Uri.encode(time) +
                "&startTime=" + Uri.encode(time.substring(0, time.lastIndexOf("-"))) +
                "&userId=" + CurrUserData.getInstance().getUserID();
        // The intent is built from the application context but started from the calling Activity.
        Intent intent = new Intent(context.getApplicationContext(), ClsReplayWebPlayerActivity.class);
        intent.putExtra("name_key", title);
        intent.putExtra("name_key_2", url);
        context.startActivity(intent);
    }

    /**
     * Builds the same URL as the Activity overload and launches through the Fragment. Here too
     * time must contain '-', because lastIndexOf would return -1 and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public static void start(Fragment context, String liveId, String title, String liveUrl, String name, String time) {
        String url = StaticValue.sH5ServerHost + "/web/html_app/playback.html" +
                "?id=" + Uri.encode(liveId) +
                "&url=" + Uri.encode(liveUrl) +
                "&name=" + Uri.encode(name) +
                "&title=" + Uri.encode(title) +
                "&time=" + Uri.encode(time) +
                "&startTime=" + Uri.encode(time.substring(0, time.lastIndexOf("-"))) +
                "&userId=" + CurrUserData.getInstance().getUserID();
        Intent intent = new Intent(context.getContext(), ClsReplayWebPlayerActivity.class);
        intent.putExtra("name_key", title);
        intent.putExtra("name_key_2", url);
        context.startActivity(intent);
    }

    /**
     * Any orientation other than landscape, portrait included, shows the toolbar again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            setToolbarVisibility(false);
        else
            setToolbarVisibility(true);

    }
}
