/*
 * Shows the stored notifications of one module as a vertical list and sends a tapped item on to
 * another screen. The module id comes in as an int extra read in initViews, and lazyLoad then
 * loads that module's rows from NotificationDao into the shared datas list the adapter was built
 * on. When rows exist, the module's unread count is set to zero, and a total over the ids in the
 * module_id resource array is worked out again and posted through EventBus. Taps come back through
 * onItemClick, which switches on the item's module string and, for one code, on the row's content
 * type.
 */
package com.bratanor.xst.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.NotificationDao;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.NotificationDBVo;
import com.bratanor.xst.ui.assess.activity.AssessHomeActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.ProgressWebViewActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonHomeActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonResponseActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonRoomListTeacherActivity;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonRoomListWatchAndPayActivity;
import com.bratanor.xst.ui.mien.activity.MienHomeActivity;
import com.bratanor.xst.ui.my.adapter.MyNoticeListDetailAdapter;
import com.bratanor.xst.ui.parentmeeting.activity.ParentMeetingActivity;
import com.bratanor.xst.ui.videoattendance.activity.VideoAttendanceActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情
 */

public class MyNoticeListDetailActivity extends BaseActivity implements MyNoticeListDetailAdapter.OnItemClickListener {
    private static final String EXTRA_MODULE_ID = "name_key";

    /**
     * Puts moduleId under EXTRA_MODULE_ID. When isExit is true the intent also gets
     * FLAG_ACTIVITY_NEW_TASK, and because this uses setFlags, that is the only flag set.
     */
    public static <T> void startAty(T activity, int moduleId, boolean isExit, int requestCode) {
        Intent intent = new Intent(getContext(activity), MyNoticeListDetailActivity.class);
        intent.putExtra(EXTRA_MODULE_ID, moduleId);
        if (isExit) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startAty(activity, intent, null, null, requestCode);
    }

    private MyNoticeListDetailAdapter mAdapter;
    RecyclerView rv_list;
    /**
     * Created once in initViews and handed to the adapter, so initData must refill this same list,
     * not replace it, for the adapter to see new rows.
     */
    List<NotificationDBVo> datas;
    int moduleId;

    @Override
    public void initViews() {
        datas = new ArrayList<>();
        mToolbar.removeRightBtn();
        mToolbar.setTitle("通知详情");
        // The value is -1 when the extra is missing, and it is then passed unchanged to the DAO
        // and to the unread helper.
        moduleId = getIntent().getIntExtra(EXTRA_MODULE_ID, -1);
        initListView();
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        initData();
    }

    private void initListView() {
        rv_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Every item, whatever its position, gets a 10 dp transparent gap below it.
        rv_list.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = UIUtils.dp2px(10);
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });
        mAdapter = new MyNoticeListDetailAdapter(this, datas, this);
        rv_list.setAdapter(mAdapter);
    }

    private void initData() {
        // Clearing first stops a repeated load from adding the same rows twice.
        datas.clear();
        List<NotificationDBVo> allSelectModuleNotification = NotificationDao.getInstance().getAllSelectModuleNotification(moduleId);
        // A null result leaves datas empty and skips the adapter refresh, so the code falls
        // through to the empty state below.
        if (null != allSelectModuleNotification) {
            datas.addAll(allSelectModuleNotification);
            mAdapter.notifyDataListChanged();
        }
        if (ListUtils.isEmpty(datas)) {
            showEmpty(getString(R.string.content_error_data));
        } else {
            // Unread counts are reset only when there is something to show, so an empty module
            // keeps its counts.
            upReadData();
            showContent();
        }
    }

    /*处理未读*/
    private void upReadData() {
        //处理选中 未读
        if (UnreadHelper.getUnreadNum(moduleId) > 0) {
            UnreadHelper.updateUnread(moduleId, 0);
        }
        //处理全部 未读
        int[] moduleIds = getResources().getIntArray(R.array.module_id);
        int count = 0;
        // Adds up only the positive counts: for example 3, 0 and 2 give 5. The total is stored
        // under 90000 and an UnreadEvent is posted only on the last pass, so an empty array stores
        // and posts nothing.
        for (int i = 0; i < moduleIds.length; i++) {
            if (UnreadHelper.getUnreadNum(moduleIds[i]) > 0) {
                count += UnreadHelper.getUnreadNum(moduleIds[i]);
            }
            if (i == moduleIds.length - 1) {
                UnreadHelper.updateUnread(90000, count);
                EventBus.getDefault().post(new UnreadEvent(90000));
            }
        }
    }


    @Override
    public void onItemClick(int position, int viewType, String moduleId) {
        switch (moduleId) {
            case "1001":
                AssessHomeActivity.startAty(this);
                break;
            case "1002":
            case "10021":
            case "10022":
                ParentMeetingActivity.startAty(MyNoticeListDetailActivity.this);
                break;
            case "1003":
                MicroLessonRoomListTeacherActivity.startAty(this);
                break;
            case "1004":
                MicroLessonRoomListWatchAndPayActivity.startAty(this, false, 1);
                break;
            case "1005":
                MicroLessonRoomListWatchAndPayActivity.startAty(this, false, 0);
                break;
            case "1006":
                MicroLessonResponseActivity.startAty(this, false);
                break;
            case "1007":
                MicroLessonRoomListTeacherActivity.startAty(this);
                break;
            case "1008":
            case "10012":
                MyWalletActivity.startAty(this, -1);
                break;
            case "1009":
                VideoAttendanceActivity.startAty(MyNoticeListDetailActivity.this, -1);
                break;
            case "10010":
            case "10026":
                MienHomeActivity.startAty(this, -1);
                break;
            case "10015":
                // Only this code reads the row itself, taking its content type, id and URL from
                // datas at the tapped position.
                toItemDetail(this, datas.get(position).getContentType(), datas.get(position).getContentId(), datas.get(position).getContentUrl());
                break;
        }
    }

   /*处理跳到相关module*/
    private void toItemDetail(Activity activity, int type, String contentId, String contentUrl) {
        // Type 1, and any value not listed, opens nothing. Type 2 opens the row's URL in the web
        // view activity.
        switch (type) {
            case 1:
                break;
            case 2://url
                ProgressWebViewActivity.startAty(activity, null, contentUrl);
                break;
            case 3:
                // An empty id falls back to the module's home screen. Otherwise the id is
                // converted to an int, with 0 passed as the fallback value.
                if (TextUtils.isEmpty(contentId)) {
                    MicroLessonHomeActivity.startAty(activity, -1);
                } else {
                    MicroLessonDetailActivity.startAty(activity, new MicroLessonDetailConnVo(ObjectUtils.convertToInt(contentId, 0), 0, null), null, -1);
                }
                break;
            case 4:
                if (TextUtils.isEmpty(contentId)) {
                    MienHomeActivity.startAty(activity, -1);
                } else {
                    // A non-empty id goes to MienHelper.checkStatus along with this activity's
                    // common dialog and subscription list.
                    MienHelper.checkStatus(contentId, -1, -1, null, 0, null, getCommonDialog(),  getSubscriptionList(),activity);
                }
                break;
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_notice_list_detail;
    }
}
