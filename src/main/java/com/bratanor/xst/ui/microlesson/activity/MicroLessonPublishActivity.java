/*
 * Collects a clipped lesson's title, introduction, knowledge points, publish scope, grade,
 * subject, price and free audience, then publishes it. getCuttingDetial reads the
 * MicroLessonCuttingVo extra and seeds microLessonPulishVo. A new clip loads the
 * scope/grade/subject tree straight away through loader 21; an edit first fetches the lesson's
 * edit data. initTag then builds four group rows in a fixed order for the expandable list adapter:
 * scope, grade, subject, free switch. Publishing runs publishData, checkData, uploadCover, handler
 * message 1, uploadData and, when needed, uploadVideo. It ends in changeToPublish or loader 18,
 * then finishResultData. The selection indices, the group list and the publish VO are shared by
 * all of these steps.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.SwitchSelectMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UploadProgressEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetCoverOrOpeningListHelper;
import com.bratanor.xst.helper.MNUploadHelper;
import com.bratanor.xst.helper.MicroLessonDataHelper;
import com.bratanor.xst.helper.OSSHelper;
import com.bratanor.xst.helper.loader.MicroLessonLessonPublishLoader;
import com.bratanor.xst.model.DraftDetailsVo;
import com.bratanor.xst.model.MicroLessonGrandSublistVo;
import com.bratanor.xst.model.MicroLessonPublishListVo;
import com.bratanor.xst.model.MicroLessonCuttingVo;
import com.bratanor.xst.model.MicrolessonEditVo;
import com.bratanor.xst.model.MicrolessonPointVo;
import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.model.OpeningVo;
import com.bratanor.xst.model.OpeningVoList;
import com.bratanor.xst.model.request.MicroLessonGrandSublistRequest;
import com.bratanor.xst.model.request.MicroLessonPulishRequest;
import com.bratanor.xst.model.request.MicroLessonPulishVo;
import com.bratanor.xst.model.request.PointRequest;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.ui.common.activity.SelectCoverListActivity;
import com.bratanor.xst.ui.dialog.MicrolessonOpeningListDialog;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonPopAdapter;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonPublishListAdapter;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.utils.StringUtils;
import com.bratanor.ygbase.view.YGFullscreenPlayerActivity;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * 剪辑微课发布页面
 */
