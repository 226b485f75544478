/*
 * Runs one chat conversation, with a single user or with a group, depending on which of the user
 * and group extras the starting Intent carries. initViews builds the screen in a fixed order:
 * views are injected, then initData fills the shared mChatInfo and creates the message adapter,
 * service and handler. After that come the toolbar, the pinned group message, the emoji and plus
 * pagers and the download receiver. Every send path mutates the single mChatInfo (media type,
 * content, voice length) and passes it to ChatMsgService together with mChatMsgHandler. Button
 * tags record which bottom panel is open, and EventBus events keep the title, the mute state and
 * the message list current.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.EmotionUtil;
import com.bratanor.util.FaceUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.ImageUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.ResUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.VoiceProcess;
import com.bratanor.widget.AutoHeightLinearLayout;
import com.bratanor.widget.CirclePageIndicator;
import com.bratanor.widget.IXListViewRefreshListener;
import com.bratanor.widget.XChatListView;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.activity.CameraActivity;
import com.bratanor.xst.adapter.ChatMsgAdapter;
import com.bratanor.xst.adapter.FaceAdapter;
import com.bratanor.xst.adapter.FacePageAdapter;
import com.bratanor.xst.adapter.PlusAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.eventbus.GroupEvent;
import com.bratanor.xst.eventbus.GroupMemberEvent;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ConversationHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.BaseRespVo;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.MessageInfo;
import com.bratanor.xst.model.TopMessageVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.servicesImpl.ChatMsgHandler;
import com.bratanor.xst.servicesImpl.ChatMsgReceiver;
import com.bratanor.xst.servicesImpl.ChatMsgService;
import com.bratanor.xst.servicesImpl.XMPPMsgDeal;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

public class ChatActivity extends YGFrameBaseActivity implements View.OnClickListener {
    /**
     * After initData succeeds, exactly one of mUserVo and mGroupInfo is non-null, and that choice
     * decides every one-to-one versus group branch below.
     */
    private UserVo mUserVo;
    private GroupInfo mGroupInfo;
    /**
     * The current user's membership row in the group, read by checkIfMute for its role and updated
     * in place on roleChange events.
     */
    private GroupMemberInfo mGroupMemberInfo;
    /**
     * Built only for groups that have a class id. It stays null otherwise, and showTopMessage and
     * onDestroy check for that.
     */
    private PopupWindow mPwTop;

    /**
     * Passed to the user detail screen. onActivityResult finishes this activity when the same
     * value comes back as the result code.
     */
    public static final int REQUEST_CODE_USER_DETAIL = 20;

    public static final String EXTRA_USER_INFO = "info";
    public static final String EXTRA_GROUP_INFO = "group";
    public static final String EXTRA_IS_SHOW_DETAIL = "isShowDetail";
    public static final String EXTRA_FORWARD_CHAT_INFO = "efci";

    /**
     * Backing list of the message adapter. It is shared with the receiver, and the deleteSingle
     * event removes items from it directly.
     */
    private List<ChatInfo> mChatInfoList;
    /**
     * Template for outgoing messages. It holds the current user's id, name and role plus either
     * the peer id (rids) or the group id (gids). Each send sets its media type and content on this
     * same object before handing it on, so a field left unset keeps the value from the previous
     * send.
     */
    private ChatInfo mChatInfo;
    private ChatMsgAdapter mChatMsgAdapter;
    private ChatMsgReceiver mChatMsgReceiver;
    private Context mContext;

    /**
     * One instance is shared by the message adapter and mBtnRecord.
     */
    private VoiceProcess mVoiceProcess;
    /**
     * Measured once in initData; the width is handed to the message adapter.
     */
    private int screenWidth, screenHeight;

    private ChatMsgService mChatMsgService;
    private ChatMsgHandler mChatMsgHandler;

    private InputMethodManager imm;
    private RelativeLayout mRlTopMsg;
    private TextView mTvTopMsg;
    private Button mBtnCancel;
    private ImageView mIvArrow;

    /**
     * Package-private so the view injector can assign it. Each id must exist in
     * R.layout.activity_chat.
     */
    @InjectView(R.id.ll_root)
    AutoHeightLinearLayout mAhllRoot;
    @InjectView(R.id.ll_conversation_input)
    LinearLayout mLLConversationInput;
    @InjectView(R.id.ll_face)
    LinearLayout mLlFace;
    @InjectView(R.id.ll_plus)
    LinearLayout mLlPlus;
    @InjectView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @InjectView(R.id.btn_send)
    Button mBtnSend;
    @InjectView(R.id.btn_face)
    ImageButton mBtnFace;
    @InjectView(R.id.btn_plus)
    Button mBtnPlus;
    @InjectView(R.id.btn_toggle)
    ImageButton mBtnToggle;
    @InjectView(R.id.btn_record)
    RecordButton mBtnRecord;
    @InjectView(R.id.et_content_input)
    EditText mEtContentInput;
    @InjectView(R.id.vp_face)
    ViewPager mVpFace;
    @InjectView(R.id.vp_plus)
    ViewPager mVpPlus;
    @InjectView(R.id.indicator_face)
    CirclePageIndicator mIndicatorFace;
    @InjectView(R.id.indicator_plus)
    CirclePageIndicator mIndicatorPlus;
    @InjectView(R.id.xclv_content)
    XChatListView mXclvContent;

    @InjectView(R.id.tv_be_muted)
    TextView mTvBeMuted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        // Pairs with the unregister in onDestroy. The onEventMainThread methods below receive
        // events only while the activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        mContext = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run before initData, which passes mXclvContent to the adapter, service and handler.
        ButterKnife.inject(this);
        initData();
        initView();
        initTopMessage();
        initFacePage();
        initPlusPage();
        // Comes last because the receiver takes the list, adapter, mChatInfo and handler built in
        // initData.
        registerBroadcast();
    }

    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        mChatInfoList = new ArrayList<>();

        // Fills the sender fields once; later sends change only the media type, content and voice
        // length.
        mChatInfo = new ChatInfo();
        mChatInfo.setUserId(CurrUserData.getInstance().getUserID());
        mChatInfo.setUserName(CurrUserData.getInstance().getRealName());
        mChatInfo.setRoleId(CurrUserData.getInstance().getRoleId());

        mUserVo = (UserVo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        mGroupInfo = (GroupInfo) getIntent().getExtras().get(EXTRA_GROUP_INFO);
        // Exactly one of the two extras must be present. Having neither or both shows a toast and
        // finishes, and the return skips building the adapter and services.
        if (mUserVo != null && mGroupInfo == null) {
            mChatInfo.setRidsStr(mUserVo.getId());
        } else if (mUserVo == null && mGroupInfo != null) {
            mChatInfo.setGidsStr(mGroupInfo.getId());
            // Looked up once here. Later role changes arrive only through GroupMemberEvent.
            mGroupMemberInfo = GroupMemberDao.getInstance().getGroupMember(mGroupInfo.getId(), CurrUserData.getInstance().getUserID());
        } else {
            T.show("无法获取聊天信息");
            finish();
            return;
        }

        mVoiceProcess = new VoiceProcess(mContext);
        // The adapter shares mChatInfoList, so anything that changes that list must also notify
        // the adapter.
        mChatMsgAdapter = new ChatMsgAdapter(mContext, mChatInfoList, mVoiceProcess, mXclvContent);
        mChatMsgAdapter.setScreenWidth(screenWidth);
        mXclvContent.setAdapter(mChatMsgAdapter);

        mChatMsgService = new ChatMsgService(mContext, mXclvContent, mChatMsgAdapter);
        mChatMsgHandler = new ChatMsgHandler(mContext, mXclvContent, mChatMsgAdapter);
        // Offset 0 asks for the first batch of stored messages; pull-to-refresh later passes the
        // current row count as the offset.
        mChatMsgService.getLocalMsg(0, mChatInfo, mChatMsgHandler);

        // A forwarded message, when present, is sent into this conversation through the handler
        // right after setup.
        ChatInfo cii = getIntent().getParcelableExtra(EXTRA_FORWARD_CHAT_INFO);
        if (cii != null) {
            L.d(TAG, "转发！type=" + cii.getMediaType() + "，content: " + cii.getContent());
            Message msg = new Message();
            Bundle bundle = new Bundle();
            // Message.what codes are 0 for text, 1 for picture, 6 for video and 4 for file. Any
            // other media type leaves what at its default 0 and mChatInfo's media type unchanged.
            switch (cii.getMediaType()) {
                case ChatInfo.MEDIA_TEXT:
                    mChatInfo.setMediaType(ChatInfo.MEDIA_TEXT);
                    msg.what = 0;
                    break;
                case ChatInfo.MEDIA_PICTURE:
                    mChatInfo.setMediaType(ChatInfo.MEDIA_PICTURE);
                    msg.what = 1;
                    break;
                case ChatInfo.MEDIA_VIDEO:
                    mChatInfo.setMediaType(ChatInfo.MEDIA_VIDEO);
                    msg.what = 6;
                    break;
                case ChatInfo.MEDIA_FILE:
                    mChatInfo.setMediaType(ChatInfo.MEDIA_FILE);
                    msg.what = 4;
                    break;
                default:
                    break;
            }
            // The handler gets both the forwarded message and this conversation's mChatInfo, the
            // latter under the key "eci".
            bundle.putParcelable(EXTRA_FORWARD_CHAT_INFO, cii);
            bundle.putParcelable("eci", mChatInfo);
            msg.setData(bundle);
            mChatMsgHandler.sendMessage(msg);
        }
    }

    private void initView() {
        getToolBar().setLeftBtn(this);
        if (mUserVo != null) {
            getToolBar().setTitle(mUserVo.getRealName());
            mTvBeMuted.setVisibility(View.GONE);
        } else if (mGroupInfo != null) {
            // The group title includes the member count from the local DAO; for example, 12 stored
            // member ids give the name formatted with 12. The count is recomputed on rename, add
            // and kick events.
            int memberNum = GroupMemberDao.getInstance().getGroupMemberIdList(mGroupInfo.getId()).size();
            getToolBar().setTitle(getString(R.string.group_conversation_title, mGroupInfo.getName(), memberNum));
            // Only groups can be muted; the one-to-one branch just hides the banner.
            checkIfMute();
        }
        boolean isShowDetail = getIntent().getBooleanExtra(EXTRA_IS_SHOW_DETAIL, true);
        if (!isShowDetail) {
            getToolBar().getRightBtn().setVisibility(View.GONE);
        } else {
            getToolBar().getRightBtn().setVisibility(View.GONE);
            getToolBar().setRightBtn(-1, getString(R.string.operation_info), this);
        }

        // OnPopup sets mLlBottom's height to the reported top value and OnClose returns it to wrap
        // content. onClick and showOrHideFace also set this height by hand before closing a panel.
        mAhllRoot.addKeyboardListener(new AutoHeightLinearLayout.KeyboardListener() {
            @Override
            public void OnPopup(int top) {
                ViewGroup.LayoutParams lp = mLlBottom.getLayoutParams();
                lp.height = top;
                mLlBottom.setLayoutParams(lp);
            }

            @Override
            public void OnClose() {
                ViewGroup.LayoutParams lp = mLlBottom.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mLlBottom.setLayoutParams(lp);
            }
        });

        mEtContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mEtContentInput.getText().toString();
                // Caps input at 1000 characters. Pasting 1005 characters keeps the first 1000 and
                // moves the caret to the end. The setText call re-enters this watcher, but the
                // length is now exactly 1000, so it stops.
                if (content.length() > 1000) {
                    mEtContentInput.setText(content.substring(0, 1000));
                    mEtContentInput.setSelection(mEtContentInput.getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While there is text, the send button takes the plus button's place, and whenever
                // it is hidden it is also disabled.
                if (s.length() > 0) {//有文字
                    mBtnSend.setEnabled(true);
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnPlus.setVisibility(View.INVISIBLE);
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setVisibility(View.INVISIBLE);
                    mBtnPlus.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the input is handled in onClick, which closes any open panel.
        mEtContentInput.setOnClickListener(this);
        mEtContentInput.requestFocus();

        // A finished recording sets the voice type and length on the shared mChatInfo before the
        // file is sent.
        mBtnRecord.setCallback(new RecordButton.Callback() {
            @Override
            public void onSend(File file, int len) {
                mChatInfo.setMediaType(ChatInfo.MEDIA_VOICE);
                mChatInfo.setVoiceLen(len);
                mChatMsgService.sendFileMsg(file, mChatInfo, mChatMsgHandler);
            }
        });

        //绑定listener
        mBtnFace.setOnClickListener(this);
        mBtnPlus.setOnClickListener(this);
        mBtnToggle.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);

        // The offset is the number of rows already shown; with 20 rows loaded it calls
        // getLocalMsg(20, ...). A failure is only logged, and stopRefresh runs in both cases, so
        // the refresh indicator is closed either way.
        mXclvContent.setPullRefreshEnable(new IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                L.d(TAG, "下拉 onRefresh...");
                try {
                    mChatMsgService.getLocalMsg(mChatMsgAdapter.getCount(), mChatInfo, mChatMsgHandler);
                } catch (Exception e) {
                    L.e(TAG, "下拉", e);
                }
                mXclvContent.stopRefresh(null);
            }
        });
        // Loading happens only by pulling down; pull-up loading is turned off.
        mXclvContent.disablePullLoad();
        mXclvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list closes the keyboard and all panels. Returning false
                // lets the list still handle the touch and scroll.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideIMM();
                        hideFacePlusRecord();
                        break;
                }
                return false;
            }
        });

        mBtnRecord.setVoiceProcess(mVoiceProcess);

    }

    private void initTopMessage() {
        // The pinned message exists only for groups with a non-empty class id, and for every other
        // chat mPwTop stays null.
        if (mGroupInfo == null || StringUtil.isEmpty(mGroupInfo.getClassId())) {
            return;
        }
        // Inflated once. Clicks on the root and on the cancel button are both routed to onClick.
        mRlTopMsg = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popup_top_message, null, false);
        mRlTopMsg.setOnClickListener(this);
        mPwTop = new PopupWindow(mRlTopMsg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPwTop.setAnimationStyle(R.style.expandTopAnim);

        mTvTopMsg = (TextView) mRlTopMsg.findViewById(R.id.tv_top_msg);
        mBtnCancel = (Button) mRlTopMsg.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mIvArrow = (ImageView) mRlTopMsg.findViewById(R.id.iv_arrow);

        // The fetched message goes to showTopMessage, where a null message dismisses the popup
        // instead of showing it.
        Subscription subscription = ConversationHelper.getTopMessage(mGroupInfo.getClassId(), new BaseHttpHelper.DataCallback<TopMessageVo>() {
            @Override
            public void onSuccessMain(TopMessageVo topMessageVo) {
                showTopMessage(topMessageVo.getMessage());
            }
        });

        addToSubscriptionList(subscription);

    }

    /**
     * Does nothing when no popup was built, so event handlers can call it for any group without
     * checking first.
     */
    private void showTopMessage(String message) {
        if (mPwTop == null) {
            return;
        }
        if (message == null) {
            mPwTop.dismiss();
        } else {
            mTvTopMsg.setText(EmotionUtil.parseEmotion(getApplicationContext(), mTvTopMsg, message));
            // Emotion codes in the text are parsed into images, and the popup is anchored just
            // below the toolbar.
            mPwTop.showAsDropDown(mToolBar);
        }
    }

    private void toggleTopMessage(boolean expand) {
        // Expanding allows up to 100 lines and shows the collapse arrow; collapsing limits the
        // text to one line.
        if (expand) {
            mTvTopMsg.setMaxLines(100);
            mIvArrow.setImageResource(R.drawable.btn_top_message_collapse);
        } else {
            mTvTopMsg.setMaxLines(1);
            mIvArrow.setImageResource(R.drawable.btn_top_message_expand);
        }
        // The cancel button appears only when the popup is expanded and the current user is the
        // group owner. mGroupInfo is non-null here because the popup exists only for groups.
        if (expand && CurrUserData.getInstance().getUserID().equals(mGroupInfo.getOwnerId())) {
            mBtnCancel.setVisibility(View.VISIBLE);
        } else {
            mBtnCancel.setVisibility(View.GONE);
        }
    }

    private void cancelTopMessage() {
        // Sending null as the message clears the pin. Only a response status of 0 collapses and
        // dismisses the popup; any other status leaves it as it was.
        Subscription subscription = ConversationHelper.setTopMessage(mGroupInfo.getClassId(), null, new BaseHttpHelper.DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                if (baseRespVo.getStatus() == 0) {
                    toggleTopMessage(false);
                    showTopMessage(null);
                }
            }
        });

        addToSubscriptionList(subscription);
    }

    private void checkIfMute() {
        // The order of checks matters. In a moderated group everyone except role 1 is muted with
        // the group text. Otherwise role 3 is muted with the personal text. For example, role 3 in
        // a moderated group sees group_is_muted, while role 3 in an unmoderated group sees
        // self_is_muted.
        if (mGroupInfo.isModerated() && mGroupMemberInfo.getRole() != 1) {
            mTvBeMuted.setVisibility(View.VISIBLE);
            mTvBeMuted.setText(R.string.group_is_muted);
            mLLConversationInput.setVisibility(View.GONE);
            // The keyboard is closed together with the input bar it would type into.
            hideIMM();
        } else if (mGroupMemberInfo.getRole() == 3) {
            mTvBeMuted.setVisibility(View.VISIBLE);
            mTvBeMuted.setText(R.string.self_is_muted);
            mLLConversationInput.setVisibility(View.GONE);
            hideIMM();
        } else {
            mTvBeMuted.setVisibility(View.GONE);
            mLLConversationInput.setVisibility(View.VISIBLE);
        }
    }

    private void initChatBg() {
        try {
            // The background is keyed by group id when one is set and by peer id otherwise, with
            // the key "0" as the shared fallback. Any exception is logged and leaves the current
            // background in place.
            String cid;
            if (StringUtil.isEmpty(mChatInfo.getGidsStr())) {
                cid = mChatInfo.getRidsStr();
            } else {
                cid = mChatInfo.getGidsStr();
            }
            String bg = DbUtil.getInstance().getBg(cid);
            if (StringUtil.isEmpty(bg)) {
                bg = DbUtil.getInstance().getBg("0");
            }
            loadChatBg(bg);
        } catch (Exception e) {
            L.e(TAG, "初始化聊天背景", e);
        }
    }

    private void loadChatBg(String bg) {
        // A value naming an existing file is decoded from disk. Any other value becomes a drawable
        // name made from "chat_bg" and the value minus its first character, so "b5" looks up
        // chat_bg5, where a resid above 0 means the drawable was found.
        if (!StringUtil.isEmpty(bg)) {
            if (new File(bg).exists()) {
                Bitmap bitmap = ImageUtil.getBitmap(this, bg);
                if (bitmap != null && !bitmap.isRecycled()) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    mProgressLayout.setBackgroundDrawable(drawable);
                    return;
                }
            } else {
                int resid = ResUtils.getDrawableResIDByName(getApplicationContext(), "chat_bg" + bg.substring(1));
                if (resid > 0) {
                    Bitmap bitmap = readBitMap(mContext, resid);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        Drawable drawable = new BitmapDrawable(bitmap);
                        mProgressLayout.setBackgroundDrawable(drawable);
                        return;
                    }
                }
            }
        }
        // Reached on an empty value, a missing drawable or a failed decode; each successful path
        // returns before this line.
        mProgressLayout.setBackgroundResource(R.color.bg_common);
    }

    /**
     * RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so a 720x1280 image takes
     * 1,843,200 bytes instead of 3,686,400. The decode can return null, which loadChatBg checks.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                L.e("ChatActivity", "关闭资源流", e);
            }
        }
    }


    /**
     * Shared by both pagers. Both read it at setup, when it is still 0, and each pager's listener
     * writes it.
     */
    private int mCurrentPage = 0;

    private void initPlusPage() {
        // The plus panel has a single grid page and stays hidden until the plus button opens it.
        List<View> mPlusList = new ArrayList<>();
        mPlusList.add(loadPlusGridView());
        FacePageAdapter adapter = new FacePageAdapter(mPlusList);
        mVpPlus.setAdapter(adapter);
        mVpPlus.setCurrentItem(mCurrentPage);
        mIndicatorPlus.setViewPager(mVpPlus);
        adapter.notifyDataSetChanged();
        mLlPlus.setVisibility(View.GONE);

        mVpPlus.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //不需要实现任何语句
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //不需要实现任何语句
            }
        });
        // The indicator is hidden when the pager has fewer than two children.
        if (mVpPlus.getChildCount() < 2)
            mIndicatorPlus.setVisibility(View.GONE);
        L.d(TAG, "mVpPlus ChildCount:" + mVpPlus.getChildCount());
    }

    private GridView loadPlusGridView() {
        GridView plusGridView = new GridView(this);
        // Five columns hold the five actions chosen by grid position, so the order of EduSunApp's
        // plus list must match the switch below.
        plusGridView.setNumColumns(5);
        UIHelper.makeGridViewPure(plusGridView);
        plusGridView.setHorizontalSpacing(20);
        plusGridView.setVerticalSpacing(20);
        plusGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        plusGridView.setGravity(Gravity.CENTER);
        plusGridView.setAdapter(new PlusAdapter(this, EduSunApp.getInstance().getPlusList()));
        plusGridView.setOnTouchListener(forbiddenScroll());
        plusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
                // Each call passes a number that onActivityResult handles as a case: 4 for the
                // gallery, 3 for the camera, 7 for location, 9 for the whiteboard and 10 for
                // video.
                switch (position) {
                    case 0:
                        UIHelper.showGallery(ChatActivity.this, 5, 4);
                        break;
                    case 1:
                        CameraActivity.start(ChatActivity.this, 1, 3);
                        break;
                    case 2:
                        UIHelper.showLocation(mContext, 1, 7);
                        break;
                    case 3:
                        UIHelper.showWhiteBoard(mContext, 9);
                        break;
                    case 4:
                        CameraActivity.start(ChatActivity.this, 2, 10);
                        break;
                    default:
                        break;
                }
            }
        });
        return plusGridView;
    }

    private void initFacePage() {
        List<View> mFaceList = new ArrayList<>();
        // Builds two emoji pages, with indexes 0 and 1.
        for (int i = 0; i < 2; i++) {
            mFaceList.add(loadFaceGridView(i));
        }
        FacePageAdapter adapter = new FacePageAdapter(mFaceList);
        mVpFace.setAdapter(adapter);
        mVpFace.setCurrentItem(mCurrentPage);
        mIndicatorFace.setViewPager(mVpFace);
        adapter.notifyDataSetChanged();
        mLlFace.setVisibility(View.GONE);

        // This listener is set on the indicator, while the plus pager's listener is set on the
        // pager itself.
        mIndicatorFace.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //不需要实现任何语句
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //不需要实现任何语句
            }
        });
    }

    private GridView loadFaceGridView(final int current) {
        GridView faceGridView = new GridView(this);
        // The page index goes to FaceAdapter here and to FaceUtil on click, and together with the
        // cell position it identifies which emoji to insert.
        faceGridView.setNumColumns(7);
        UIHelper.makeGridViewPure(faceGridView);
        faceGridView.setHorizontalSpacing(1);
        faceGridView.setVerticalSpacing(1);
        faceGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        faceGridView.setGravity(Gravity.CENTER);
        faceGridView.setAdapter(new FaceAdapter(this, current));
        faceGridView.setOnTouchListener(forbiddenScroll());
        faceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
                FaceUtil.inputFace(current, position, mEtContentInput);
            }
        });
        return faceGridView;
    }

    private void registerBroadcast() {
        // The receiver shares the list, adapter, mChatInfo and handler and listens only for
        // "file.download.prg". It is registered once here and unregistered in onDestroy.
        mChatMsgReceiver = new ChatMsgReceiver(mContext, mXclvContent, mChatInfoList, mChatMsgAdapter, mChatInfo, mChatMsgHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("file.download.prg");
        registerReceiver(mChatMsgReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is reloaded on every resume, so a change made on another screen shows
        // when the user returns.
        initChatBg();
        // Publishes the open conversation's id in the static XMPPMsgDeal.conId (group id if set,
        // else peer id); onStop resets it to "".
        if (StringUtil.isEmpty(mChatInfo.getGidsStr())) {
            XMPPMsgDeal.conId = mChatInfo.getRidsStr();
        } else {
            XMPPMsgDeal.conId = mChatInfo.getGidsStr();
        }
        mBtnRecord.resume();
    }

    @Override
    protected void onPause() {
        // Clears unread state for this conversation, using code 10000 with the peer id for
        // one-to-one chats and 10002 with the group id for groups.
        if (StringUtil.isEmpty(mChatInfo.getGidsStr())) {
            UnreadHelper.deleteUnread(10000, mChatInfo.getRidsStr());
        } else {
            UnreadHelper.deleteUnread(10002, mChatInfo.getGidsStr());
        }
        mBtnRecord.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        XMPPMsgDeal.conId = "";
        mBtnRecord.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Balances registerReceiver in initViews; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mChatMsgReceiver);

        mBtnRecord.destroy();

        EventBus.getDefault().unregister(this);
        if (mChatMsgHandler != null) {
            // Tells the handler the activity is exiting, via WHAT_ACTIVITY_EXIT.
            mChatMsgHandler.obtainMessage(ChatMsgHandler.WHAT_ACTIVITY_EXIT).sendToTarget();
        }
        if (mPwTop != null) {
            // Dismissing keeps the popup's window from staying attached to the destroyed activity.
            mPwTop.dismiss();
        }
        super.onDestroy();
    }

    private File outputFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> list = null;
        switch (requestCode) {
            // The camera returns one file path under "name_key"; an empty path or missing data
            // ends without sending.
            case 3://照相后回调
                if (data != null) {
                    try {
                        String filePath = data.getExtras().getString("name_key");
                        if (StringUtil.isEmpty(filePath)) {
                            return;
                        }
                        list = new ArrayList<>();
                        list.add(filePath);
                        hideFacePlusRecord();
                        // Each photo is decoded, shrunk through getSmallPic, which recycles the
                        // bitmap, and sent as a picture, and then the original capture is deleted.
                        for (String path : list) {
                            Bitmap bm = PhotoProcess.decodeBitmapFromPath(path);
                            File f = getSmallPic(bm);
                            mChatInfo.setMediaType(ChatInfo.MEDIA_PICTURE);
                            mChatMsgService.sendFileMsg(f, mChatInfo, mChatMsgHandler);

                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();//删除原图
                            }
                        }
                    } catch (Exception e) {
                        L.e(TAG, " ", e);
                    }
                } else {
                    return;
                }
                //继续交给下方的图片列表处理
            case 4://相册选择后回调
                // Case 3 has no break and continues here, where list is replaced by the "path"
                // list read from the same data.
                if (data != null) {
                    try {
                        list = data.getStringArrayListExtra("path");
                    } catch (Exception e) {
                        L.e(TAG, " ", e);
                    }
                    try {
                        // Gallery picks are sent one at a time, each through the same
                        // shrink-and-send steps as a camera photo.
                        if (!ListUtils.isEmpty(list)) {
                            hideFacePlusRecord();
                            for (String path : list) {
                                Bitmap bm = PhotoProcess.decodeBitmapFromPath(path);
                                File f = getSmallPic(bm);
                                mChatInfo.setMediaType(ChatInfo.MEDIA_PICTURE);
                                mChatMsgService.sendFileMsg(f, mChatInfo, mChatMsgHandler);
                            }
                        }
                    } catch (Exception e) {
                        L.e(TAG, " ", e);
                    }
                }
                break;
            case 7:
                // Location needs RESULT_OK and a non-empty "location" string, and is sent through
                // sendTextMsg with true, whereas typed text passes false.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        if (!StringUtil.isEmpty(data.getStringExtra("location"))) {
                            mChatInfo.setMediaType(ChatInfo.MEDIA_LOCATION);
                            mChatInfo.setContent(data.getStringExtra("location"));
                            mChatMsgService.sendTextMsg(mChatInfo, true, mChatMsgHandler);
                        } else {
                            T.show("发送地理位置失败");
                        }
                    } catch (Exception e) {
                        L.e(TAG, " ", e);
                    }
                }
                break;
            case 8:
                // This case requires result code 1 rather than RESULT_OK.
                if (resultCode == 1 && data != null) {
                    try {
                        String file_path = data.getExtras().getString("path");
                        File file = new File(file_path);
                        if (file.exists()) {
                            mChatInfo.setMediaType(ChatInfo.MEDIA_FILE);
                            mChatMsgService.sendFileMsg(file, mChatInfo, mChatMsgHandler);
                            hideFacePlusRecord();
                        } else
                            T.show(getString(R.string.select_file_fail));
                    } catch (Exception e) {
                        L.e(TAG, " ", e);
                    }
                }
                break;
            case 9:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                        String path = data.getExtras().getString("path");
                        // A null or empty path ends the method without sending.
                        if (path == null || "".equals(path)) return;
                        mChatInfo.setMediaType(ChatInfo.MEDIA_PICTURE);
                        File f = new File(path);
                        mChatMsgService.sendFileMsg(f, mChatInfo, mChatMsgHandler);
                        hideFacePlusRecord();
                    }
                } catch (Exception e) {
                    L.e(TAG, "学习板返回", e);
                }
                break;
            case 10://录像回调
                // The video recording is accepted without checking resultCode and is read from
                // "name_key_2".
                if (data != null) {
                    String filepath = data.getExtras().getString("name_key_2");
                    if (StringUtil.isEmpty(filepath)) {
                        return;
                    }
                    File file = new File(filepath);
                    if (file.exists()) {
                        mChatInfo.setMediaType(ChatInfo.MEDIA_VIDEO);
                        mChatMsgService.sendFileMsg(file, mChatInfo, mChatMsgHandler);
                        L.d(TAG, "videoPath:" + file.getAbsolutePath());
                    } else {
                        T.show(getString(R.string.select_file_fail));
                    }
                }
                break;
            case 11://选择视频文件回调
                if (resultCode == Activity.RESULT_OK) {
                    String videoPath = "";
                    if (data != null) {
                        try {
                            List<String> mVideoList = data.getStringArrayListExtra("path");
                            if (mVideoList != null && mVideoList.size() > 0) {
                                // When several paths come back, the loop keeps only the last one.
                                for (int i = 0; i < mVideoList.size(); i++) {
                                    videoPath = mVideoList.get(i);
                                }
                            }
                            File file = new File(videoPath);
                            if ((file == null) || !file.exists()) {
                                T.show(getString(R.string.select_file_fail));
                                return;
                            }
                            long fileSize = FileUtils.getFileSize(videoPath);
                            // The limit is inclusive: a size of 5,999,999 as reported by
                            // FileUtils.getFileSize is sent, while 6,000,000 is rejected with a
                            // toast.
                            if (fileSize >= 6000000L) {
                                T.show(getString(R.string.select_file_size));
                                return;
                            }
                            mChatInfo.setMediaType(ChatInfo.MEDIA_VIDEO);
                            mChatMsgService.sendFileMsg(file, mChatInfo, mChatMsgHandler);
                        } catch (Exception e) {
                            L.e(TAG, " ", e);
                        }
                    }
                }
                break;

            case 6://转发
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        // Opens a new chat built from the result's extras and finishes this one,
                        // so the conversation switches to the target the result names.
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtras(data.getExtras());
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        L.e(TAG, "转发", e);
                    }
                }
                break;

            case REQUEST_CODE_USER_DETAIL:
                // Finishes only when the detail screen returns 20 as its result code.
                if (resultCode == REQUEST_CODE_USER_DETAIL) {
                    finish();
                }
                break;

            case 12:
                if (data != null && resultCode == RESULT_OK) {
                    // Scrolls to the given position, defaulting to the last row; with 50 rows the
                    // default is 49.
                    int pos = data.getIntExtra("position", mChatMsgAdapter.getCount() - 1);
                    mXclvContent.setSelection(pos);
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_content_input:
                // A non-null tag means the face or plus panel is open. mLlBottom then takes that
                // panel's height (the face panel's, unless it measures 0, in which case the plus
                // panel's), so the bottom area keeps its size after the panel is hidden, until the
                // keyboard listener resets it.
                if (mBtnFace.getTag() != null || mBtnPlus.getTag() != null) {
                    ViewGroup.LayoutParams lp = mLlBottom.getLayoutParams();
                    lp.height = mLlFace.getHeight() == 0 ? mLlPlus.getHeight() : mLlFace.getHeight();
                    mLlBottom.setLayoutParams(lp);
                }
                hideFacePlusRecord();
                break;
            case R.id.tl_top_msg:
                // The text expands when it currently shows exactly one line; any other line count
                // collapses it.
                toggleTopMessage(mTvTopMsg.getLineCount() == 1);
                break;
            case R.id.btn_cancel:
                cancelTopMessage();
                break;
            case R.id.btn_toggle:          /**切换录音*/
                showOrHideRecord();
                mEtContentInput.requestFocus();
                break;
            case R.id.btn_plus:            /**切换是否显示plus页面*/
                showOrHidePlus();
                hideFace();
                mEtContentInput.requestFocus();
                break;
            case R.id.btn_face:            /**切换是否显示表情页面*/
                showOrHideFace();
                hidePlus();
                hideRecord();
                mEtContentInput.requestFocus();
                break;
            case R.id.btn_send:            /**发送文本消息*/
                String content = mEtContentInput.getText().toString();
                try {
                    // Empty content shows a toast and is not sent. Any exception during sending is
                    // logged and reported with a toast.
                    if (!StringUtil.isEmpty(content)) {
                        mChatInfo.setContent(content);
                        mChatInfo.setMediaType(ChatInfo.MEDIA_TEXT);
                        mChatMsgService.sendTextMsg(mChatInfo, false, mChatMsgHandler);
                    } else {
                        T.show("消息不能为空");
                    }
                } catch (Exception e) {
                    L.e(TAG, " ", e);
                    T.show("用户不存在");
                }
                // The input is cleared in every case: after a send, after empty content and after
                // an exception.
                mEtContentInput.setText("");
                break;
            case R.id.tvToolBarLeft:
                finish();
                break;
            case R.id.tvToolBarRight:
                // With no group id it opens the user detail under REQUEST_CODE_USER_DETAIL, whose
                // result can close this screen.
                if (StringUtil.isEmpty(mChatInfo.getGidsStr())) {
                    UIHelper.showUserInfo(this, mUserVo, REQUEST_CODE_USER_DETAIL);
                    //显示他的详细资料
                } else {
                    UIHelper.showGroupInfo(this, mGroupInfo);
                    //显示群
                }
                break;
            default:
                break;
        }
    }

    ////--------------------------底部按钮布局操作-------------------

    /**
     * 隐藏FacePlus
     */
    private void hideFacePlusRecord() {
        // Hides all three panels; hideRecord also makes the text input visible again.
        hideFace();
        hidePlus();
        hideRecord();
    }


    /**
     * 弹出输入法
     */
    private void showIMM() {
        imm.showSoftInput(mEtContentInput, 0);
    }

    /**
     * 收缩输入法
     */
    private void hideIMM() {
        imm.hideSoftInputFromWindow(mEtContentInput.getWindowToken(), 0);
    }

    private void showOrHideFace() {
        // A null tag means the face panel is closed, so it hides the keyboard and opens the panel.
        // Otherwise it shows the keyboard, pins mLlBottom to the face panel's height and then
        // closes the panel.
        if (mBtnFace.getTag() == null) {
            hideIMM();
            showFace();
        } else {
            showIMM();
            ViewGroup.LayoutParams lp = mLlBottom.getLayoutParams();
            lp.height = mLlFace.getHeight();
            mLlBottom.setLayoutParams(lp);
            hideFace();
        }
    }

    private void showFace() {
        mBtnFace.setImageResource(R.drawable.conversation_keyboard);
        // Tag 1 marks the face panel open, and that is how showOrHideFace and onClick read its
        // state.
        mBtnFace.setTag(1);
        mLlFace.setVisibility(View.VISIBLE);
        mBtnRecord.setVisibility(View.INVISIBLE);
        mEtContentInput.setVisibility(View.VISIBLE);
    }

    private void hideFace() {
        mBtnFace.setImageResource(R.drawable.conversation_face);
        // A null tag marks the panel closed.
        mBtnFace.setTag(null);
        mLlFace.setVisibility(View.GONE);
    }

    private void showOrHidePlus() {
        // The keyboard is always hidden first, whether the panel opens or closes.
        hideIMM();
        if (mBtnPlus.getTag() == null) {
            showPlus();
        } else {
            hidePlus();
        }
    }

    private void showPlus() {
        // Tag 2 marks the plus panel open; hidePlus sets it back to null.
        mBtnPlus.setTag(2);
        mLlPlus.setVisibility(View.VISIBLE);
        mBtnRecord.setVisibility(View.INVISIBLE);
        mEtContentInput.setVisibility(View.VISIBLE);

    }

    private void hidePlus() {
        mBtnPlus.setTag(null);
        mLlPlus.setVisibility(View.GONE);
    }


    private void showOrHideRecord() {
        hideIMM();
        if (mBtnToggle.getTag() == null) {
            showRecord();
        } else {
            hideRecord();
        }
        // After the record mode is toggled either way, the face and plus panels are closed.
        hideFace();
        hidePlus();
    }

    private void showRecord() {
        mBtnToggle.setImageResource(R.drawable.conversation_keyboard);
        // Tag 3 marks record mode. The text input is hidden while the record button shows.
        mBtnToggle.setTag(3);
        mBtnRecord.setVisibility(View.VISIBLE);
        mEtContentInput.setVisibility(View.INVISIBLE);
    }

    private void hideRecord() {
        mBtnToggle.setImageResource(R.drawable.conversation_voice);
        mBtnToggle.setTag(null);

        mBtnRecord.setVisibility(View.INVISIBLE);
        mEtContentInput.setVisibility(View.VISIBLE);
    }

    //----------------------------------------------------------------

    //将图片保存到缓存目录并返回对应的 File
    private File getSmallPic(Bitmap bm) {
        // The name is "IMG-" plus the user id and a timestamp to the millisecond. Two images saved in
        // the same millisecond get the same name, and the later one replaces the earlier.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
        String photoName = "IMG-" + CurrUserData.getInstance().getUserID() + "-" + timeStamp + ".jpg";

        // A failed save is only logged; the returned File names the path whether or not it was
        // written.
        try {
            PhotoProcess.savePhotoToLocal(bm, ConstData.CACHE_IMAGE_PATH, photoName);
        } catch (Exception e) {
            L.e(TAG, "保存图片到本地出错", e);
        }
        // The bitmap is recycled here, so callers must not use bm afterwards; a null bm from a
        // failed decode is skipped.
        if (bm != null && !bm.isRecycled())
            bm.recycle();
        // The path is joined without adding a separator, so CACHE_IMAGE_PATH must already end with
        // one.
        return new File(ConstData.CACHE_IMAGE_PATH + photoName);
    }

    private View.OnTouchListener forbiddenScroll() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes only ACTION_MOVE, so the grid never scrolls; down and up events pass on
                // and item clicks still fire.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        };
    }

