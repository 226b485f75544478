/*
 * Shows the stored notifications of one module as a list and sends a tapped item to the screen
 * that matches its type string. The module is an int passed under the "extra_key_date" extra. Each
 * onResume reloads the list from NotificationDao, sets the module's unread count to zero, posts an
 * UnreadEvent when that count was positive, and sets a fresh adapter. Items of type "10015" open
 * content by content type. Content with no id ends the activity with a "Jump" result for the
 * caller, and activity content is first checked over the network while a cancellable wait dialog
 * is shown.
 */
package com.bratanor.xst.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.activity.assess.ClassEvaluationActivity;
import com.bratanor.xst.activity.main.VideoAttendanceActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonDetialActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonResponseActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonRoomListTeacherActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonRoomListWatchAndPayActivity;
import com.bratanor.xst.activity.parentmeeting.ParentMeetingActivity;
import com.bratanor.xst.activity.publics.ProgressWebViewActivity;
import com.bratanor.xst.adapter.MyNoticeListDetialAdapter;
import com.bratanor.xst.dao.NotificationDao;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GlobalDialogHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.NotificationDBVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyNoticeListDetialActivity extends YGFrameBaseActivity implements MyNoticeListDetialAdapter.OnItemClickListener {

    /**
     * Bound by MyNoticeListDetialActivity$$ViewInjector to the view with id rv_list.
     */
    @InjectView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Notifications currently shown, replaced on each reload; onItemClick indexes it by adapter
     * position, so it must match the list the adapter holds.
     */
    List<NotificationDBVo> datas;
    private MyNoticeListDetialAdapter mAdapter;
    /**
     * Module whose notifications are listed; -1 when the extra is absent.
     */
    int moduleId;


    @Override
    protected int tellMeLayout() {
        return R.layout.layout_activity_mynoticelistdetial;
    }

    /**
     * isAddFlags sets FLAG_ACTIVITY_NEW_TASK, which Android requires when context is not an
     * Activity.
     */
    public static void start(Context context, int moduleId, boolean isAddFlags) {
        Intent intent = new Intent(context, MyNoticeListDetialActivity.class);
        intent.putExtra("extra_key_date", moduleId);
        if (isAddFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * Result variant: when a tapped item has an empty id, toItemDetial finishes with RESULT_OK and
     * a "Jump" extra, which the caller receives under requestCode.
     */
    public static void startForResult(Activity context, int moduleId, boolean isAddFlags, int requestCode) {
        Intent intent = new Intent(context, MyNoticeListDetialActivity.class);
        intent.putExtra("extra_key_date", moduleId);
        if (isAddFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews() {
        datas = new ArrayList<>();
        initUI();

    }

    private void initUI() {
        // The progress state stays until initListView calls showContent or showError.
        showProgress();
        getToolBar().removeRightBtn();
        getToolBar().setTitle("通知详情");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in initViews refreshes the list each time the screen comes back
        // to the foreground, for example after an item's target screen closes.
        initListView();
    }

    private void initListView() {
        //获取数据
        moduleId = getIntent().getIntExtra("extra_key_date", -1);

        datas = NotificationDao.getInstance().getAllSelectModuleNotification(moduleId);
        //数据为空显示错误页
        if (ListUtils.isEmpty(datas)) {
            // Returns before the layout manager and adapter are set, so an empty module leaves the
            // list unset and its unread count unchanged.
            showError("");
            return;
        }
        //清除该模块的未读数量
        upReadData();

        //设置LayoutManager
        rv_list.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        // This if governs only the addItemDecoration statement, so the decoration is added once
        // while the adapter below is recreated on every resume; otherwise each resume would stack
        // another gap.
        if (mAdapter == null)
        rv_list.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Each item gets a 10dp bottom gap painted in the F1F1F1 colour.
                decoration.bottom = UIUtils.dp2px(10);
                decoration.decorationColor = UIUtils.getColor(R.color.color_F1F1F1);
                return decoration;
            }
        });

        // The activity is passed as the click listener so taps reach onItemClick.
        mAdapter = new MyNoticeListDetialAdapter(this, datas, this);
        rv_list.setAdapter(mAdapter);
        showContent();

    }

    //更新已读状态
    private void upReadData() {

        int updateNum = UnreadHelper.getUnreadNum(moduleId);
        // The event is posted only when the stored count was positive, so repeat resumes on an
        // already-read module post nothing.
        if (updateNum > 0) {
            UnreadHelper.updateUnread(moduleId, 0);
            sendUploadUnReadMsg();
        }
    }

    //通知未读数变化
    private void sendUploadUnReadMsg() {
        EventBus.getDefault().post(new UnreadEvent(90000));
    }


    @Override
    public void onItemClick(int position, int moduleId, String type) {
        switch (type) {
            case "1001":
                ClassEvaluationActivity.start(this, false);
                break;
            case "1002":
            case "10021":
            case "10022":
                ParentMeetingActivity.start(this, false);
                break;
            case "1003":
                MicroLessonRoomListTeacherActivity.start(this, false);
                break;
            case "1004":
                MicroLessonRoomListWatchAndPayActivity.start(this, true, false, 1);
                break;
            case "1005":
                MicroLessonRoomListWatchAndPayActivity.start(this, true, false, 0);
                break;
            case "1006":
                MicroLessonResponseActivity.start(this, false);
                break;
            case "1007":
                MicroLessonRoomListTeacherActivity.start(this, false);
                break;
            case "1008":
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case "10010":
                Intent intent = new Intent(this, MainActivity.class);
                // Passes dialogResult 25 for MainActivity to act on.
                intent.putExtra("dialogResult", 25);
                startActivity(intent);
                break;
            case "10012":
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case "1009":
                startActivity(new Intent(this, VideoAttendanceActivity.class));
                break;
            case "10015":
                // Reads the clicked row's content type, id and URL from datas, so position must
                // index the same list the adapter displays.
                toItemDetial(this, datas.get(position).getContentType(), datas.get(position).getContentId(),datas.get(position).getContentUrl());
                break;
            case "10011":
                break;
        }
    }

    /**
     * @param activity
     * @param type     2：网页，3：微课详情，4：活动详情
     * @param id       内容id
     * @param contentUrl
     */
    public void toItemDetial(final Activity activity, final int type, final String id,final String contentUrl) {

        // Type 2 opens contentUrl in a web view. For types 3 and 4, an empty or null id returns
        // RESULT_OK with a "Jump" extra holding GlobalDialogHelper's microlesson or activity
        // constant, then finishes. Type 3 with an id opens the microlesson detail, with the id
        // converted by ObjectUtils.convertToInt. Type 4 with an id goes through checkStatus. Other
        // types do nothing.
        switch (type) {
            case 2:
                ProgressWebViewActivity.start(activity,null,contentUrl);
                break;
            case 3:
                if (TextUtils.isEmpty(id)) {
                    Intent data = new Intent();
                    data.putExtra("Jump", GlobalDialogHelper.RESULT_GO_CURRENTITEM_MICROLESSON);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    return;
                }
                MicroLessonDetialActivity.start(activity, new MicrLessonDetialConnVo(ObjectUtils.convertToInt(id, 0), 0, null), null);
                break;
            case 4:

                if (TextUtils.isEmpty(id)) {
                    Intent data = new Intent();
                    data.putExtra("Jump", GlobalDialogHelper.RESULT_GO_CURRENTITEM_ACITIVITY);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    return;
                }

                checkStatus(activity, id);

                break;
            default:
                break;
        }


    }

    private void checkStatus(final Activity activity, final String contentId) {

        // Starts the activity-info request, registers its subscription with the activity, then
        // shows a wait dialog whose cancel unsubscribes the request; the callbacks later replace
        // or dismiss that dialog.
        final Subscription subscription = ActivityHelper.getActivityInfo(contentId, new BaseHttpHelper.DataCallback<ActivityInfoVo>() {
            @Override
            public void onSuccessMain(ActivityInfoVo respVo) {

                // For types 2 and 3, bacStatus 0 or 2 shows an alert in place of the wait dialog.
                // Otherwise only status 0 opens the detail, and any other status just dismisses
                // the dialog. Example: type 2 with bacStatus 1 and status 0 opens the detail.
                if ((respVo.getType() == 2 || respVo.getType() == 3) && respVo.getBacStatus() == 0) {
                    getYGDialog().setAlert("视频审核中").show();
                } else if ((respVo.getType() == 2 || respVo.getType() == 3) && respVo.getBacStatus() == 2) {
                    getYGDialog().setAlert("视频审核未通过").show();
                } else if (respVo.getStatus() == 0) {
                    getYGDialog().dismiss();

                    respVo.setPreviewUrl(respVo.getPreviewUrl());
                    ActivityHelper.startDetail(activity, respVo, -1, -1,null);
                } else {
                    getYGDialog().dismiss();
                }

            }

            @Override
            public void onFail(YGException e) {
                // A request error replaces the wait dialog with the failure message.
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }
}