public class MicroLessonPublishActivity extends YGFrameBaseActivity implements LoaderManager.LoaderCallbacks<String>,
        MicroLessonPopAdapter.OnItemDataListener, MicroLessonPublishListAdapter.OnItemDataListener, View.OnClickListener, Handler.Callback {

    private static final String TAG = MicroLessonPublishActivity.class.getSimpleName();
    /**
     * Request code passed to the cover picker in onClick and matched again in onActivityResult.
     */
    private static final int REQUEST_GET_COVER = 1;
    @InjectView(R.id.elv_classcomment_rate)
    ExpandableListView elvClasscommentRate;//二级列表
    /**
     * formType comes from the incoming MicroLessonCuttingVo and decides only where
     * finishResultData sends the user after a successful publish.
     */
    public static final int FORMTYPE_REPALY = 0;//回放转的
    public static final int FORMTYPE_DRAFTBOX = 1;//草稿箱的
    public static final int FORMTYPE_HOME = 2;//主页学生和家长、主页教师和管理员
    public static final int FORMTYPE_PUBLISHED = 3;//已发布、已发布数据编辑发布的
    /**
     * Set from the intent in getCuttingDetial and read again later for the video length, record
     * type and adapter refreshes.
     */
    private MicroLessonCuttingVo microlessonCuttingVo;//剪辑对象
    /**
     * Collects class id, source url, cut times and start/end times before publishing; setData
     * replaces it when draft details arrive, and checkData refuses to publish while it is null.
     */
    private MicroLessonPulishVo microLessonPulishVo;//发布对象
    private String clsRecId;
    private int formType;
    private int recordType;
    private String lessonId;
    private List<MicrolessonPointVo> microlessonPointVos;//微课知识点
    private PopupWindow popupWindow;//弹出的popwindow
    private MicroLessonPopAdapter microLessonPopAdapter;//pop适配器
    private MicroLessonPublishListAdapter mMicroLessonPublishListAdapter;//二级列表适配器
    private TextView tvCurrentdivided;//当前分配的是否免费
    private List<MicroLessonSearchVo.SubjectBean> subjectBeans = new ArrayList<>();//本地接口获取课程名称
    private List<MicroLessonSearchVo.GradeBean> gradeBeans = new ArrayList<>();//本地接口获取年级名称
    /**
     * Rows are added as scope (0), grade (1), subject (2), free switch (3); getChild(1/2, …) and
     * list.get(3) rely on this order.
     */
    private List<MicroLessonPublishListVo> microLessonPublishListVos = new ArrayList<>();//二级列表
    /**
     * Parsed from loader 21: one entry per publish scope, each holding its grades, each grade
     * holding its subjects.
     */
    private List<MicroLessonGrandSublistVo> microllessonSearchVos;//二级列表Vo
    MicrolessonOpeningListDialog mDialog;
    private EditText etInputCourseContent, etInputPoint;//课程介绍、知识点输入框
    private int gradeId;
    private String gradeName, pushTimes;
    private int subjectId, shareType;
    private String subjectName;
    private EditText etInputSourceName;
    MicrolessonEditVo microlessonEditVo;//编辑微课对象
    int openingId;//片头Vo的id
    SwitchSelectMenuDialog mSelectDialog;
    /**
     * Despite the names, isSelectShareType is an index into microllessonSearchVos, isSelectGrade
     * an index into that scope's grade list, and isSelectSubject an index into that grade's
     * subject list.
     */
    int mSelectedPos, isSelectGrade = 0, isSelectSubject = 0, isSelectShareType = 0;//年级和科目是否被选中
    /**
     * Index in microllessonSearchVos of the entry whose scope is 1, 2 or 3; filled by
     * setTypeBeensData(-1), and it stays 0 when the tree has no such scope.
     */
    public int chinaTypePosition = 0, schoolTypePosition = 0, classTypePosition = 0;//全国、校级、班级权限的标志，用于记录该position
    /**
     * Stays -1 until setTypeBeensData(-1) picks the scope to show; checkData() requires the tree
     * to be longer than this index.
     */
    int selectedPosition = -1;//用于记录当前选择的类型在集合中的位置
    List<OpeningVo> openingVoList = new ArrayList<>();//片头Vo列表
    /**
     * Group ids 1 to 4 are the values switched on in checkData and passed back as the type in
     * onItemOnclick.
     */
    MicroLessonPublishListVo shareTypes = new MicroLessonPublishListVo(1, "发布范围", 0);//发布范围
    MicroLessonPublishListVo grades = new MicroLessonPublishListVo(2, "年级", 0);//年级
    MicroLessonPublishListVo subjects = new MicroLessonPublishListVo(3, "科目", 0);//科目
    MicroLessonPublishListVo switchs = new MicroLessonPublishListVo(4, "是否免费", 1);//是否免费
    /**
     * pushTimes holds comma-separated second offsets copied from DevCutTimeStr in initTag;
     * addCuttingTime turns them into time pairs.
     */
    String lastPoint, inputPoint, sourceName, sourcePrice, courseContent, localFileUrl, coverPath;
    TextView tvOpeningtitle, tvSourceLength;//片头标题、视频时长
    FrameLayout flContent;//封面
    TextView tvCover;//上传封面按钮
    /**
     * freeCrowd codes are 1 class, 2 school, 3 none; isFreeTeacher is 1 when teachers of this
     * school watch free and 0 otherwise.
     */
    int freeCrowd = 3, isFreeTeacher = 1;
    /**
     * isNeedUpload is set by displayCover and is true only for a picker result of type 1, which
     * makes uploadCover send the file before publishing.
     */
    boolean isFree = true, isEditext, isNeedUpload = false;
    /**
     * Carries the cover-upload outcome to handleMessage: 1 continues to uploadData, 0 reports the
     * failure.
     */
    private SafeHandler mSafeHandler = new SafeHandler(this);


    /**
     * 检测数据
     */
    private boolean checkData(String sourceName, String sourcePrice, String content, String point) {
        // Reads the adapter's current rows rather than the field, because the adapter holds what
        // the user last saw and picked.
        List<MicroLessonPublishListVo> datas = mMicroLessonPublishListAdapter.getList();
        // Fewer than three rows, or no publish VO, means the scope tree never loaded, so this is
        // reported as a network problem.
        if (ListUtils.isEmpty(datas) || datas.size() < 3 || microLessonPulishVo == null) {
            T.show("网络异常，请检查网络");
            return false;
        } else {
            if (TextUtils.isEmpty(sourceName)) {
                T.show("请填写课程名称");
                return false;
            } else if (sourceName.length() > 20) {
                T.show("课程标题最多输入20个文字");
                return false;
            }
            // Every selection group must have a chosen name; the free-audience group counts only
            // for a paid lesson with a price entered, and never for class scope.
            for (int i = 0; i < datas.size(); i++) {
                switch (datas.get(i).getGroupId()) {
                    case 1://发布范围
                        if (TextUtils.isEmpty(datas.get(i).getSelectedName())) {
                            T.show("请选择发布范围");
                            return false;
                        }
                        break;
                    case 2://年级
                        if (TextUtils.isEmpty(datas.get(i).getSelectedName())) {
                            T.show("请选择年级");
                            return false;
                        }
                        break;
                    case 3://科目
                        if (TextUtils.isEmpty(datas.get(i).getSelectedName())) {
                            T.show("请选择科目");
                            return false;
                        }
                        break;
                    case 4://免费人群
                        // Example: isFree false, price "10", empty free-audience row and shareType
                        // 2 blocks publishing; the same state with shareType equal to
                        // PUBLISH_TYPE_CLASSES passes.
                        if (!isFree && !TextUtils.isEmpty(sourcePrice) && TextUtils.isEmpty(datas.get(i).getSelectedName())) {
                            if (shareType != MicroLessonGrandSublistVo.PUBLISH_TYPE_CLASSES) {
                                T.show("请选择免费人群");
                                return false;
                            }
                        }
                        break;
                }
            }
            // The text checks run only after every group has passed, so the user sees one message
            // at a time, in this order.
            if (TextUtils.isEmpty(content)) {
                T.show("请输入课程介绍");
                return false;
            } else if (content.length() > 120) {
                T.show("课程介绍最多输入120个文字");
                return false;
            } else if (TextUtils.isEmpty(point)) {
                T.show("请填写与课程相关的知识点");
                return false;
            } else if (!isFree && TextUtils.isEmpty(sourcePrice)) {
                T.show("请设置价格");
                return false;
            } else if (!isFree && !TextUtils.isEmpty(sourcePrice) && ObjectUtils.convertToInt(sourcePrice, 0) <= 0) {
                T.show("请设置大于0的数字");
                return false;
            }
            // The trimmed inputs are stored only after every check passes; uploadData reads these
            // fields, not the edit texts.
            this.sourceName = sourceName;
            this.sourcePrice = sourcePrice;
            this.courseContent = content;
            this.inputPoint = point;
            return true;
        }
    }

    /**
     * 发布
     */
    public void publishData() {
        String sourceName = etInputSourceName.getText().toString().trim();
        // Key 3 holds the price row; initTag fills the same key from the edit data.
        String sourcePrice = mMicroLessonPublishListAdapter.getLessonData(3);
        String college = etInputCourseContent.getText().toString().trim();
        String point = etInputPoint.getText().toString().trim();
        if (checkData(sourceName, sourcePrice, college, point)) {
            uploadCover();
        }
    }

    private void uploadCover() {
        // A cover that was not picked as a local file skips the upload and goes straight on
        // through handler message 1.
        if (!isNeedUpload) {
            mSafeHandler.sendEmptyMessage(1);
            return;
        }
        // Both outcomes are routed through the handler, so uploadData always starts from
        // handleMessage.
        final OSSAsyncTask task = OSSHelper.uploadLocal(coverPath, new OSSHelper.Listener() {
            @Override
            public void onSuccess(String url) {
                if (!TextUtils.isEmpty(url)) {
                    getYGDialog().dismiss();
                    // The uploaded url replaces the local path, so the request later sends the
                    // remote cover.
                    coverPath = url;
                    mSafeHandler.sendEmptyMessage(1);
                } else {
                    getYGDialog().dismiss();
                    mSafeHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailed(String errCode) {
                L.e(TAG, "封面上传失败");
                getYGDialog().dismiss();
                mSafeHandler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(double progress) {
            }
        });
        //弹框
        getYGDialog().setWait("封面上传中...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null) task.cancel();
            }
        }).show();

    }

    /**
     * 转发布
     */
    private void changeToPublish(MicroLessonPulishRequest request) {
        // Used only for editing an existing lesson; the subscription is added to the activity's
        // list like every other request here.
        Subscription subscription = MicroLessonDataHelper.publishEditLessonData(request, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String data) {
                T.show("发布成功");
                // The event message is sent before finishResultData, which then decides where the
                // user goes next.
                EventTools.sendEventMessage(90002);
                finishResultData();
            }

            @Override
            public void onFail(CommonException e) {
                T.show("发布失败");
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * 添加到剪辑的时间点
     */
    private String addCuttingTime() {
        // Returns null when there are no cut times, and also when the start time fails to parse,
        // discarding any pairs already built.
        String pushTime = null;
        if (!TextUtils.isEmpty(pushTimes)) {
            StringBuilder builder = new StringBuilder();
            // Offsets alternate start and end: an even index is followed by "," and an odd one by
            // ";". For example, "10,70,100,130" gives start+10s,start+70s;start+100s,start+130s;
            // in dateFormater6 form.
            String[] srr = pushTimes.split(",");
            String time;
            for (int i = 0; i < srr.length; i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // The start time must be in yyyy-MM-dd HH:mm:ss form; the offset is added to
                    // it in milliseconds.
                    Date currentTime = sdf.parse(microLessonPulishVo.getStartTime());
                    // A non-numeric offset converts to 0 and so yields the start time itself.
                    time = DateUtil.dateFormat(currentTime.getTime() + ObjectUtils.convertToInt(srr[i], 0) * 1000, DateUtil.dateFormater6);
                    builder.append(time);
                    if (i % 2 == 0) {
                        builder.append(",");
                    } else {
                        builder.append(";");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return pushTime;
                }
            }
            pushTime = builder.toString();
        }
        return pushTime;
    }


    @Override
    protected void initViews() {
        // Header and footer are attached before initListView sets the adapter, since older
        // platform versions reject ListView header views added after setAdapter.
        getToolBar().setTitle(getString(R.string.publish_microlesson));
        showProgress();
        initHeader();
        initFooter();
        initListView();
        initEvent();
        // Must run after initHeader, because it writes to the header's length text, opening title
        // and cover frame.
        getCuttingDetial();//剪辑对象
        initPop();//初始化查看知识点的弹框
    }

    private void initFooter() {
        // The footer holds the publish button and the current-division text that loader 31 fills
        // in.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_microlessonpublish_footer, elvClasscommentRate, false);
        tvCurrentdivided = ((TextView) view.findViewById(R.id.tv_currentdivided));
        view.findViewById(R.id.bt_publish).setOnClickListener(this);
        elvClasscommentRate.addFooterView(view);

    }

    /**
     * 获取到上一个activity传递过来的参数
     */
    private void getCuttingDetial() {
        // The key must match the one written by start and startForResult.
        microlessonCuttingVo = this.getIntent().getParcelableExtra("extra_key_date3");
        clsRecId = microlessonCuttingVo.getClsRecId();
        formType = microlessonCuttingVo.getFormType();
        recordType = microlessonCuttingVo.getRecordType();
        lessonId = microlessonCuttingVo.getLessonId();
        microLessonPulishVo = new MicroLessonPulishVo();
        microLessonPulishVo.setClsName(microlessonCuttingVo.getClsName());
        microLessonPulishVo.setRecordType(microlessonCuttingVo.getRecordType());
        microLessonPulishVo.setRecordStatus(microlessonCuttingVo.getRecordStatus());
        microLessonPulishVo.setDraftId(microlessonCuttingVo.getDraftId());
        // isEditext picks the data source: a new clip copies its fields here, while an edit waits
        // for the lesson's edit data.
        isEditext = microlessonCuttingVo.isEditext();
        tvSourceLength.setText(microlessonCuttingVo.getLength());
        // The initial cover is marked as not needing upload, so an untouched cover is published by
        // its existing path.
        displayCover(microlessonCuttingVo.getCoverUrl(), false);
        if (!isEditext) {
            // A non-numeric class id becomes -1.
            microLessonPulishVo.setClsId(ObjectUtils.convertToInt(microlessonCuttingVo.getClsId(), -1));
            microLessonPulishVo.setSourceUrl(microlessonCuttingVo.getSourceUrl());
            microLessonPulishVo.setDevCutTimeStr(microlessonCuttingVo.getDevCutTimeStr());
            microLessonPulishVo.setStartTime(microlessonCuttingVo.getStartTime());
            microLessonPulishVo.setEndTime(microlessonCuttingVo.getEndTime());
            getSearchClassData(recordType);
            tvOpeningtitle.setVisibility(View.VISIBLE);
            // Openings are offered only for new clips; for edits the title is INVISIBLE, so its
            // click handler cannot be reached.
            getOpeningVoList();//请求接口、获取片头
        } else {
            tvOpeningtitle.setVisibility(View.INVISIBLE);
            getEditLessonData(lessonId);//剪辑微课对象
        }


    }

    private void getOpeningVoList() {
        Subscription subscription = GetCoverOrOpeningListHelper.getOpeningList(new BaseHttpHelper.DataCallback<OpeningVoList>() {
            @Override
            public void onSuccessMain(OpeningVoList data) {
                // Refills the same list instance that showOpeningListDialog passes to the dialog;
                // on failure the list just stays empty.
                openingVoList.clear();
                openingVoList.addAll(data.getOpeningList());
            }

            @Override
            public void onFail(CommonException e) {

            }
        });
        addToSubscriptionList(subscription);
    }

    private void getEditLessonData(String lesId) {
        Subscription subscription = MicroLessonDataHelper.getEditLessonData(lesId, new BaseHttpHelper.DataCallback<MicrolessonEditVo>() {
            @Override
            public void onSuccessMain(MicrolessonEditVo data) {
                // Stored before the tree loads, so setTypeBeensData, initSelectedListData and
                // initTag can preselect scope, grade and subject from it.
                microlessonEditVo = data;
                microLessonPulishVo.setClsId(data.getClsId());
                clsRecId = data.getClsRecId();
                microLessonPulishVo.setSourceUrl(data.getVideoUrl());
                microLessonPulishVo.setDevCutTimeStr(data.getDevCutTimeStr());
                microLessonPulishVo.setStartTime(data.getStartTime());
                microLessonPulishVo.setEndTime(data.getEndTime());
                tvOpeningtitle.setText(data.getOpeningTitle());
                getSearchClassData(recordType);//获取二级列表数据
            }

            @Override
            public void onFail(CommonException e) {
                showError("网络异常，请检查网络");
            }
        });
        addToSubscriptionList(subscription);

    }

    @Override
    public void onDestroy() {
        if (mDialog != null) {
            // Only exists once the opening dialog has been shown; its video is released before the
            // activity is torn down.
            mDialog.releaseVideo();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mDialog != null) {
            // Stops the opening preview video whenever the screen leaves the foreground.
            mDialog.stopVideo();
        }
        super.onPause();
    }

    private void initListView() {
        // Removes the default expand arrow from each group.
        elvClasscommentRate.setGroupIndicator(null);
        mMicroLessonPublishListAdapter = new MicroLessonPublishListAdapter(UIUtils.getContext(), microLessonPublishListVos, microlessonCuttingVo, this);
        elvClasscommentRate.setAdapter(mMicroLessonPublishListAdapter);
    }

    private void initHeader() {
        View header = LayoutInflater.from(getApplicationContext()).inflate(R.layout.microlesson_header, elvClasscommentRate, false);
        tvOpeningtitle = ((TextView) header.findViewById(R.id.tv_openingtitle));
        tvSourceLength = ((TextView) header.findViewById(R.id.tv_source_length));
        tvCover = ((TextView) header.findViewById(R.id.tv_cover));
        flContent = ((FrameLayout) header.findViewById(R.id.fl_content));
        tvOpeningtitle.setOnClickListener(this);
        tvCover.setOnClickListener(this);
        etInputSourceName = ((EditText) header.findViewById(R.id.et_input_source_name));
        TextView tvSourceDesc = ((TextView) header.findViewById(R.id.tv_source_desc));
        TextView tvInputSourceNameDesc = ((TextView) header.findViewById(R.id.tv_input_source_name_desc));
        etInputCourseContent = ((EditText) header.findViewById(R.id.et_input_course_content));
        TextView tvCourseContentDesc = ((TextView) header.findViewById(R.id.tv_course_content_desc));
        TextView tvInputCourseContentDesc = ((TextView) header.findViewById(R.id.tv_input_course_content_desc));
        etInputPoint = ((EditText) header.findViewById(R.id.et_input_point));
        // Every non-empty change triggers a knowledge-point lookup; searchPoint drops repeats and
        // empty segments.
        etInputPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    searchPoint(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInputCourseContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Shows "n/120"; above the limit the count is highlighted and a warning shown,
                    // for example 125 characters gives "125/120" with "125" coloured. Publishing
                    // is still blocked separately in checkData.
                    if (s.length() > 120) {
                        StringUtils.StringInterceptionChange(tvCourseContentDesc, s.length() + "/120", "" + s.length(), UIUtils.getColor(com.bratanor.xst.R.color.color_ff6f39), 0);
                        tvInputCourseContentDesc.setVisibility(View.VISIBLE);
                    } else {
                        tvCourseContentDesc.setText(s.length() + "/120");
                        tvInputCourseContentDesc.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvCourseContentDesc.setText("0/120");
                    tvInputCourseContentDesc.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInputSourceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Same counter for the 20-character title: "n/20", highlighted with a warning
                    // above 20.
                    if (s.length() > 20) {
                        StringUtils.StringInterceptionChange(tvSourceDesc, s.length() + "/20", "" + s.length(), UIUtils.getColor(com.bratanor.xst.R.color.color_ff6f39), 0);
                        tvInputSourceNameDesc.setVisibility(View.VISIBLE);
                    } else {
                        tvSourceDesc.setText(s.length() + "/20");
                        tvInputSourceNameDesc.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvSourceDesc.setText("0/20");
                    tvInputSourceNameDesc.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        elvClasscommentRate.addHeaderView(header);
    }

    /**
     * 获取二级列表数据
     */
    private void getSearchClassData(int recordType) {
        // Loader 21 fetches the scope tree; onLoadFinished destroys each loader, so initLoader
        // starts a fresh request every time.
        MicroLessonGrandSublistRequest request = new MicroLessonGrandSublistRequest(recordType);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        getSupportLoaderManager().initLoader(21, bundle, this);
    }

    @Override
    public void onItemOnclick(int type, int groupPosition, int childPosition) {
        // Taps on a row with no options, or on a stale index, are ignored.
        if (getChild(groupPosition, childPosition) == null) {
            return;
        }
        switch (type) {
            case 1://发布范围
                // TypeBean ids 1 to 3 equal the scope values set in setTypeBeensData, so the id is
                // the scope itself.
                shareType = getChild(groupPosition, childPosition).getId();
                break;
            case 2://年级
                gradeId = getChild(groupPosition, childPosition).getId();
                gradeName = getChild(groupPosition, childPosition).getName();
                break;
            case 3://科目
                subjectId = getChild(groupPosition, childPosition).getId();
                subjectName = getChild(groupPosition, childPosition).getName();
                break;
        }
        elvClasscommentRate.collapseGroup(groupPosition);
        L.e("wwz", "onItemOnclick  groupPosition:  " + groupPosition + " childPosition : " + childPosition);
        // A scope change rebuilds every group: grades and subjects are cleared and refilled from
        // the chosen scope's tree entry.
        if (type == 1) {
            initSelectSubect();
            microLessonPublishListVos.clear();
            gradeBeans.clear();
            subjectBeans.clear();
            setTypeBeensData(childPosition);
            // getPostion maps the tapped option to its index in the tree; for example, with a tree
            // ordered [school, class], tapping the class option gives index 1.
            initListData(((MicroLessonPublishListVo.TypeBean) shareTypes.getType().get(childPosition)).getPostion());
            microLessonPublishListVos.add(shareTypes);
            setGradeBeansData();
            setSubjectBeansData();
            // The free audience resets to the first entry of the new scope's option array and is
            // mapped back to its freeCrowd code.
            String freeShareStatment = setFreeShareData(shareType)[0];//免费人群文字
            if (freeShareStatment.equals(UIUtils.getString(R.string.text_school_free_share))) {//学校
                freeCrowd = 2;
            } else if (freeShareStatment.equals(UIUtils.getString(R.string.text_class_free_share))) {//班级
                freeCrowd = 1;
            } else if (freeShareStatment.equals(UIUtils.getString(R.string.text_all_no_free_share))) {//无
                freeCrowd = 3;
            }
            if (isFreeTeacher == 1) {
                switchs.setSelectedName("本校老师免费，" + freeShareStatment);
            } else {
                switchs.setSelectedName("本校老师不免费，" + freeShareStatment);
            }
            microLessonPublishListVos.add(switchs);
            if (checkData()) {
                initPushData();
                // Key 5 carries the scope id to the adapter; it is rewritten only on a scope
                // change.
                mMicroLessonPublishListAdapter.setLessonData(5, "" + shareType);//发布范围id
                mMicroLessonPublishListAdapter.initSelectedItem(isSelectShareType, isSelectGrade, isSelectSubject);
                mMicroLessonPublishListAdapter.setList(microLessonPublishListVos, microlessonCuttingVo);
            } else {
                showError("网络异常，请检查网络");
            }
        } else if (type == 2) {
            initSelectSubect();
            microLessonPublishListVos.clear();
            subjectBeans.clear();
            getSpecifiedGradeData(childPosition);
            setTypeBeensData(childPosition);
            microLessonPublishListVos.add(shareTypes);
            setGradeBeansData();
            setSubjectBeansData();
            microLessonPublishListVos.add(switchs);
            if (checkData()) {
                initPushData();
                mMicroLessonPublishListAdapter.initSelectedItem(isSelectShareType, isSelectGrade, isSelectSubject);
                mMicroLessonPublishListAdapter.setList(microLessonPublishListVos, microlessonCuttingVo);
            } else {
                showError("网络异常，请检查网络");
            }
        }
    }

    private boolean checkData() {
        // True when group rows exist and selectedPosition indexes into the tree.
        return !ListUtils.isEmpty(microLessonPublishListVos) && microllessonSearchVos.size() > selectedPosition;
    }

    /**
     * 获取选中年级下的科目
     */
    private void getSpecifiedGradeData(int childPosition) {
        // The subject selection resets to 0 and then moves to the last subject the server marks as
        // selected.
        isSelectGrade = childPosition;
        isSelectSubject = 0;
        MicroLessonGrandSublistVo.ListBean listBeanX = microllessonSearchVos.get(isSelectShareType).getList().get(childPosition);
        for (int k = 0; k < listBeanX.getMicroLessonRespSubs().size(); k++) {
            MicroLessonGrandSublistVo.ListBean.MicroLessonRespSubsBean microLessonRespSubsBean = listBeanX.getMicroLessonRespSubs().get(k);
            MicroLessonSearchVo.SubjectBean subjectBean = new MicroLessonSearchVo.SubjectBean("" + microLessonRespSubsBean.getSubId(), microLessonRespSubsBean.getSubName());
            subjectBeans.add(subjectBean);
            if (microLessonRespSubsBean.getIsSelect()) {
                isSelectSubject = k;
            }
        }
    }

    private void initSelectSubect() {
        // Check states in the adapter are cleared only once the full group set exists.
        if (microLessonPublishListVos.size() >= 3) {
            mMicroLessonPublishListAdapter.cleanCheckViewStatus();
        }
    }


    @OnClick({R.id.tv_openingtitle, R.id.tv_cover, R.id.fl_content, R.id.bt_publish})
    @Optional
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Plays localFileUrl, the source url that initTag copied, in the full-screen player.
            case R.id.fl_content://播放封面
                Intent intent = new Intent(this, YGFullscreenPlayerActivity.class);
                intent.putExtra("evu", localFileUrl);
                startActivity(intent);
                break;
            case R.id.tv_openingtitle://选择片头
                showOpeningListDialog();
                break;
            case R.id.tv_cover://选择封面
                SelectCoverListActivity.startAty(this, 1, REQUEST_GET_COVER);
                break;
            case R.id.bt_publish://点击发布
                publishData();
                break;
        }
    }

    private void showOpeningListDialog() {
        // A new dialog is built on every tap, seeded with the previously chosen index; openingId
        // stays 0 until an opening is picked.
        mDialog = new MicrolessonOpeningListDialog(this, openingVoList, mSelectedPos, new MicrolessonOpeningListDialog.Callback() {
            @Override
            public void selectedOpening(int selected, OpeningVo openingVo) {
                mSelectedPos = selected;
                openingId = openingVo.getOpeningId();
                tvOpeningtitle.setText(openingVo.getOpeningTitle());
            }
        });
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GET_COVER:
                    // A type 1 result is a local file that uploadCover must send first; any other
                    // type is published by its path as it is.
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        int type = data.getIntExtra("type", 0);
                        displayCover(path, type == 1);
                    }
                default:
                    break;
            }
        }
    }

    private void displayCover(String path, final boolean isNeedUpload) {
        // The image is drawn as the frame's background rather than into an ImageView.
        Glide.with(this).load(path).into(new ViewTarget<View, Drawable>(flContent) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                this.view.setBackground(resource.getCurrent());
            }
        });
        // The path and flag are stored at once, not when the image arrives, so publishing straight
        // after picking still uses the new cover.
        this.coverPath = path;
        this.isNeedUpload = isNeedUpload;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                T.show("上传封面失败");
                break;
            case 1:
                uploadData();
                break;
        }
        // Returning false leaves the message not marked as handled by this callback.
        return false;
    }

    private void uploadData() {
        // A video recorded on the phone is still a local file: it goes up first, and its play url is published.
        String source = microLessonPulishVo.getSourceUrl();
        // After uploadVideo succeeds, the source becomes the play url, so the second pass gets
        // past this check.
        if (!TextUtils.isEmpty(source) && !source.startsWith("http")) {
            uploadVideo(source);
            return;
        }
        MicroLessonPulishRequest request = new MicroLessonPulishRequest();
        request.setLessonId(lessonId);//课程ID
        request.setClsId(microLessonPulishVo.getClsId() + "");
        request.setClsName(microLessonPulishVo.getClsName());
        request.setEndTime(microLessonPulishVo.getEndTime());
        request.setStartTime(microLessonPulishVo.getStartTime());
        request.setDraftId(microLessonPulishVo.getDraftId());
        request.setSourceUrl(microLessonPulishVo.getSourceUrl());
        request.setRecordType(microLessonPulishVo.getRecordType());
        request.setGradeId(gradeId + "");
        request.setSubjectId(subjectId + "");
        request.setLessonName(sourceName);
        request.setGradeName(gradeName);
        request.setSubjectName(subjectName);
        // Any scope other than class maps to range type 4.
        request.setRangeType(shareType == MicroLessonGrandSublistVo.PUBLISH_TYPE_CLASSES ? 3 : 4);//3 班级 4 学校
        request.setkldPoint(inputPoint);
        request.setDevCutTimeStr(addCuttingTime());
        request.setInstroduction(courseContent);
        request.setRecordStatus(microLessonPulishVo.getRecordStatus());
        // A non-numeric record id is sent as "-1".
        request.setClsRecId(ObjectUtils.convertToInt(clsRecId, -1) + "");//班级录播课Id
        request.setLength(microlessonCuttingVo.getLength());//videoUrlLength
        // A free lesson always sends freeCrowd 3 and writes it back, so an audience chosen while
        // the lesson was paid is dropped.
        if (isFree) {
            request.setIsFree(1);//1免费 0收费
            this.freeCrowd = 3;
        } else {
            request.setIsFree(0);
        }
        request.setFreeCrowd(freeCrowd);//1班级 2校级 3无 默认
        request.setIsTeacherFree(isFreeTeacher);//本校老师免费 1免费 0不免费
        request.setPrice(ObjectUtils.convertToInt(sourcePrice, 0) + "");//元
        request.setCoverUrl(coverPath);
        request.setOpeningId(openingId);

        // Edits of an existing lesson go through the HTTP helper; new clips and drafts go through
        // loader 18, and both paths end in finishResultData.
        if (isEditext && microlessonEditVo != null) {
            changeToPublish(request);//转发布
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("name_key", request);
            getSupportLoaderManager().initLoader(18, bundle, this);
        }
    }

    private void uploadVideo(String path) {
        MNUploadHelper.FileBean bean = new MNUploadHelper.FileBean();
        bean.path = path;
        getYGDialog().setWait("视频上传中...", null).show();
        // On success the play url replaces the local path, and the server's cover is used only if
        // none was set; on error publishing stops with a message.
        MNUploadHelper.uploadVid(bean, new MNUploadHelper.Callback() {
            @Override
            public void onSuccess(String videoId, String playUrl, String coverUrl) {
                getYGDialog().dismiss();
                microLessonPulishVo.setSourceUrl(playUrl);
                if (TextUtils.isEmpty(coverPath)) {
                    coverPath = coverUrl;
                }
                uploadData();
            }

            @Override
            public void onError(String msg1, String msg2) {
                getYGDialog().dismiss();
                T.show("视频上传失败");
            }

            @Override
            public void onUploading(double progress) {
            }
        });
    }

    /**
     * From the current screens (formType 0 replay, 1 draft box, 2 published, 3 classroom live, 4
     * phone): a published lesson is edited; a phone recording's local file is its source until it
     * is uploaded.
     */
    public static <T> void startAty(T source, PushRecDataRequest data) {
        // A source form type equal to PushRecDataRequest.FORMTYPE_PUBLISHED becomes
        // FORMTYPE_PUBLISHED and turns on edit mode; any larger value becomes FORMTYPE_HOME;
        // smaller values pass through unchanged.
        int formType = data.getFormType() == PushRecDataRequest.FORMTYPE_PUBLISHED ? FORMTYPE_PUBLISHED
                : data.getFormType() > PushRecDataRequest.FORMTYPE_PUBLISHED ? FORMTYPE_HOME : data.getFormType();
        MicroLessonCuttingVo vo = new MicroLessonCuttingVo(formType, data.getRecordType(), data.getRecordStatus(), data.getLessonId());
        vo.setEditext(formType == FORMTYPE_PUBLISHED);
        vo.setDraftId(data.getDraftId());
        vo.setClsRecId(data.getClsRecId());
        vo.setClsId(data.getClsId());
        vo.setClsName(data.getClsName());
        vo.setStartTime(data.getStartTime());
        vo.setEndTime(data.getEndTime());
        vo.setDevCutTimeStr(data.getDevCutTimeStr());
        vo.setLength(data.getLength());
        vo.setCoverUrl(data.getCoverUrl());
        // Without a source url the selected local file path is used, which makes uploadData upload
        // the video before publishing.
        vo.setSourceUrl(TextUtils.isEmpty(data.getSourceUrl()) ? data.getSelectedFilePath() : data.getSourceUrl());
        // A Fragment caller supplies its activity as the context; any other caller is cast to
        // Context.
        start(source instanceof Fragment ? ((Fragment) source).getActivity() : (Context) source, vo);
    }

    public static void start(Context activity, MicroLessonCuttingVo data) {
        Intent intent = new Intent(activity, MicroLessonPublishActivity.class);
        intent.putExtra("extra_key_date3", data);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, MicroLessonCuttingVo data) {
        Intent intent = new Intent(activity, MicroLessonPublishActivity.class);
        intent.putExtra("extra_key_date3", data);
        // The results that finishResultData sets for replay and draft-box cases reach the caller
        // only when the activity is started this way.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_microlessonpublish;
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Each known id gets the same loader class, with the id and arguments passed on; unknown
        // ids return null.
        if (id == 17) {
            return new MicroLessonLessonPublishLoader(this, id, args);
        } else if (id == 21) {
            return new MicroLessonLessonPublishLoader(this, id, args);
        } else if (id == 18) {
            return new MicroLessonLessonPublishLoader(this, id, args);

        } else if (id == 16) {
            return new MicroLessonLessonPublishLoader(this, id, args);
        } else if (id == 31) {
            return new MicroLessonLessonPublishLoader(this, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        //必须要,否则loader只加载一次
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 17://知识点
                // A true responseFilter result means the response is rejected, so nothing is
                // parsed and no popup appears.
                if (!responseFilter(data)) {
                    GsonUtil<List<MicrolessonPointVo>> pointGson = new GsonUtil<List<MicrolessonPointVo>>() {
                    };
                    microlessonPointVos = pointGson.deal(data);
                    showPop();
                }
                break;
            case 21://二级列表
                if (!responseFilter(data)) {
                    GsonUtil<List<MicroLessonGrandSublistVo>> searchGson = new GsonUtil<List<MicroLessonGrandSublistVo>>() {
                    };
                    // A parsed tree goes straight into initTag, which builds every group.
                    microllessonSearchVos = searchGson.deal(data);
                    initTag();
                }
                break;
            case 18://发布
                if (!responseFilter(data)) {
                    T.show("发布成功");
                    finishResultData();
                }
                break;
            case 16://草稿详情
                // A rejected or incomplete draft shows the error view; otherwise the publish VO is
                // replaced before the tree is loaded.
                if (responseFilter(data)) {
                    showError("网络异常，请检查网络");
                    return;
                }
                GsonUtil<DraftDetailsVo> draftGson = new GsonUtil<DraftDetailsVo>() {
                };
                DraftDetailsVo draftDetailsVo = draftGson.deal(data);
                if (draftDetailsVo == null || draftDetailsVo.getList() == null) {
                    showError("网络异常，请检查网络");
                    return;
                }
                setData(draftDetailsVo);
                getSearchClassData(recordType);
                break;
            case 31://当前分配
                try {
                    // The footer shows the response's "data" string only when it is non-empty; bad
                    // JSON is only logged and the footer stays hidden.
                    JSONObject jsonObject = new JSONObject(data);
                    String freeShareStatment = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(freeShareStatment)) {
                        tvCurrentdivided.setVisibility(View.VISIBLE);
                        tvCurrentdivided.setText(freeShareStatment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 结束
     */
    private void finishResultData() {
        L.e("wwz", " finishResultData  formType : " + formType);
        // Replay returns a result; a draft with record type 2 opens the published list and any
        // other draft returns a result; home and published open the published list.
        switch (formType) {
            case FORMTYPE_REPALY:
                setResult(Activity.RESULT_OK, new Intent().putExtra("extra_key_go_type", 103));
                break;
            case FORMTYPE_DRAFTBOX:
                EventBus.getDefault().post(new UploadProgressEvent(UploadProgressEvent.Type.TYPE_PUSH_MICROLESSON_DRAFTBOX_DATA_LIST));
                if (microlessonCuttingVo.getRecordType() == 2) {
                    MicroLessonPublishedListActivity.startAty(this);//跳转到已发布视频列表
                } else {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("extra_key_go_type", 103));
                }
                break;
            case FORMTYPE_HOME:
            case FORMTYPE_PUBLISHED:
                MicroLessonPublishedListActivity.startAty(this);//跳转到已发布视频列表
                break;
        }
        // The screen closes after any form type, including one that matches no case.
        finish();
    }

    private void setData(DraftDetailsVo draftDetailsVo) {
        // Class, source, cut times, status and draft id come from the draft; start and end times
        // still come from the incoming clip.
        microLessonPulishVo = new MicroLessonPulishVo();
        microLessonPulishVo.setClsId(ObjectUtils.convertToInt(draftDetailsVo.getList().getClsId(), -1));
        microLessonPulishVo.setClsName(draftDetailsVo.getList().getClsName());
        microLessonPulishVo.setSourceUrl(draftDetailsVo.getList().getSourceUrl());
        microLessonPulishVo.setDevCutTimeStr(draftDetailsVo.getList().getDevCutTimeStr());
        microLessonPulishVo.setStartTime(microlessonCuttingVo.getStartTime());
        microLessonPulishVo.setEndTime(microlessonCuttingVo.getEndTime());
        microLessonPulishVo.setRecordStatus(draftDetailsVo.getList().getRecordStatus());
        microLessonPulishVo.setRecordType(recordType);
        microLessonPulishVo.setDraftId(draftDetailsVo.getList().getDraftId());
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    private void initTag() {
        // A missing tree shows the error view, whose retry reruns getCuttingDetial.
        if (microLessonPublishListVos == null || ListUtils.isEmpty(microllessonSearchVos)) {
            showError("网络异常，请检查网络");
            return;
        }
        // The current-division text loads alongside the group rebuild.
        getCurrentDivided();
        microLessonPublishListVos.clear();
        // -1 marks the first pass, which locates every scope's index and picks selectedPosition.
        setTypeBeensData(-1);
        initSelectedListData();
        // Add order fixes the group indices that getChild and get(3) rely on.
        microLessonPublishListVos.add(shareTypes);
        setGradeBeansData();
        setSubjectBeansData();
        microLessonPublishListVos.add(switchs);
        if (checkData()) {
            showContent();
            initPushData();
            if (microlessonEditVo != null) {
                etInputSourceName.setText(microlessonEditVo.getLessonName());//课程标题
                etInputCourseContent.setText(microlessonEditVo.getInstroduction());//课程简介
                etInputPoint.setText(microlessonEditVo.getPoint());//知识点
                mMicroLessonPublishListAdapter.setLessonData(3, microlessonEditVo.getPrice());//价格
                mMicroLessonPublishListAdapter.setLessonData(5, "" + shareType);//发布范围id
                boolean isOpen = false;
                // A price of 0, or one that does not convert, opens the free switch: "0" is free
                // and "9.9" is paid.
                if (ObjectUtils.convertToDouble(microlessonEditVo.getPrice(), 0) <= 0) {
                    isOpen = true;
                }
                mMicroLessonPublishListAdapter.openSwitch(isOpen);
                isFree = isOpen;
                String freeShareStatment;//免费人群文字
                isFreeTeacher = microlessonEditVo.getFreeTeacher();
                freeCrowd = microlessonEditVo.getFreeCrowd();
                // Any crowd code other than 1 or 2 is normalised to 3.
                switch (freeCrowd) {
                    case 1://班级
                        freeShareStatment = UIUtils.getString(R.string.text_class_free_share);
                        break;
                    case 2://学校
                        freeShareStatment = UIUtils.getString(R.string.text_school_free_share);
                        break;
                    default:
                        this.freeCrowd = 3;
                        freeShareStatment = UIUtils.getString(R.string.text_all_no_free_share);
                        break;
                }
                if (isFreeTeacher == 1) {
                    microLessonPublishListVos.get(3).setSelectedName("本校老师免费，" + freeShareStatment);
                } else {
                    microLessonPublishListVos.get(3).setSelectedName("本校老师不免费，" + freeShareStatment);
                }
            } else {
                mMicroLessonPublishListAdapter.openSwitch(true);
            }
            mMicroLessonPublishListAdapter.initSelectedItem(isSelectShareType, isSelectGrade, isSelectSubject);
            mMicroLessonPublishListAdapter.setList(microLessonPublishListVos, microlessonCuttingVo);

            // Set only after a successful build; the player and addCuttingTime read these values
            // later.
            localFileUrl = microLessonPulishVo.getSourceUrl();//本地文件路径
            pushTimes = microLessonPulishVo.getDevCutTimeStr();

        } else {
            showError("网络异常，请检查网络");
        }

    }

    private void getCurrentDivided() {
        getSupportLoaderManager().initLoader(31, null, this);
    }

    private void initSelectedListData() {
        // selectedPosition was picked by setTypeBeensData, which runs first.
        int scope = microllessonSearchVos.get(selectedPosition).getScope();
        if (scope == MicroLessonGrandSublistVo.PUBLISH_TYPE_CHINA) {
            isSelectShareType = chinaTypePosition;
        } else if (scope == MicroLessonGrandSublistVo.PUBLISH_TYPE_CLASSES) {
            isSelectShareType = classTypePosition;
        } else if (scope == MicroLessonGrandSublistVo.PUBLISH_TYPE_SCHOOL) {
            isSelectShareType = schoolTypePosition;
        }
        isSelectGrade = 0;
        for (int j = 0; j < microllessonSearchVos.get(selectedPosition).getList().size(); j++) {
            MicroLessonGrandSublistVo.ListBean listBeanX = microllessonSearchVos.get(selectedPosition).getList().get(j);
            MicroLessonSearchVo.GradeBean gradeBean = new MicroLessonSearchVo.GradeBean(listBeanX.getGraId(), listBeanX.getGraName());
            gradeBeans.add(gradeBean);
            // In edit mode the grade matching the lesson's grade id is preselected; otherwise the
            // last grade flagged by the server is, and 0 if none is.
            if (microlessonEditVo != null) {
                if (listBeanX.getGraId() == (microlessonEditVo.getGradeId())) {
                    isSelectGrade = j;
                }
            } else {
                if (listBeanX.getIsSelect()) {
                    isSelectGrade = j;
                }

            }
        }
        // Subjects are filled only when the chosen grade index exists in this scope.
        if (!ListUtils.isEmpty(microllessonSearchVos) && microllessonSearchVos.size() > selectedPosition && microllessonSearchVos.get(selectedPosition).getList().size() > isSelectGrade) {
            MicroLessonGrandSublistVo.ListBean listBeanX1 = microllessonSearchVos.get(selectedPosition).getList().get(isSelectGrade);
            isSelectSubject = 0;
            for (int k = 0; k < listBeanX1.getMicroLessonRespSubs().size(); k++) {
                MicroLessonGrandSublistVo.ListBean.MicroLessonRespSubsBean microLessonRespSubsBean = listBeanX1.getMicroLessonRespSubs().get(k);
                MicroLessonSearchVo.SubjectBean subjectBean = new MicroLessonSearchVo.SubjectBean("" + microLessonRespSubsBean.getSubId(), microLessonRespSubsBean.getSubName());
                subjectBeans.add(subjectBean);
                // As for grades, the lesson's subject id wins in edit mode, the server flag
                // otherwise, with 0 as the default.
                if (microlessonEditVo != null) {
                    if (microLessonRespSubsBean.getSubId() == (microlessonEditVo.getSubjectId())) {
                        isSelectSubject = k;
                    }
                } else {
                    if (microLessonRespSubsBean.getIsSelect()) {
                        isSelectSubject = k;
                    }

                }
            }
        }
    }

    /**
     * Works like initSelectedListData but takes the scope index directly and always uses the
     * server flags, so switching scope ignores the lesson being edited; it returns whether
     * subjects were filled.
     */
    private boolean initListData(int isSetDefault) {
        int scope = microllessonSearchVos.get(isSetDefault).getScope();
        if (scope == MicroLessonGrandSublistVo.PUBLISH_TYPE_CHINA) {
            isSelectShareType = chinaTypePosition;
        } else if (scope == MicroLessonGrandSublistVo.PUBLISH_TYPE_CLASSES) {
            isSelectShareType = classTypePosition;
        } else if (scope == MicroLessonGrandSublistVo.PUBLISH_TYPE_SCHOOL) {
            isSelectShareType = schoolTypePosition;
        }
        isSelectGrade = 0;
        for (int j = 0; j < microllessonSearchVos.get(isSetDefault).getList().size(); j++) {
            MicroLessonGrandSublistVo.ListBean listBeanX = microllessonSearchVos.get(isSetDefault).getList().get(j);
            MicroLessonSearchVo.GradeBean gradeBean = new MicroLessonSearchVo.GradeBean(listBeanX.getGraId(), listBeanX.getGraName());
            gradeBeans.add(gradeBean);
            if (listBeanX.getIsSelect()) {
                isSelectGrade = j;
            }
        }
        if (!ListUtils.isEmpty(microllessonSearchVos) && microllessonSearchVos.size() > isSetDefault && microllessonSearchVos.get(isSetDefault).getList().size() > isSelectGrade) {
            MicroLessonGrandSublistVo.ListBean listBeanX1 = microllessonSearchVos.get(isSetDefault).getList().get(isSelectGrade);
            isSelectSubject = 0;
            for (int k = 0; k < listBeanX1.getMicroLessonRespSubs().size(); k++) {
                MicroLessonGrandSublistVo.ListBean.MicroLessonRespSubsBean microLessonRespSubsBean = listBeanX1.getMicroLessonRespSubs().get(k);
                MicroLessonSearchVo.SubjectBean subjectBean = new MicroLessonSearchVo.SubjectBean("" + microLessonRespSubsBean.getSubId(), microLessonRespSubsBean.getSubName());
                subjectBeans.add(subjectBean);
                if (microLessonRespSubsBean.getIsSelect()) {
                    isSelectSubject = k;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void initPushData() {
        // shareType is the scope value, not the index; the bounds check leaves the previous value
        // when the index is outside the tree.
        if (isSelectShareType < microllessonSearchVos.size()) {
            shareType = microllessonSearchVos.get(isSelectShareType).getScope();
        }
        // Ids and names come from the grade (1) and subject (2) rows at the chosen indices; a
        // missing row keeps the previous values.
        if (getChild(1, isSelectGrade) != null) {
            gradeId = getChild(1, isSelectGrade).getId();
            gradeName = getChild(1, isSelectGrade).getName();
        }
        if (getChild(2, isSelectSubject) != null) {
            subjectId = getChild(2, isSelectSubject).getId();
            subjectName = getChild(2, isSelectSubject).getName();
        }
        L.e("wwz", "initPushData isSelectShareType: " + isSelectShareType + " isSelectGrade: " + isSelectGrade + " isSelectSubject：" + isSelectSubject);
        L.e("wwz", "initPushData gradeId: " + gradeId + " gradeName: " + gradeName + " subjectId：" + subjectId + " subjectName：" + subjectName + " shareType：" + shareType);
    }

    private void setTypeBeensData(int isSetDefault) {
        // All three options are always offered, with ids equal to the scope values 1, 2 and 3.
        List<MicroLessonPublishListVo.TypeBean> typeBeens = new ArrayList<>();
        MicroLessonPublishListVo.TypeBean chinaTypeBean = new MicroLessonPublishListVo.TypeBean("全国", 1);
        MicroLessonPublishListVo.TypeBean schoolTypeBean = new MicroLessonPublishListVo.TypeBean("仅限本校", 2);
        MicroLessonPublishListVo.TypeBean classTypeBean = new MicroLessonPublishListVo.TypeBean("仅限任教班级", 3);
        typeBeens.add(chinaTypeBean);
        typeBeens.add(schoolTypeBean);
        typeBeens.add(classTypeBean);
        if (isSetDefault == -1) {
            for (int i = 0; i < microllessonSearchVos.size(); i++) {
                switch (microllessonSearchVos.get(i).getScope()) {
                    case 1://全国
                        // When several entries share a scope, the last index wins both
                        // selectedPosition and that scope's position.
                        if (microlessonEditVo != null && microlessonEditVo.getType() == 1) {
                            selectedPosition = i;
                        }
                        chinaTypePosition = i;
                        break;
                    case 2://本校
                        if (microlessonEditVo != null && microlessonEditVo.getType() == 2) {
                            selectedPosition = i;
                        }
                        schoolTypePosition = i;
                        break;
                    case 3://任教班级
                        if (microlessonEditVo != null && microlessonEditVo.getType() == 3) {
                            selectedPosition = i;
                        }
                        classTypePosition = i;
                        break;
                }
            }
            // With no lesson type to match, the school scope is the default; if the tree has no
            // school entry this falls to index 0.
            if (selectedPosition == -1) {
                selectedPosition = schoolTypePosition;
            }
            int selectedScope = microllessonSearchVos.get(selectedPosition).getScope();
            for (MicroLessonPublishListVo.TypeBean typeBean : typeBeens) {
                if (typeBean.getId() == selectedScope) {
                    shareTypes.setSelectedName(typeBean.getName());
                }
            }
        }
        // Positions are attached on every call, so onItemOnclick can map a tapped option back to
        // its tree index.
        chinaTypeBean.setPostion(chinaTypePosition);
        schoolTypeBean.setPostion(schoolTypePosition);
        classTypeBean.setPostion(classTypePosition);
        shareTypes.setType(typeBeens);


    }

    @Override
    public void onFreeShare() {
        // The dialog lists the free-audience options for the current scope.
        getSelectDialog(setFreeShareData(shareType)).show();//是否免费的弹框
    }

    public String[] setFreeShareData(int scope) {
        // Scope 1 and any unknown scope use the all_free_share array, 2 uses school_free_share and
        // 3 uses free_share.
        String[] strings;
        switch (scope) {
            case 1:
                strings = this.getResources().getStringArray(R.array.all_free_share);
                break;
            case 2:
                strings = this.getResources().getStringArray(R.array.school_free_share);
                break;
            case 3:
                strings = this.getResources().getStringArray(R.array.free_share);
                break;
            default:
                strings = this.getResources().getStringArray(R.array.all_free_share);
                break;
        }
        return strings;
    }

    @Override
    public void isFree(boolean isFree) {//是否免费
        // The flag is stored even in edit mode, but the edit's free-audience text is left as it
        // is.
        this.isFree = isFree;
        if (isEditext || microlessonEditVo != null) {
            return;
        }
        String freeShareStatment;//免费人群文字
        // The audience resets to the first option for the scope, and row 3 shows it with the
        // teacher setting.
        freeShareStatment = setFreeShareData(shareType)[0];
        if (freeShareStatment.equals(UIUtils.getString(R.string.text_school_free_share))) {//学校
            this.freeCrowd = 2;
        } else if (freeShareStatment.equals(UIUtils.getString(R.string.text_class_free_share))) {//班级
            this.freeCrowd = 1;
        } else if (freeShareStatment.equals(UIUtils.getString(R.string.text_all_no_free_share))) {//无
            this.freeCrowd = 3;
        }
        List<MicroLessonPublishListVo> list = mMicroLessonPublishListAdapter.getList();
        if (isFreeTeacher == 1) {
            list.get(3).setSelectedName("本校老师免费，" + freeShareStatment);
        } else {
            list.get(3).setSelectedName("本校老师不免费，" + freeShareStatment);
        }
        mMicroLessonPublishListAdapter.setList(list, microlessonCuttingVo);
    }

    private SwitchSelectMenuDialog getSelectDialog(String[] list) {
        // The dialog is built once, with its switch state set from the lesson or on by default;
        // later calls only swap the option list.
        if (mSelectDialog == null) {
            mSelectDialog = new SwitchSelectMenuDialog(this, list, "选择免费人群", "是否对本校老师免费", new SwitchSelectMenuDialog.Listener() {
                @Override
                public void onItemClick(String[] list, int selectedPosition) {
                    // The selected text is mapped back to its freeCrowd code by comparing it with
                    // the known strings.
                    if (selectedPosition < list.length) {
                        if (list[selectedPosition].equals(UIUtils.getString(R.string.text_school_free_share))) {//学校
                            freeCrowd = 2;
                        } else if (list[selectedPosition].equals(UIUtils.getString(R.string.text_class_free_share))) {//班级
                            freeCrowd = 1;
                        } else if (list[selectedPosition].equals(UIUtils.getString(R.string.text_all_no_free_share))) {//无
                            freeCrowd = 3;
                        }
                        List<MicroLessonPublishListVo> list2 = mMicroLessonPublishListAdapter.getList();
                        if (isFreeTeacher == 1) {
                            list2.get(3).setSelectedName("本校老师免费，" + list[selectedPosition]);
                        } else {
                            list2.get(3).setSelectedName("本校老师不免费，" + list[selectedPosition]);
                        }
                        mMicroLessonPublishListAdapter.setList(list2, microlessonCuttingVo);
                    }
                }

                @Override
                public void isOpen(boolean isOpen) {
                    String freeShareStatment;//免费人群文字
                    switch (freeCrowd) {
                        case 1:
                            freeShareStatment = UIUtils.getString(R.string.text_class_free_share);//班级
                            break;
                        case 2:
                            freeShareStatment = UIUtils.getString(R.string.text_school_free_share);//学校
                            break;
                        default:
                            freeShareStatment = UIUtils.getString(R.string.text_all_no_free_share);//无
                            break;
                    }
                    List<MicroLessonPublishListVo> list = mMicroLessonPublishListAdapter.getList();
                    if (isOpen) {
                        isFreeTeacher = 1;
                        list.get(3).setSelectedName("本校老师免费，" + freeShareStatment);
                    } else {
                        list.get(3).setSelectedName("本校老师不免费，" + freeShareStatment);
                        isFreeTeacher = 0;
                    }
                    mMicroLessonPublishListAdapter.setList(list, microlessonCuttingVo);

                }

                @Override
                public void onCancel() {

                }
            });
            if (microlessonEditVo != null) {
                mSelectDialog.openSwitch(microlessonEditVo.getIsFreeTeacher());
            } else {
                mSelectDialog.openSwitch(true);
            }

        } else {
            mSelectDialog.setList(list);
        }
        return mSelectDialog;
    }

    private void setSubjectBeansData() {
        // Subject ids are converted from strings, with 0 as the default; the selected name is
        // taken at isSelectSubject.
        if (!ListUtils.isEmpty(subjectBeans)) {
            List<MicroLessonPublishListVo.TypeBean> subTypes = new ArrayList<>();
            for (int i = 0; i < subjectBeans.size(); i++) {
                MicroLessonPublishListVo.TypeBean childBean = new MicroLessonPublishListVo.TypeBean(subjectBeans.get(i).getSubName(), ObjectUtils.convertToInt(subjectBeans.get(i).getSubId(), 0));
                subTypes.add(childBean);
            }
            if (!ListUtils.isEmpty(subTypes)) {
                subjects.setSelectedName(subTypes.get(isSelectSubject).getName());
                subjects.setType(subTypes);
                microLessonPublishListVos.add(subjects);
            }

        } else {
            // An empty subject group is still added, so later group indices stay fixed; checkData
            // then blocks publishing.
            subjects.setSelectedName("");
            subjects.setType(null);
            microLessonPublishListVos.add(subjects);
            T.show("没有可选科目");
        }
    }

    private void setGradeBeansData() {
        // Built the same way as subjects; an empty grade list still adds the group with no
        // selection.
        if (!ListUtils.isEmpty(gradeBeans)) {
            List<MicroLessonPublishListVo.TypeBean> gradeTypes = new ArrayList<>();
            for (int i = 0; i < gradeBeans.size(); i++) {
                MicroLessonPublishListVo.TypeBean childBean = new MicroLessonPublishListVo.TypeBean(gradeBeans.get(i).getGraName(), gradeBeans.get(i).getGraId());
                gradeTypes.add(childBean);
            }
            if (!ListUtils.isEmpty(gradeTypes)) {
                grades.setSelectedName(gradeTypes.get(isSelectGrade).getName());
                grades.setType(gradeTypes);
                microLessonPublishListVos.add(grades);
            }

        } else {
            grades.setSelectedName("");
            grades.setType(null);
            microLessonPublishListVos.add(grades);
            T.show("没有可选年级");
        }
    }


    /**
     * 初始化事件
     */
    private void initEvent() {
        // group被点击时触发回调
        elvClasscommentRate.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {// 参数1：ExpandableListView
            // 参数2：被选中的视图
            // groupPosition:组号
            // id，布局文件中的id
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 当前被选中的group是否展开
                if (parent.isGroupExpanded(groupPosition)) {
                    // 展开状态下点击，列表就会折叠
                    parent.collapseGroup(groupPosition);

                } else {
                    // 当前group未展开，点击后就展开
                    // 参数1:组号
                    // 参数2：传入false
                    parent.expandGroup(groupPosition, false);

                    //设置互斥，点击其中一项，其他项则收起
                    int groupCount = elvClasscommentRate.getExpandableListAdapter().getGroupCount();
                    // Expanding one group collapses all others, so only one list of options is
                    // open at a time.
                    for (int i = 0; i < groupCount; i++) {
                        if (i != groupPosition) {
                            parent.collapseGroup(i);
                        }
                    }

                }
                // 表示已处理此事件
                return true;
            }
        });

        // Retry repeats the whole load, starting from the intent data.
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCuttingDetial();
            }
        });
    }

    /**
     * @param content 搜索知识点
     */
    public void searchPoint(String content) {
        String point = null;
        // The query is the text after the last ASCII or full-width comma. For example, "math,alge"
        // searches "alge", and "a，b,c" searches "c".
        if (TextUtils.isEmpty(lastPoint)) {
            if (!content.contains(",") && !content.contains("，")) {
                point = content;
            } else {
                int lastIndex1 = content.lastIndexOf(",");
                int lastIndex2 = content.lastIndexOf("，");
                int lastIndex;
                if (lastIndex2 >= lastIndex1) {
                    lastIndex = lastIndex2;
                } else {
                    lastIndex = lastIndex1;
                }
                // A trailing comma, as in "a,", leaves an empty segment, so no search is made.
                if (content.length() > lastIndex) {
                    point = content.substring(lastIndex + 1, content.length());
                }
            }
        } else {
            // An unchanged text does not repeat the search, for example after a focus change.
            if (lastPoint.equals(content)) {
                return;
            }
            if (!content.contains(",") && !content.contains("，")) {
                point = content;
            } else {
                int lastIndex1 = content.lastIndexOf(",");
                int lastIndex2 = content.lastIndexOf("，");
                int lastIndex;
                if (lastIndex2 >= lastIndex1) {
                    lastIndex = lastIndex2;
                } else {
                    lastIndex = lastIndex1;
                }
                if (content.length() > lastIndex) {
                    point = content.substring(lastIndex + 1, content.length());
                }
            }
        }
        if (TextUtils.isEmpty(point)) {
            return;
        }
        // The whole text is remembered, not just the segment that was searched.
        lastPoint = content;
        PointRequest pointRequest = new PointRequest(point);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", pointRequest);
        // restartLoader replaces any point query still running with this one.
        getSupportLoaderManager().restartLoader(17, bundle, this);


    }

    public MicroLessonPublishListVo.TypeBean getChild(int groupPosition, int childPosition) {
        // Returns null when there are no groups, the group has no options, or either index is out
        // of range.
        if (ListUtils.isEmpty(microLessonPublishListVos) || ListUtils.isEmpty(microLessonPublishListVos.get(groupPosition).getType()) || microLessonPublishListVos.size() <= groupPosition || microLessonPublishListVos.get(groupPosition).getType().size() <= childPosition) {
            return null;
        } else {
            return microLessonPublishListVos.get(groupPosition).getType().get(childPosition);

        }
    }

    /**
     * 初始化知识点弹框
     */
    private void initPop() {
        View pop = LayoutInflater.from(this).inflate(R.layout.pop_listview, null, false);
        // The adapter starts without data; showPop supplies the results later.
        microLessonPopAdapter = new MicroLessonPopAdapter(this, microlessonPointVos, this);
        RecyclerView pop_listView = (RecyclerView) pop.findViewById(R.id.pop_listView);
        pop_listView.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        pop_listView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = UIUtils.dp2px(1);
                decoration.decorationColor = UIUtils.getColor(com.bratanor.xst.R.color.color_F1F1F1);
                return decoration;
            }
        });
        pop_listView.setAdapter(microLessonPopAdapter);
        // Made non-focusable after construction, so the input field keeps focus and the keyboard
        // while the popup is shown.
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touching outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setContentView(pop);

    }

    /**
     * 出现popwindow
     */
    private void showPop() {
        // Nothing is shown when there are no results or every returned point is empty.
        if (microlessonPointVos == null) {
            return;
        }
        boolean isAllNull = true;
        for (int i = 0; i < microlessonPointVos.size(); i++) {
            if (!TextUtils.isEmpty(microlessonPointVos.get(i).getPoint())) {
                isAllNull = false;
            }
        }
        if (isAllNull) {
            return;
        }
        // A result that arrives while the popup is open closes it instead of refreshing its list.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(etInputPoint);
            microLessonPopAdapter.setList(microlessonPointVos);
        }
    }

    /**
     * @param position 点击查询当前知识点
     */
    @Override
    public void getSelectedPop(int position) {
        String text = etInputPoint.getText().toString();
        // The text after the last comma of either kind is replaced. For example, "math,alg" plus
        // "algebra" gives "math,algebra"; with no comma the whole text is replaced.
        int lastIndex = Math.max(text.lastIndexOf(","), text.lastIndexOf("，"));
        // Setting the text fires the point watcher again, which may start a new search on the
        // finished point.
        etInputPoint.setText(text.substring(0, lastIndex + 1) + microlessonPointVos.get(position).getPoint());
    }
}
