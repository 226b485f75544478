/*
 * Drives PullToRefreshRecyclerView with synthetic drags inside a real activity and counts the
 * listener calls. A long pull down starts one refresh and a long pull up starts one load-more.
 * Each stays active until its complete call. A short pull does nothing. Once there is no more
 * data, load-more stops firing. Refreshes started from code wait for their delay on the main
 * looper.
 */
package com.bratanor.widget.tkrefreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The list screens' refresh: a pull down refreshes, a pull up loads more, each ends on complete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TwinklingRefreshLayoutTest {
    /**
     * Rebuilt for each test by setUp, so the counters below always start at zero.
     */
    private PullToRefreshRecyclerView mLayout;
    /**
     * Counts calls to onPullDownToRefresh and onPullUpToRefresh; the tests compare them after each
     * drag.
     */
    private int mRefreshes;
    private int mLoads;

    @Before
    public void setUp() {
        // A real activity gives the layout a window, so measure, layout and posted work run as in
        // the app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mLayout = new PullToRefreshRecyclerView(activity);
        activity.setContentView(mLayout);
        mLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                mRefreshes++;
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mLoads++;
            }
        });
    }

    /**
     * Sends down, a move of a tenth of the distance, the full move and up, 10 ms apart. A negative
     * distance, such as 600 to 0, is a pull up.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        mLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        mLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) / 10, 0));
        mLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        mLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullDownRefreshesOnceUntilCompleted() {
        drag(0, 600);
        assertEquals(1, mRefreshes);
        assertTrue(mLayout.isRefreshing());
        // While still refreshing, a second pull must not call the listener again.
        drag(0, 600);
        assertEquals(1, mRefreshes);

        mLayout.onPullDownRefreshComplete();
        // Lets two seconds of main-looper time pass so the posted work after the complete call
        // runs before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(mLayout.isRefreshing());
        drag(0, 600);
        assertEquals(2, mRefreshes);
    }

    @Test
    public void shortPullDoesNotRefresh() {
        // A 40 px pull is expected to stay under the distance that starts a refresh.
        drag(0, 40);
        assertEquals(0, mRefreshes);
    }

    @Test
    public void pullUpLoadsMoreUntilThereIsNoMoreData() {
        // Dragging from 600 up to 0 is a pull up and starts one load-more.
        drag(600, 0);
        assertEquals(1, mLoads);
        mLayout.onPullUpRefreshComplete();
        assertFalse(mLayout.isLoadingmore());

        // With no more data, both a pull up and the direct startLoadMore call leave the count at
        // 1.
        mLayout.setHasMoreData(false);
        drag(600, 0);
        mLayout.startLoadMore();
        assertEquals(1, mLoads);
    }

    @Test
    public void refreshStartedInCodeCallsTheListenerAfterTheDelay() {
        // The listener is posted with a 100 ms delay: none before idling, one after 150 ms.
        mLayout.doPullRefreshing(true, 100);
        assertEquals(0, mRefreshes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(1, mRefreshes);
    }
}