/////--------------------------------------------------event----------------------------------

    public void onEventMainThread(ContactsEvent event) {
        // Applies only to one-to-one chats, and closes the screen when the deleted contact is this
        // chat's peer.
        if (mUserVo == null) {
            return;
        }
        switch (event.getType()) {
            case delete:
                if (mUserVo.getId().equals(event.getUserInfo().getId())) {
                    finish();
                }
                break;
        }
    }

    public void onEventMainThread(GroupEvent event) {
        // Events for other groups, and any event in a one-to-one chat, are ignored.
        if (mGroupInfo == null || !mGroupInfo.getId().equals(event.getGroupInfo().getId())) {
            return;
        }
        switch (event.getType()) {
            case beKicked:
                finish();
                break;
            case delete:
                finish();
                break;
            case rename:
                mGroupInfo.setName(event.getGroupInfo().getName());
                int memberNum = GroupMemberDao.getInstance().getGroupMemberIdList(mGroupInfo.getId()).size();
                getToolBar().setTitle(getString(R.string.group_conversation_title, mGroupInfo.getName(), memberNum));
                break;
            case moderated:
                // Copies the new moderation flag and then reapplies the mute rules.
                mGroupInfo.setModerated(event.getGroupInfo().isModerated());
                checkIfMute();
                break;
        }
    }

    public void onEventMainThread(GroupMemberEvent event) {
        GroupMemberInfo memberInfo = event.getMemberInfo();
        // Member events for other groups are ignored.
        if (mGroupInfo == null || !mGroupInfo.getId().equals(memberInfo.getGroupId())) {
            return;
        }
        switch (event.getType()) {
            case add:
            case beKicked:
                // Both adding and kicking a member change the count shown in the title.
                int memberNum = GroupMemberDao.getInstance().getGroupMemberIdList(mGroupInfo.getId()).size();
                getToolBar().setTitle(getString(R.string.group_conversation_title, mGroupInfo.getName(), memberNum));
                break;
            case roleChange:
                // Only a role change of the current user matters; the role is copied before the
                // mute rules are rechecked.
                if (CurrUserData.getInstance().getUserID().equals(memberInfo.getMemberId())) {
                    mGroupMemberInfo.setRole(memberInfo.getRole());
                    checkIfMute();
                }
                break;


        }
    }

    public void onEventMainThread(ChatMessageEvent event) {
        switch (event.getType()) {
            case deleteSingle:
                // Single-message deletion is applied only in group chats, matched by group id.
                if (mGroupInfo == null || !mGroupInfo.getId().equals(event.getGroupId())) {
                    return;
                }
                for (ChatInfo chatInfo : mChatInfoList) {
                    if (event.getMessageInfo().getMsgId().equals(chatInfo.getMsgId())) {
                        mChatInfoList.remove(chatInfo);
                        mChatMsgAdapter.notifyDataSetChanged();
                        // Stopping right after the removal ends the for-each before its iterator
                        // advances, which avoids a ConcurrentModificationException.
                        break;
                    }
                }
                break;
            case delete:
                // Clears the whole list through the adapter.
                mChatMsgAdapter.updateAdapter(new ArrayList<ChatInfo>());
                break;
            case addMessageInfo:
                MessageInfo messageInfo = event.getMessageInfo();
                // The two defaults differ, so a message matches nothing when neither conversation
                // field is set. In a one-to-one chat with peer "u7", a message from "u7" with no
                // group id gets tagId "u7" and is shown. The same sender's message in group "g3"
                // keeps "-1" and is not shown.
                String currentChatId = "-2";
                String tagId = "-1";

                if (mGroupInfo != null) {
                    currentChatId = mGroupInfo.getId();
                    tagId = messageInfo.getGroupId();
                } else if (mUserVo != null) {
                    currentChatId = mUserVo.getId();
                    if (StringUtil.isEmpty(messageInfo.getGroupId())) {
                        tagId = messageInfo.getUserId();
                    }
                }
                if (currentChatId.equals(tagId)) {
                    ChatInfo chatInfo = new ChatInfo(messageInfo);
                    mChatMsgAdapter.updateNewDate(chatInfo);
                    // Scrolls to the end so the new message is visible.
                    mXclvContent.setSelection(mChatMsgAdapter.getCount());
                }
                break;
            case topMessage:
                ChatMessage cm = event.getChatMessage();
                // A pinned message is shown only for this group and only with a non-null
                // ChatMessage; its null content dismisses the popup.
                if (mGroupInfo == null || !mGroupInfo.getId().equals(event.getGroupId()) || cm == null) {
                    return;
                }

                showTopMessage(cm.getContent());
                break;
        }
    }

}
