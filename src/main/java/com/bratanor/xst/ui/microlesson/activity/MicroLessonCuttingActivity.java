/*
 * Plays a lesson recording and lets the user mark start and end points to cut it into segments,
 * then preview them, save them as a draft or go on to publishing. The cut points are kept in
 * pushTimes as a comma-separated list of whole seconds in start,end order, and addStrList turns
 * that list into the segment list the adapter shows. When the screen was not opened from replay,
 * loader 16 first loads the stored draft and refills pushTimes from it. A Timer advances the
 * seekbar by 1000 ms each second while playback counts, and the seekbar listener uses each new
 * progress to switch preview segments and to stop at the end. Save and publish send the times
 * through loader 32, and a successful publish opens MicroLessonPublishActivity for a result.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DateUtil;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.BookmarkSeekbar;
import com.bratanor.widget.LongPressTextView;
import com.bratanor.widget.MyItemTouchHelperCallback;
import com.bratanor.widget.OnStartDragListener;
import com.bratanor.widget.PreviewPopupWindow;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.helper.loader.MicroLessonLessonPublishLoader;
import com.bratanor.xst.model.AddCuttingTimeVo;
import com.bratanor.xst.model.DraftDetailsVo;
import com.bratanor.xst.model.MicroLessonCuttingVo;
import com.bratanor.xst.model.request.DraftDetailsRequest;
import com.bratanor.xst.model.request.MicroLessonPulishVo;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.model.response.GetMicroLessonDraftIdOrLessonIdVo;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonCuttingTimeAdapter;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.StringUtils;
import com.bratanor.ygbase.view.MNPlayer;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import nativeInterface.playerView;

public class MicroLessonCuttingActivity extends YGFrameBaseActivity implements View.OnClickListener,
        Handler.Callback, MicroLessonCuttingTimeAdapter.OnItemClickListener, OnStartDragListener,
        LoaderManager.LoaderCallbacks<String> {
    @InjectView(R.id.video_player)
    MNPlayer videoPlayer;
    @InjectView(R.id.sb)
    BookmarkSeekbar mSb;
    @InjectView(R.id.tv_speed)
    LongPressTextView tvSpeed;
    @InjectView(R.id.iv_rec_play)
    ImageView ivRecPlay;//播放或暂停
    @InjectView(R.id.tv_pause)
    TextView tvPause;//--"播放" or “暂停”
    @InjectView(R.id.ll_pause)//播放、暂停按钮
    LinearLayout llPause;
    @InjectView(R.id.tv_rewind)
    LongPressTextView tvRewind;

    @InjectView(R.id.iv_cutting)
    ImageView ivCutting;//开始选取
    @InjectView(R.id.tv_cutting)
    TextView tvCutting;//开始选取-"结束选取"
    @InjectView(R.id.ll_cutting)
    LinearLayout llCutting;

    @InjectView(R.id.ll_operate)
    LinearLayout llOperate;//编辑
    @InjectView(R.id.tv_desc)
    TextView tvDesc;
    @InjectView(R.id.rv_content)
    RecyclerView rvContent;

    @InjectView(R.id.bt_save)
    AppCompatButton btSave;//保存
    @InjectView(R.id.bt_see)
    AppCompatButton btSee;//预览
    @InjectView(R.id.bt_ok)
    AppCompatButton btOk;//发布

    /**
     * Holds the play state the user asked for, starting as playing; the bottom bar updates it,
     * onResume resumes playback only while it is true, and loadPlayUrl starts or stops playback by
     * it.
     */
    private boolean mPlaying = true;

    @InjectView(R.id.iv_play)
    ImageView mIvPlay;

    /**
     * Created in initViews with the default constructor, so it runs its messages on the thread
     * that called initViews; the press threads post step messages to it.
     */
    Handler mHandler;
    /**
     * Holds the thread of the current long press; stopThread interrupts it and clears the
     * reference.
     */
    private Thread mThread;

    private MicroLessonCuttingTimeAdapter mAdapter;//编辑列表
    /**
     * Created once on the first preview and reused after that, so its height is fixed from
     * popHeight at that moment.
     */
    PreviewPopupWindow addPopWindow;//预览列表
    /**
     * This same list instance goes to the adapter in initList, and addStrList clears and refills
     * it in place before handing it back through setList.
     */
    private ArrayList<AddCuttingTimeVo> addCuttingTimeVos = new ArrayList<AddCuttingTimeVo>();
    /**
     * Holds the segments the preview plays in order: one segment for an item's see button, or
     * every segment for the preview button; currentIndex points into it.
     */
    private ArrayList<AddCuttingTimeVo> previewCuttingTimeVos = new ArrayList<AddCuttingTimeVo>();
    private long mElapse;//当前播放位置(毫秒)
    /**
     * Holds the start of the open selection in whole seconds, so endCutting can refuse segments
     * that are too short; it is 0 when no selection is open.
     */
    private long oldTime;
    /**
     * True between startCutting and endCutting; while it is true pushTimes has an odd count and
     * its last value is an unclosed start.
     */
    private boolean mCutting = false;
    /**
     * Even indexes are start seconds and odd indexes end seconds. Example: "12,30,45" is the
     * segment 12–30 plus an open start at 45.
     */
    StringBuilder pushTimes = new StringBuilder();//上传的时间 2,3,4,5列表

    /**
     * Playback position in milliseconds as shown on the seekbar; the timer task, the seek steps,
     * the seekbar listener, preview and pause all write it.
     */
    private int curPosition = 0;
    /**
     * Loop condition of the press thread; it is cleared on finger up or cancel and by stopThread.
     */
    private boolean longClicked = false;
    /**
     * With delay 0 and period 1000 the timer task first runs at once and then each second, which
     * matches the 1000 ms it adds per run.
     */
    private static int delay = 0;
    private static int period = 1000;
    /**
     * False while the position should count up; stopPlay acts only while it is false and sets it
     * back to true, so a second end signal does nothing until prePlay clears it again.
     */
    boolean ismPlayed = true;
    int currentIndex = 0;//当前预览片段

    /**
     * While true, the timer does not count and preview segments do not switch; showPop and player
     * status 52 set it, and the other player status codes clear it.
     */
    boolean isPreing = false;

    /**
     * The timer task acts on state 2: it seeks the player to the seekbar progress and sets the
     * state to 0.
     */
    private int operatingstate;//1快进或后退中、2松开后待跳转、0已跳转

    boolean fromUser = false;
    /**
     * Computed in onWindowFocusChanged as screen height minus toolbar and player heights.
     */
    int popHeight;//预览页面高度

    /**
     * Mirrors whether the preview popup is showing; the dismiss listener clears it and resets
     * currentIndex to 0.
     */
    boolean isPreview = false;

    /**
     * Flips on each press of the edit button and is passed to the adapter to show or hide the item
     * controls.
     */
    boolean isShow = true;

    private MyItemTouchHelperCallback myItemTouchHelperCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Only FORMTYPE_REPALY skips the draft lookup in getCuttingDetial; any other value loads the
     * draft before the content shows.
     */
    public static final int FORMTYPE_REPALY = 0;
    public static final int FORMTYPE_DRAFTBOX = 1;
    public static final int FORMTYPE_HOME = 2;
    private int formType;//根据什么页面跳转到这里的
    private MicroLessonCuttingVo microlessonCuttingVo;
    private MicroLessonPulishVo microLessonPulishVo;
    private String lessonId;
    private String localFileUrl;
    private int recordType;

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_cutting;
    }

    @Override
    protected void initViews() {
        // initPlayer must run before getCuttingDetial, because that method calls playLive.
        // mHandler is assigned after initEvent, which works only because the press threads that
        // post to it start on a later touch.
        getToolBar().setTitle(getString(R.string.microlesson_cutting));
        initPlayer();
        getCuttingDetial();
        initList();
        initEvent();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_SPEED:
                        forWard();
                        break;
                    case UPDATE_REWIND:
                        backWard();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Moves the target position 5000 ms ahead without seeking; operatingstate 1 makes the seekbar
     * listener show the time dialog, and the player seeks later in the timer task once the press
     * ends. Example: curPosition 60000 becomes 65000.
     */
    public void forWard() {
        L.e("wwz", "mHandler 设置快进5秒方法");
        operatingstate = 1;
        curPosition += 5000;
        mSb.setProgress(curPosition);
    }

    /**
     * The same as forWard but 5000 ms back. Example: 65000 becomes 60000.
     */
    public void backWard() {
        L.e("wwz", "mHandler 设置后退5秒的方法");
        operatingstate = 1;
        curPosition -= 5000;
        mSb.setProgress(curPosition);
    }

    /**
     * Copies the launch data into microLessonPulishVo, the object that save and publish read, with
     * class id and record id falling back to -1 when they do not convert to int. Playback starts
     * here in both branches, and setData calls playLive again once the draft arrives.
     */
    private void getCuttingDetial() {
        microlessonCuttingVo = getIntent().getParcelableExtra("extra_key_date3");
        formType = microlessonCuttingVo.getFormType();//进入的字段
        recordType = microlessonCuttingVo.getRecordType();
        lessonId = microlessonCuttingVo.getLessonId();
        microLessonPulishVo = new MicroLessonPulishVo();
        microLessonPulishVo.setClsId(ObjectUtils.convertToInt(microlessonCuttingVo.getClsId(), -1));
        microLessonPulishVo.setSourceUrl(microlessonCuttingVo.getSourceUrl());
        microLessonPulishVo.setClsName(microlessonCuttingVo.getClsName());
        microLessonPulishVo.setDevCutTimeStr(microlessonCuttingVo.getDevCutTimeStr());
        microLessonPulishVo.setStartTime(microlessonCuttingVo.getStartTime());
        microLessonPulishVo.setEndTime(microlessonCuttingVo.getEndTime());
        microLessonPulishVo.setRecordType(microlessonCuttingVo.getRecordType());
        microLessonPulishVo.setRecordStatus(microlessonCuttingVo.getRecordStatus());
        microLessonPulishVo.setDraftId(microlessonCuttingVo.getDraftId());
        microLessonPulishVo.setClsRecId(ObjectUtils.convertToInt(microlessonCuttingVo.getClsRecId(),-1));
        localFileUrl = microlessonCuttingVo.getSourceUrl();
        if (formType != MicroLessonCuttingActivity.FORMTYPE_REPALY) {
            showProgress();
            DraftDetailsRequest request = new DraftDetailsRequest(this.lessonId);
            Bundle bundle = new Bundle();
            bundle.putParcelable("name_key", request);
            getSupportLoaderManager().initLoader(16, bundle, this);
        } else
            showContent();
        playLive();//播放
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Id 16 loads draft details and id 32 pushes the cut times. Any other id gets no loader.
        if (id == 16)
            return new MicroLessonLessonPublishLoader(this, id, args);
        else if (id == 32)
            return new MicroLessonLessonPublishLoader(this, id, args);
        // The returned loader is started with the given bundle, which carries the request under
        // "name_key".
        return null;
    }

    /**
     * Message codes sent by the press threads to mHandler.
     */
    private final int UPDATE_SPEED = 0;
    private final int UPDATE_REWIND = 1;

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The finished loader is destroyed first. Otherwise a later initLoader with the same id
        // would reuse the finished loader and ignore the new bundle, so a second save would not
        // send fresh times.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 16:
                // When responseFilter rejects the draft response, or the JSON does not parse, the
                // error view shows and the content stays hidden.
                if (responseFilter(data)) {
                    showError("");
                    return;
                }
                draftDetailsVo = new GsonUtil<DraftDetailsVo>() {
                }.deal(data);
                if (draftDetailsVo == null) {
                    showError("");
                    return;
                }
                setData(draftDetailsVo);
                break;
            case 32:
                if (responseFilter(data))
                    return;
                GetMicroLessonDraftIdOrLessonIdVo draftIdVo = new GsonUtil<GetMicroLessonDraftIdOrLessonIdVo>() {
                }.deal(data);
                // Only a positive draft id replaces the stored one, so the next push carries the
                // id the server returned.
                if (draftIdVo != null && draftIdVo.getDraftId() > 0)
                    microLessonPulishVo.setDraftId(draftIdVo.getDraftId() + "");
                // The publish button sets this flag to true and the save button sets it to false,
                // so it decides between opening the publish screen and showing a save toast. The
                // segment length is computed from the adapter's list, not from pushTimes.
                if (microLessonPulishVo.isCheckSaveSuccess()) {

                    microlessonCuttingVo.setDraftId(microLessonPulishVo.getDraftId());
                    microlessonCuttingVo.setDevCutTimeStr(pushTimes.toString());
                    microlessonCuttingVo.setLength(DateUtil.synthesisCountTimeByLong(DateUtil.addPatchTime(getDevCutTimeStr(mAdapter.getList()))));
                    MicroLessonPublishActivity.startForResult(this, microlessonCuttingVo);
                } else {
                    T.show("保存成功");
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 100 that carries go-type 103 closes this screen
        // and opens the published list; any other result leaves the screen as it is.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null&&
                data.getIntExtra("extra_key_go_type",-1)== 103){
            finish();
           MicroLessonPublishedListActivity.startAty(this);
        }
    }

    private DraftDetailsVo draftDetailsVo;

    /**
     * pushTimes is appended to rather than replaced, then parsed into segment pairs. An empty
     * draft string gives addStrList "", which splits into one empty token and so hands the adapter
     * an empty list.
     */
    private void setData(DraftDetailsVo draftDetailsVo) {
        microLessonPulishVo.setDevCutTimeStr(draftDetailsVo.getList().getDevCutTimeStr());
        if (!TextUtils.isEmpty(draftDetailsVo.getList().getDevCutTimeStr())) {
            pushTimes.append(draftDetailsVo.getList().getDevCutTimeStr());
        }
        addStrList(pushTimes.toString());
        playLive();//播放
        showContent();
    }


    /**
     * Each item gets a 10 dp top gap in the given color. The drag callback starts with moving off,
     * and the edit button later turns moving on through setMoveEnable.
     */
    private void initList() {
        rvContent.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        rvContent.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(10);
                decoration.decorationColor = UIUtils.getColor(R.color.color_efeff4);
                return decoration;
            }
        });
        mAdapter = new MicroLessonCuttingTimeAdapter(this, addCuttingTimeVos, this, this);
        rvContent.setAdapter(mAdapter);
        myItemTouchHelperCallback = new MyItemTouchHelperCallback(mAdapter, false, false);
        mItemTouchHelper = new ItemTouchHelper(myItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(rvContent);
    }


    /**
     * Plays only the chosen segment, and only when the popup did open; showPop has already rewound
     * the player to 0.
     */
    @Override
    public void onSee(int position) {
        if (showPop()) {
            previewCuttingTimeVos.clear();
            previewCuttingTimeVos.add(mAdapter.getList().get(position));
            preview();
        }
    }

    /**
     * The times come from the adapter rather than the old pushTimes, so an order the user set by
     * dragging is kept after the delete.
     */
    @Override
    public void onDel(int position) {
        L.e("wwz", "onDel  " + pushTimes);

        // This rebuilds pushTimes, in the adapter's order, without the pair at the given position.
        // Odd index i closes pair i/2. Example: "2,5,8,12,20,30" with position 1 becomes "2,5,20,30".
        String[] strs = mAdapter.getTimes().split(",");
        pushTimes = pushTimes.delete(0, pushTimes.length());
        for (int i = 0; i < strs.length; i++) {
            if (i % 2 != 0) {//奇数
                L.e("wwz", "onDel for " + strs[i]);
                //不是删除的那一条，重新添加到列表中
                if (i / 2 != position) {
                    if (pushTimes.length() == 0) {
                        pushTimes.append(strs[i - 1]).append(",").append(strs[i]);
                    } else {
                        pushTimes.append(",").append(strs[i - 1]).append(",").append(strs[i]);
                    }
                }
            }
        }
        mAdapter.removeData(position);
    }

    private void initEvent() {
        mSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seekbar passes fromUser on each change, and the field also feeds
                // onStartTrackingTouch and onStopTrackingTouch.
                MicroLessonCuttingActivity.this.fromUser = fromUser;
                // During a drag or a 5 s step the time dialog follows the progress and curPosition
                // takes the progress; on timer updates the dialog is hidden.
                if (MicroLessonCuttingActivity.this.fromUser || operatingstate == 1)//如果拖动或是快进，倒带
                {
                    mSb.showSeekDialog(StringUtils.stringForTime(progress));
                    curPosition = progress;
                } else {
                    mSb.hideSeekDialog();
                }
                // Segment times are in seconds, so an end of 30 triggers at progress 30000. After
                // the last segment playback stops; otherwise currentIndex moves on and preview
                // seeks to the next start.
                if (isPreview && !isPreing) {//预览，，客户点普通按钮预览
                    if (currentIndex <= previewCuttingTimeVos.size() - 1) {//防止超出限制
                        //播放到了设置的结束点，开始播放下一段
                        if (progress >= previewCuttingTimeVos.get(currentIndex).getEndProgressTime() * 1000) {
                            if (currentIndex == previewCuttingTimeVos.size() - 1) {//已经到最后一个
                                stopPlay();
                            } else {
                                currentIndex++;
                                preview();
                            }
                        }
                    }
                }
                //拖动到尽头，停止播放
                if (progress >= mSb.getMax()) {
                    ismPlayed = false;
                    stopPlay();//结束
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                MicroLessonCuttingActivity.this.fromUser = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MicroLessonCuttingActivity.this.fromUser = false;
                mSb.hideSeekDialog();
                curPosition = mSb.getProgress();
                // A drag released at 0 seeks to 1000 ms instead of 0.
                if (curPosition == 0) {
                    curPosition = 1000;
                }
                videoPlayer.seekTo(curPosition);
            }
        });
        // While the finger stays down, a thread posts one step message every 250 ms and each
        // message shifts 5 s, so one second of holding moves 20 s. Returning true consumes the
        // touch so that this listener also gets the matching up or cancel.
        tvSpeed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    longClicked = true;
                    //使用线程，一个一个触发事件
                    mThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            while (longClicked) {
                                mHandler.sendEmptyMessage(UPDATE_REWIND);
                                try {
                                    Thread.sleep(250);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    mThread.start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    longClicked = false;
                    //防止，结束后还触发
                    stopThread();
                }
                return true;
            }
        });
        // Same repeat loop as the other step button: one message each 250 ms until the finger
        // lifts.
        tvRewind.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    longClicked = true;
                    mThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            while (longClicked) {
                                mHandler.sendEmptyMessage(UPDATE_SPEED);
                                try {
                                    Thread.sleep(250);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    mThread.start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    longClicked = false;
                    //防止，结束后还触发
                    stopThread();
                }
                return true;
            }
        });
    }

    /**
     * Sets state 2 only when a press thread existed, so the timer task seeks to the new seekbar
     * progress within about a second. The interrupt wakes the sleeping thread, which then sees
     * longClicked false and ends.
     */
    private void stopThread() {
        if (mThread != null) {
            operatingstate = 2;
            longClicked = false;
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * From the class replay (a support Fragment) or any Context.
     */
    public static <T> void startAty(T source, MicroLessonCuttingVo data) {
        // A source that is neither a support Fragment nor a Context fails the cast with
        // ClassCastException.
        start(source instanceof Fragment ? ((Fragment) source).getActivity() : (Context) source, data);
    }

    public static void start(Context activity, MicroLessonCuttingVo data) {
        Intent intent = new Intent(activity, MicroLessonCuttingActivity.class);
        intent.putExtra("extra_key_date3", data);
        activity.startActivity(intent);
    }

    /**
     * The caller receives this screen's result under request code 100.
     */
    public static void startForResult(Activity activity, MicroLessonCuttingVo data) {
        Intent intent = new Intent(activity, MicroLessonCuttingActivity.class);
        intent.putExtra("extra_key_date3", data);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the pressed item to the ItemTouchHelper set up in initList.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toolbar is hidden in landscape and shown in portrait, and the player is told of the
        // new configuration in both cases.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)// 如果横屏
        {
            setToolBar(View.GONE);
            videoPlayer.configurationChanged(newConfig);
        } else {
            setToolBar(View.VISIBLE);
            videoPlayer.configurationChanged(newConfig);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if the user had not paused it before leaving.
        if (mPlaying)  //当前应是播放
        {
            setPlayerStatus(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also stops the timer; stopThread ends a step loop that was running when the
        // screen lost focus.
        setPlayerStatus(true);
        stopThread();
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class finishes destroying the activity.
        videoPlayer.onDestroy();
        super.onDestroy();
    }

    private void initPlayer() {
        videoPlayer.init();
        videoPlayer.setIsShowVideoGenerateing(true, null);
        videoPlayer.setEnabledChannel(false);//是否显示调清晰度按钮
        videoPlayer.setButtomBarShowOrHide(false);
        //设置播放监听
        videoPlayer.setPlayListener(new playerView.NetPlayListener() {
            @Override
            public void onPlay(int what) {
                switch (what) {
                    // Code 52 sets isPreing so the timer does not count until code 53 arrives;
                    // code 53 then calls prePlay, which sets the seekbar length and starts
                    // counting.
                    case 52://播放成功
                    {
                        ismPlayed = false;
                        isPreing = true;
                    }
                    break;
                    case 53://播放中
                        isPreing = false;
                    {
                        prePlay();
                    }
                    break;
                    case 54://播放暂停
                        isPreing = false;
                        break;
                    case 55://播放结束
                        isPreing = false;
                    {
                        stopPlay();
                    }
                    break;
                }
            }
        });
        videoPlayer.setBottomBarListener(new PlayerControlView.BottomBarListener() {
            @Override
            public void onPress(int keyCode) {
                // After a bottom-bar play, initplay is false, so setPlayerStatus resumes the
                // player instead of starting it from the beginning.
                if (keyCode == 1) {//点击播放
                    mPlaying = true;
                    initplay = false;
                } else if (keyCode == 2) {//点击暂停
                    mPlaying = false;
                }
            }
        });
    }

    /**
     * Called at the player's end signal, at the seekbar end and after the last preview segment. It
     * rewinds the seekbar to 0, stops the player and the timer, and shows the play label again.
     */
    private void stopPlay() {//结束和拖动尽头时用
        if (!ismPlayed) {
            curPosition = 0;
            mSb.setProgress(0);
            ismPlayed = true;//播放结束播放下一个
            videoPlayer.stop();
            destroyTotalTimer();
            ivRecPlay.setSelected(false);
            tvPause.setText("播放");

        }
    }


    /**
     * The seekbar maximum becomes the player's duration, in the same units as the millisecond
     * positions the timer adds.
     */
    private void prePlay() {
        ismPlayed = false;
        duration = videoPlayer.getDuration();//初始化
        //初始化滚动条总长度
        mSb.setMax(duration);
        initTotalTimer();
        ivRecPlay.setSelected(true);
        tvPause.setText("暂停");
    }

    /**
     * Both the Timer and its task are cancelled and set to null; initTotalTimer builds a new one
     * only when the task is null.
     */
    private void destroyTotalTimer() {
        if (mTotalTimer != null) {
            mTotalTimer.cancel();
            mTotalTimer = null;
        }
        if (mTotalTimerTask != null) {
            mTotalTimerTask.cancel();
            mTotalTimerTask = null;
        }
    }

    private int duration;
    private Timer mTotalTimer;
    private TimerTask mTotalTimerTask;

    /**
     * Runs on the Timer's own thread each second. Besides counting, it performs the seek postponed
     * by a 5 s step: in state 2 it seeks to the seekbar progress, for example to 65000 after a
     * step from 60000, and sets the state to 0.
     */
    private void initTotalTimer() {
        // At most one timer runs at a time; setPlayerStatus destroys the old one before calling
        // this to restart counting.
        if (mTotalTimerTask == null) {
            mTotalTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!ismPlayed && !isPreing) {
                        //每次计时加1s
                        curPosition += 1000;
                        mSb.setProgress(curPosition);
                    }
                    if (operatingstate == 2) {
                        curPosition = mSb.getProgress();
                        videoPlayer.seekTo(curPosition);
                        operatingstate = 0;
                    }
                }
            };
            mTotalTimer = new Timer();
            mTotalTimer.schedule(mTotalTimerTask, delay, period);
        }
    }


    private void playLive() {//点进去播放
        loadPlayUrl();
    }

    private void loadPlayUrl() {
        // The path is the source url given at launch, set with quality 1; playback then starts or
        // stops according to mPlaying.
        videoPlayer.setVideoPath(localFileUrl, false).setMediaQuality(1);
        if (mPlaying) // 如果判断当前状态是播放，则直接播放
        {
            setPlayerStatus(false);// 设置播放状态
        } else    // 如果判断当前是暂停，停止播放
        {
            videoPlayer.stop();
        }
    }

    @Override
    public void onStop() {
        // The timer is cancelled here only when the activity is finishing; in other cases onPause
        // has already stopped it through setPlayerStatus(true).
        if (isFinishing()) {
            destroyTotalTimer();
        }
        super.onStop();
    }

    /**
     * True until the first play; the first play calls start and later plays call onResume.
     */
    private boolean initplay = true;

    @Override
    @OnClick({R.id.ll_pause, R.id.ll_cutting, R.id.bt_save, R.id.bt_see, R.id.bt_ok, R.id.bt_operate})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pause://播放暂停
            {
                if (videoPlayer.isPlaying()) {
                    setPlayerStatus(true);
                } else {
                    setPlayerStatus(false);

                }
            }
            break;
            case R.id.ll_cutting://选取
            {
                // mElapse is in milliseconds and oldTime in seconds. A selection can close only
                // more than 3 s after its start: started at 12 s, an end at 15 s gives 3 and is
                // refused, while 16 s is accepted. An end at position 0 is refused too.
                mElapse = (long) videoPlayer.getCurPosition();
                if ((mCutting && mElapse == 0) || (mCutting && (mElapse / 1000 - oldTime <= 3)))//不截取时间过短
                {
                    T.show("截取时间片段过短");
                    return;
                }
                if (mCutting) {
                    endCutting();
                } else {
                    startCutting();
                }
                // Runs after the toggle, so mCutting already has the new state; when a selection
                // has just closed, saveCuttingTime parses the full string into the list.
                saveCuttingTime();
            }
            break;
            case R.id.bt_save://保存
            {
                // Save asks for confirmation first, while publish pushes at once; the flag set
                // here chooses the branch in onLoadFinished.
                if (!checkVideoCutting()) {
                    return;
                }
                microLessonPulishVo.setCheckSaveSuccess(false);
                showPushDialog();
            }
            break;
            case R.id.bt_see://预览
            {
                if (!checkVideoCutting()) {
                    return;
                }
                if (showPop()) {
                    previewCuttingTimeVos.clear();
                    // The preview plays every segment in the adapter's current order, starting at
                    // currentIndex.
                    previewCuttingTimeVos.addAll(mAdapter.getList());
                    preview();
                }
            }
            break;
            case R.id.bt_ok://发布
            {
                if (!checkVideoCutting()) {
                    return;
                }
                microLessonPulishVo.setCheckSaveSuccess(true);
                pushCuttingTime();
            }
            break;
            case R.id.bt_operate://编辑
            {//改变两边按钮状态
                // Dragging is turned on or off only when the adapter reports a change, but isShow
                // flips each time. pushTimes is then rebuilt from the adapter, so a new order
                // carries into later checks and deletes.
                if (mAdapter.setAllShowOrHide(isShow)) {
                    myItemTouchHelperCallback.setMoveEnable(isShow);
                }
                isShow = !isShow;
                pushTimes.delete(0, pushTimes.length());
                pushTimes.append(mAdapter.getTimes());//重新设置
            }
            break;
        }
    }

    private void showPushDialog() {
        // Cancel has no listener, so only the confirm button sends the times.
        new YGDialog(this).setConfirm("是否上传当前录制信息?", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushCuttingTime();
            }
        }).show();
    }

    /**
     * The cut times are rebuilt from the adapter's list rather than taken from pushTimes, so an
     * unclosed start is not sent. Because onLoadFinished destroys loader 32, each push starts a
     * fresh loader with this bundle.
     */
    private void pushCuttingTime() {
        PushRecDataRequest request = new PushRecDataRequest();
        request.setClsId(microLessonPulishVo.getClsId()+"");
        request.setClsName(microLessonPulishVo.getClsName());
        request.setStartTime(microLessonPulishVo.getStartTime());
        request.setEndTime(microLessonPulishVo.getEndTime());
        request.setBacUrl(microLessonPulishVo.getSourceUrl());
        request.setClsRecId(microLessonPulishVo.getClsRecId() + "");
        request.setDraftId(microLessonPulishVo.getDraftId());
        request.setDevCutTimeStr(getDevCutTimeStr(mAdapter.getList()));
        request.setRecordType(microLessonPulishVo.getRecordType());
        request.setRecordStatus(microLessonPulishVo.getRecordStatus());
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        getSupportLoaderManager().initLoader(32, bundle, this);
    }

    /**
     * Joins each segment as start,end with commas only between values. Example: (2,5) and (8,12)
     * give "2,5,8,12"; an empty list gives "".
     */
    private String getDevCutTimeStr(ArrayList<AddCuttingTimeVo> list) {
        String s = "";
        if (ListUtils.isEmpty(list))
            s = "";
        else {
            StringBuilder mSb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1)
                    mSb.append(list.get(i).getStartTime()).append(",").append(list.get(i).getEndTime()).append(",");
                else
                    mSb.append(list.get(i).getStartTime()).append(",").append(list.get(i).getEndTime());

            }
            s = mSb.toString();
        }
        return s;
    }

    /**
     * The checks run in order: the publish data must exist, at least one cut point must be marked,
     * and no selection may still be open. Each failure shows its own toast and returns false.
     */
    private boolean checkVideoCutting() {
        if (microLessonPulishVo == null) {
            T.show("请检查您的网络..");
            return false;
        }
        if (TextUtils.isEmpty(pushTimes)) {
            T.show("请先剪辑您的视频..");
            return false;
        }
        if (mCutting) {
            T.show("请先结束您的视频选取..");
            return false;
        }
        return true;
    }


    /**
     * isPause为true时暂停，否则播放
     */
    private void setPlayerStatus(boolean isPause) {
        // Pausing stores the seekbar progress in curPosition and stops the timer, so counting
        // halts. Playing starts the player the first time and resumes it afterwards, then restarts
        // the timer from scratch. The play button and its label follow the new state in both
        // cases.
        if (isPause)//要点的是暂停
        {
            videoPlayer.onPause();
            curPosition = mSb.getProgress();//暂停暂存一个值
            //停止计时
            destroyTotalTimer();
        } else {
            if (initplay) {
                videoPlayer.start();
                initplay = false;
            } else {
                videoPlayer.onResume();
            }
            destroyTotalTimer();
            initTotalTimer();
        }
        ivRecPlay.setSelected(!isPause);
        tvPause.setText(isPause ? "播放" : "暂停");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //求出可视高度
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            int height1 = mToolBar.getHeight();
            int height2 = videoPlayer.getHeight();
            popHeight = height - (height1 + height2);
        }
    }

    public boolean showPop() {//PreviewPopupWindow显示和捕捉关闭状态
        if (addPopWindow == null) {
            // popHeight is read only here, so a later focus change does not resize a popup that
            // already exists.
            addPopWindow = new PreviewPopupWindow(this, popHeight);

        }
        //点击外部关闭监听
        addPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        addPopWindow.showPopupWindow(videoPlayer);
        // Dismissing resets isPreview and currentIndex, so the next preview starts from its first
        // segment.
        addPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPreview = false;
                currentIndex = 0;
            }
        });
        // Each preview rewinds the player and seekbar to 0 and sets isPreing, so counting and
        // segment switching wait for the player's next status callback.
        isPreview = addPopWindow.isShowing();
        curPosition = 0;
        mSb.setProgress(curPosition);
        videoPlayer.seekTo(0);
        isPreing = true;
        return addPopWindow.isShowing();
    }


    private void startCutting() {
        // The start is read from the player's position, not from the seekbar, and the seekbar
        // begins drawing a bookmark from here.
        mElapse = (long) videoPlayer.getCurPosition();
        ivCutting.setSelected(true);
        tvCutting.setText("结束选取");
        mCutting = true;
        mSb.startBookmark();
        //mElapse是毫秒数
        oldTime = mElapse / 1000;
    }

    private void endCutting() {
        ivCutting.setSelected(false);
        tvCutting.setText("开始选取");
        mCutting = false;
        mSb.endBookmark();
        // Resetting oldTime to 0 marks that no selection is open.
        oldTime = 0;
    }

    /**
     * Seeks to the start of the segment at currentIndex, turning its seconds into milliseconds;
     * callers set currentIndex or rely on the dismiss reset to 0.
     */
    private void preview() {
        if (!ListUtils.isEmpty(previewCuttingTimeVos)) {
            AddCuttingTimeVo addCuttingTimeVo = previewCuttingTimeVos.get(currentIndex);
            curPosition = addCuttingTimeVo.getStartProgressTime() * 1000;
            videoPlayer.seekTo(curPosition);
        }
    }

    /**
     * Appends the current whole second, with no comma before the first value. Example: "2,5" plus
     * a start at 8 gives "2,5,8"; an end at 12 then gives "2,5,8,12", and the list becomes
     * (2,5),(8,12). The string is also copied into microlessonCuttingVo.
     */
    private void saveCuttingTime() {
        mElapse = (long) videoPlayer.getCurPosition();
        if (TextUtils.isEmpty(pushTimes) || pushTimes.length() == 0) {
            pushTimes.append(mElapse / 1000);
        } else {
            pushTimes.append(",").append(mElapse / 1000);
            if (!mCutting)//结束切割，处理该集合
            {
                addStrList(pushTimes.toString());
            }
        }
        microlessonCuttingVo.setDevCutTimeStr(pushTimes.toString());
        L.e("wwz", "saveCuttingTime  pushTimes " + pushTimes.toString() + "mElapse" + mElapse / 1000);
    }

    /**
     * Each odd index closes a pair with the value before it, so a trailing unclosed start gives no
     * item. The adapter receives the list at the last index, so even a single token updates it; a
     * null string leaves the list untouched.
     */
    private void addStrList(String str) {//拆分字符串放到list中
        if (str == null)
            return;
        if (!addCuttingTimeVos.isEmpty()) {
            addCuttingTimeVos.clear();
        }
        String[] strs = str.split(",");
        for (int i = 0; i < strs.length; i++) {
            if (i % 2 != 0) {
                AddCuttingTimeVo addCuttingTimeVo = new AddCuttingTimeVo(strs[i - 1], strs[i]);
                addCuttingTimeVos.add(addCuttingTimeVo);
            }
            if (i == strs.length - 1) {
                mAdapter.setList(addCuttingTimeVos);
            }
        }
    }


}
