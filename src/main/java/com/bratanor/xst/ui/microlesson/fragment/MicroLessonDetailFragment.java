/*
 * Shows one micro lesson's details and handles collecting, buying and opening its documents. The
 * lesson arrives as a parcelable argument; `initViews` fills the views from it, then measures the
 * tag flow and document list after layout and posts messages so `handleMessage` can collapse
 * either section when it is too tall. The bean balance is fetched on lazy load and gates the pay
 * dialog. Collect, pay and "other lessons" requests run through the `LoaderManager` under ids 34,
 * 33 and 46, all answered in `onLoadFinished`. Payment state is also exchanged over EventBus
 * `MicroLessonPayEvent`s, and `bean` holds the lesson state shared by all these paths.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.ExpandableLinearLayout;
import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.widget.flowLayout.TagAdapter;
import com.bratanor.widget.flowLayout.TagFlowLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.MicroLessonPayEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonDetialLoader;
import com.bratanor.xst.helper.loader.HomepageLoader;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonDetailRoomTaVo;
import com.bratanor.xst.model.MicroLessonDetailVo;
import com.bratanor.xst.model.MyWalletRecordVo;
import com.bratanor.xst.model.request.GetUserInfoRequest;
import com.bratanor.xst.model.request.MicroLessonCollectRequest;
import com.bratanor.xst.model.request.MicroLessonPayRequest;
import com.bratanor.xst.ui.chat.contacts.activity.InfoPageActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonDetailActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonDocumentAdapter;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonListRoomTaAdapter;
import com.bratanor.xst.ui.my.activity.MyWalletActivity;
import com.bratanor.ygbase.utils.StringUtils;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 微课详情页
 */
public class MicroLessonDetailFragment extends BaseFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<String>, MicroLessonDocumentAdapter.OnItemClickListener, View.OnLongClickListener {
    /**
     * Result extra key carrying the lesson id when a collection is removed; it has the same string
     * value as `ARG_DETAIL`.
     */
    public static final String EXTRA_MICRO_LESSON_ID = "name_key";
    /**
     * Single bundle key reused for the fragment argument and for every loader request bundle.
     */
    private static final String ARG_DETAIL = "name_key";

    TextView tvCourseName;
    TagFlowLayout flowLayout;
    TextView tvTagBtn;
    LinearLayout llCoursePoint;
    View line1;
    RecyclerView lvDocument;
    ImageView ivDocumentBtn;
    LinearLayout llDocument;
    TextView tvRoomDesc;
    TextView tvCoursePrice;
    TextView tvSeePerson;
    TextView tvContent;
    ExpandableLinearLayout elCoursePoint;
    TextView tvDesc;
    ExpandableLinearLayout elDocument;
    ImageView ivTearcheHead;
    TextView tvTearcheName;
    TextView tvSchoolName;
    RelativeLayout rlTeacherDesc;
    RecyclerView mRvOtherMicroLesson;
    TextView tvCollection;
    FrameLayout rlCollection;
    Button btDetailBuy;
    TextView btShowMyincome;
    LinearLayout llPayDetailBottom;

    /**
     * Arrow icons for the tag toggle button; their bounds are set in `initDrawable` because
     * `setCompoundDrawables` draws nothing without bounds.
     */
    Drawable mDrawableTop;
    Drawable mDrawableDown;
    /**
     * Detail value from the arguments; `bean` is its `getList()` entry and the document list comes
     * from `getDocList()`.
     */
    MicroLessonDetailVo mMicroLessonDetailVo;
    private MicroLessonDetailVo.ListBean bean;
    /**
     * Heights read after the first layout pass; `handleMessage` compares them with the collapse
     * thresholds.
     */
    int flMeasuredHeight;
    int lvMeasuredHeight;
    MicroLessonDocumentAdapter mAdapter;
    /**
     * Lesson price as text, parsed with `convertToDouble` wherever free versus paid is decided.
     */
    private String learnBeanNum;
    /**
     * Wallet balance; stays null until `getLearnBean` succeeds, and `ShowPayDialog` does nothing
     * while it is null.
     */
    private MyWalletRecordVo learnBeanVo;

    /**
     * Last document position opened in the preview; -1 means none, so the first tap on any
     * document starts its preview at page 0.
     */
    private int mOldPosition = -1;
    /**
     * Preview page to reopen at, updated from type 90001 `UnreadEvent`s and used only when the
     * same document is tapped again.
     */
    private int itemPos = 0;
    /**
     * The lesson is stored under `ARG_DETAIL` and read back in `onCreate`, so it survives fragment
     * recreation.
     */
    public static MicroLessonDetailFragment newInstance(MicroLessonDetailVo microLesson) {
        MicroLessonDetailFragment fragment = new MicroLessonDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DETAIL, microLesson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_micro_lesson_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMicroLessonDetailVo = getArguments().getParcelable(ARG_DETAIL);
    }

    /**
     * `initData` runs first so the tag adapter and document adapter are set before the posted
     * runnables measure the views.
     */
    @Override
    public void initViews() {
        initDrawable();
        initData();
        // Posting defers the read until after layout, when `getMeasuredHeight` reflects the real
        // content; the result is handed to `handleMessage` through the handler.
        flowLayout.post(new Runnable() {
            @Override
            public void run() {
                flMeasuredHeight = flowLayout.getMeasuredHeight();
                mSafeHandler.sendEmptyMessage(TAG_LAYOUT_FINISH);
            }
        });
        lvDocument.post(new Runnable() {
            @Override
            public void run() {
                lvMeasuredHeight = lvDocument.getMeasuredHeight();
                mSafeHandler.sendEmptyMessage(LIST_LAYOUT_FINISH);
            }
        });
        elCoursePoint.setAnimationDuration(300);
        elDocument.setAnimationDuration(300);
        // When collapsed, the button shows the count of points beyond the row count, e.g. 7 points
        // and a row count of 2 gives "更多5个"; when expanded the text is cleared and the arrow
        // points up.
        elCoursePoint.setOnToggleExpandListener(new ExpandableLinearLayout.OnToggleExpandListener() {
            @Override
            public void onToggleExpand(boolean expand) {
                if (expand) {
                    tvTagBtn.setText("");
                    tvTagBtn.setCompoundDrawables(null, null, mDrawableTop, null);
                } else {
                    if (flowLayout.getRowCount() != 0 && !ListUtils.isArrEmpty(points)) {
                        tvTagBtn.setText("更多" + (points.length - flowLayout.getRowCount()) + "个");
                    }
                    tvTagBtn.setCompoundDrawables(null, null, mDrawableDown, null);
                }
            }
        });
        elDocument.setOnToggleExpandListener(new ExpandableLinearLayout.OnToggleExpandListener() {
            @Override
            public void onToggleExpand(boolean expand) {
                if (expand) {
                    ivDocumentBtn.setImageResource(R.drawable.ic_arrow_top);
                } else {
                    ivDocumentBtn.setImageResource(R.drawable.ic_arrow_down);
                }
            }
        });
        // Other lessons by the same teacher are laid out two per row; the adapter is set only when
        // loader 46 returns data.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvOtherMicroLesson.setLayoutManager(gridLayoutManager);
        // Registration here is matched by the unregister in `onDestroyView`, so event handlers
        // only run while the view exists.
        EventTools.register(this);
    }

    private void initDrawable() {
        mDrawableTop = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_top);
        mDrawableTop.setBounds(0, 0, mDrawableTop.getMinimumWidth(), mDrawableTop.getMinimumHeight());
        mDrawableDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down);
        mDrawableDown.setBounds(0, 0, mDrawableDown.getMinimumWidth(), mDrawableDown.getMinimumHeight());
    }

    private final int TAG_LAYOUT_FINISH = 1;
    private final int LIST_LAYOUT_FINISH = 2;

    /**
     * Handles the two post-layout messages and returns true for them; any other message goes to
     * the base handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TAG_LAYOUT_FINISH://布局完成
                // A tag area taller than 38dp gets the toggle button and starts collapsed;
                // anything shorter hides the button and is left as is.
                if (flMeasuredHeight > UIUtils.dp2px(38)) {
                    tvTagBtn.setVisibility(View.VISIBLE);
                    elCoursePoint.initExpand(false, UIUtils.dp2px(38));
                    if (flowLayout.getRowCount() != 0 && !ListUtils.isArrEmpty(points)) {
                        tvTagBtn.setText("更多" + (points.length - flowLayout.getRowCount()) + "个");
                    }
                } else {
                    tvTagBtn.setVisibility(View.GONE);
                }
                return true;
            case LIST_LAYOUT_FINISH://布局完成

                // The document list uses a 120dp threshold in the same way as the tags.
                if (lvMeasuredHeight > UIUtils.dp2px(120)) {
                    ivDocumentBtn.setVisibility(View.VISIBLE);
                    elDocument.initExpand(false, UIUtils.dp2px(120));
                } else {
                    ivDocumentBtn.setVisibility(View.GONE);
                }
                return true;
        }
        return super.handleMessage( msg);
    }

    /**
     * Points may be separated by ASCII or full-width commas; `points` stays null when the lesson
     * has no point text.
     */
    final String en_comma = ",";
    final String cn_comma = "，";
    String[] points = null;

    /**
     * Runs when the fragment is first shown, so the balance is usually ready before the user taps
     * buy.
     */
    @Override
    protected void lazyLoad() {
        getLearnBean();
    }
    /**
     * Called by EventBus on a background thread; `getObject()` is cast to `int`, so events of type
     * 90001 must carry an integer.
     */
    public void onEventBackgroundThread (UnreadEvent eventBackgroundThread){
        if(eventBackgroundThread.getType()== 90001){
            itemPos = (int) eventBackgroundThread.getObject();
        }
    }
    /**
     * Returns before touching any view when the detail has no lesson bean, leaving the layout's
     * defaults in place.
     */
    private void initData() {
        bean = mMicroLessonDetailVo.getList();
        if (bean == null) {
            return;
        }
        tvCourseName.setText(bean.getLessonName());

        learnBeanNum = bean.getPrice();
        switchBuyButtonUI();
        // A price parsed as 0 or less shows "免费", otherwise the raw price text plus "学豆", e.g.
        // "12" becomes "12学豆".
        tvCoursePrice.setText((ObjectUtils.convertToDouble(learnBeanNum, 0) <= 0) ? "免费" : (learnBeanNum + "学豆"));
        tvContent.setText(bean.getInstroduction());
        tvContent.setOnLongClickListener(this);
        // If the create time fails to parse, the stack trace is printed and the line is shown with
        // an empty date.
        String date = "";
        try {
            date = DateUtil.format(DateUtil.SDF.parse(bean.getCreateTime()),DateUtil.SDF_7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A single grade name is shown as "grade·subject"; a comma list such as "A,B" has more
        // than one entry, so the grade is left out and only the subject is shown.
        String[] strs = bean.getPublishGraName().split(",");
        if (ListUtils.isArrEmpty(strs) || strs.length > 1) {
            tvSeePerson.setText(bean.getViewNum() + "   " + bean.getPublishSubName() + "    " + date);
        } else {
            tvSeePerson.setText(bean.getViewNum() + "   " + bean.getPublishGraName() + "·" +
                    bean.getPublishSubName() + "   " + date);
        }
        tvTearcheName.setText(bean.getName());
        tvSchoolName.setText(bean.getSchName() + "   " + bean.getSubject());
        flowLayout.setMaxSelectCount(0);

        // For example "a，b" contains only the full-width comma and goes to the last branch, giving
        // two points.
        if (!TextUtils.isEmpty(bean.getPoint())) {
            if (bean.getPoint().contains(en_comma) && !bean.getPoint().contains(cn_comma)) {
                //只包含英文逗号,
                points = bean.getPoint().split(en_comma);
            } else if (bean.getPoint().contains(en_comma) && bean.getPoint().contains(cn_comma)) {
                //英文中文都包含
                // Full-width commas are turned into ASCII commas, so the text is split once on
                // both separators.
                points = bean.getPoint().replace(cn_comma, en_comma).split(en_comma);
            } else {
                //只包含中文逗号，或者都不包含
                points = bean.getPoint().split(cn_comma);
            }
            llCoursePoint.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter<String>(points) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_lesson_detail_point, flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the point section's space in the layout.
            llCoursePoint.setVisibility(View.INVISIBLE);
        }
        // The document list has nested scrolling turned off so it scrolls with the page; the
        // section is hidden when there are no documents.
        if (!ListUtils.isEmpty(mMicroLessonDetailVo.getDocList())) {
            lvDocument.setLayoutManager(new LinearLayoutManager(getContext()));
            lvDocument.setNestedScrollingEnabled(false);
            mAdapter = new MicroLessonDocumentAdapter(mContext, mMicroLessonDetailVo.getDocList(),this);
            lvDocument.setAdapter(mAdapter);
            llDocument.setVisibility(View.VISIBLE);
        } else {
            llDocument.setVisibility(View.GONE);
        }
        ImageLoaderUtils.displayHead(getContext(), bean.getHeadUrl(), ivTearcheHead, 2);
        showCollection(bean.getIsCollect());
        // Requires `bean.getUserId()`, so it runs only after the null check on `bean` above.
        loadOtherMicroLesson();
    }

    /**
     * 改变立即购买按钮的显示效果
     */
    private void switchBuyButtonUI() {
        // Chooses among five button states: owner and free, owner and paid (income line instead of
        // button), bought, free, or paid and not bought, which shows e.g. "5学豆/确认支付" for price
        // "5".
        if(bean.getIsOwn()){
            if(ObjectUtils.convertToDouble(learnBeanNum, 0) <= 0){
                btDetailBuy.setVisibility(View.VISIBLE);
                btShowMyincome.setVisibility(View.GONE);
                btDetailBuy.setText("免费");
                btDetailBuy.setTextColor(UIUtils.getColor(R.color.color_04A0FA));
                btDetailBuy.setBackgroundColor(UIUtils.getColor(R.color.white));
            } else {
                btDetailBuy.setVisibility(View.GONE);
                btShowMyincome.setVisibility(View.VISIBLE);
                String haveBuyAndIncome = "已购买：" + bean.getBuyNum() + "    已收益：" + bean.getIncome();
                // Styles the buy count and income inside the income line with colour ff4600 and a
                // 14dp size.
                StringUtils.StringInterceptionChange(btShowMyincome, new StyleSpan(Typeface.NORMAL), haveBuyAndIncome, UIUtils.getColor(R.color.color_ff4600), UIUtils.dp2px(14), bean.getBuyNum() + "", bean.getIncome());
                btShowMyincome.setTextColor(UIUtils.getColor(R.color.color_333333));
                btShowMyincome.setBackgroundColor(UIUtils.getColor(R.color.white));
            }
        } else {
            btDetailBuy.setVisibility(View.VISIBLE);
            btShowMyincome.setVisibility(View.GONE);
            if(bean.getBuy()){
                btDetailBuy.setText("已购买");
                btDetailBuy.setTextColor(UIUtils.getColor(R.color.white));
                btDetailBuy.setBackgroundColor(UIUtils.getColor(R.color.color_d4d4d4));
            } else {
                if(ObjectUtils.convertToDouble(learnBeanNum, 0) <= 0){
                    btDetailBuy.setVisibility(View.VISIBLE);
                    btShowMyincome.setVisibility(View.GONE);
                    btDetailBuy.setText("免费");
                    btDetailBuy.setTextColor(UIUtils.getColor(R.color.color_04A0FA));
                    btDetailBuy.setBackgroundColor(UIUtils.getColor(R.color.white));
                } else {
                    btDetailBuy.setText(learnBeanNum + "学豆/确认支付");
                    btDetailBuy.setTextColor(UIUtils.getColor(R.color.white));
                    btDetailBuy.setBackgroundColor(UIUtils.getColor(R.color.color_04A0FA));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventTools.unregister(this);
        super.onDestroyView();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    /**
     * A paid lesson that is neither bought nor owned posts a pay request instead of opening the
     * document; otherwise the document's images open in the preview.
     */
    @Override
    public void onItemClick(int position) {
        if (ObjectUtils.convertToDouble(mMicroLessonDetailVo.getList().getPrice(), 0) > 0 && !mMicroLessonDetailVo.getList().getBuy() && !mMicroLessonDetailVo.getList().getIsOwn()) {
            EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_TOPAY));
        } else {
            int otherPosition = 0;
            // Only reopening the same document resumes at `itemPos`; any other document starts at
            // page 0.
            if(mOldPosition ==position){
                otherPosition = itemPos;
            }
            // A document without images returns early, leaving `mOldPosition` unchanged.
            if (ListUtils.isEmpty(mMicroLessonDetailVo.getDocList().get(position).getImgsArray())) {
                return;
            }
            ImagePreviewActivity.startAty(mContext, mMicroLessonDetailVo.getDocList().get(position).getImgsArray().toArray(new String[0]), otherPosition, 1, null,-1);
            mOldPosition = position;
        }
    }

    /**
     * Receives clicks forwarded by the injector's listeners and branches on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //文档展示
            case R.id.iv_document_btn:
                elDocument.toggleExpand();
                break;
            //标签展示
            case R.id.tv_tag_btn:
                elCoursePoint.toggleExpand();
                break;
            //老师
            case R.id.tv_room_desc:
                if (bean != null) {
                    InfoPageActivity.startAty(mContext, bean.getUserId() + "");
                }
                break;
            //收藏
            case R.id.rl_collection:
                if (bean != null) {
                    goCollectMicroLesson(bean.getCollect());
                }
                break;
            //购买
            case R.id.bt_detail_buy:
                if(bean == null){
                    return;
                }
                // Free lessons ignore the tap; a paid, unbought lesson opens the pay dialog and a
                // bought one only refreshes the button.
                if(ObjectUtils.convertToDouble(learnBeanNum, 0) > 0){
                    if(!bean.getBuy()){
                        ShowPayDialog();
                    } else {
                        switchBuyButtonUI();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the lesson introduction to the clipboard; returning true always consumes the long
     * press.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.tv_content) {
            ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(((TextView) v).getText());
            T.show("已复制");
        }
        return true;
    }

    /**
     * Writes the flag back into `bean`, so the collect result handler can later read the current
     * state from `getIsCollect()`.
     */
    private void showCollection(boolean isCollect) {
        bean.setIsCollect(isCollect);
        tvCollection.setSelected(isCollect);
        if (isCollect) {
            tvCollection.setText("已收藏");
        } else {
            tvCollection.setText("收藏");
        }
    }

    /**
     * `TYPE_TOPAY` opens the pay dialog; `TYPE_GETPAYSTATUS` with a true status marks the detail's
     * lesson bean as bought.
     */
    public void onEventMainThread(MicroLessonPayEvent event) {
        switch (event.getType()) {
            case TYPE_TOPAY:
                ShowPayDialog();
                break;
            case TYPE_GETPAYSTATUS:
                if (event.isPayStatus()) {
                    mMicroLessonDetailVo.getList().setIsBuy(true);
                }
                break;
            default:
        }
    }

    /**
     * The balance minus the price decides the dialog: balance 50 and price 30 give 20, so
     * confirming pays; balance 20 and price 30 give -10, so confirming opens the wallet instead.
     */
    private void ShowPayDialog() {
        if(learnBeanVo == null){
            return;
        }
        final int needLearnBeanNum = (int) (ObjectUtils.convertToDouble(learnBeanVo.mNum, 0) - ObjectUtils.convertToDouble(learnBeanNum, 0));
        final String message = (needLearnBeanNum >= 0) ? ("该微课会花费您" + learnBeanNum + "学豆，确认购买吗?") : ("您的钱包只有" + learnBeanVo.mNum + "学豆，请充值");
        getYGDialog().setConfirm(message, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(needLearnBeanNum >= 0){
                    payLesson();
                } else {
                    // Request code 100 is checked in `onActivityResult`, which reloads the balance
                    // after a successful top-up.
                    MyWalletActivity.startAty(MicroLessonDetailFragment.this, 100);
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            getLearnBean();
        }
    }

    /**
     * 获取我的钱包--学豆余额
     */
    private void getLearnBean() {
        // Adding the request to the subscription list ties it to the fragment's subscription list.
        addToSubscriptionList(MyWalletHelper.getLearnBeanOverage(new BaseHttpHelper.DataCallback<MyWalletRecordVo>() {
            @Override
            public void onSuccessMain(MyWalletRecordVo mMyWalletRecordVo) {
                learnBeanVo = mMyWalletRecordVo;
            }
        }));
    }

    /**
     * 支付微课
     */
    private void payLesson() {
        // The request is passed to the loader through the shared `ARG_DETAIL` bundle key.
        MicroLessonPayRequest collectRequest = new MicroLessonPayRequest(bean.getLessonId() + "");
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DETAIL, collectRequest);
        // `initLoader` reuses a live loader with the same id, which is why `onLoadFinished`
        // destroys each loader before handling its result.
        getLoaderManager().initLoader(33, bundle, this);
    }

    /**
     * 获取的其他微课
     */
    private void loadOtherMicroLesson() {
        // Requests page 1 of lessons by this lesson's teacher.
        GetUserInfoRequest request = new GetUserInfoRequest(String.valueOf(bean.getUserId()), 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DETAIL, request);
        getLoaderManager().initLoader(46, bundle, this);
    }

    /**
     * 收藏或取消收藏微课
     */
    private void goCollectMicroLesson(int isCollect) {
        // Sends `bean.getCollect()` as the collect value.
        MicroLessonCollectRequest collectRequest = new MicroLessonCollectRequest(bean.getLessonId() + "", isCollect);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DETAIL, collectRequest);
        getLoaderManager().initLoader(34, bundle, this);
    }

    /**
     * Ids 33 and 34 share one loader class, which receives the id to tell the two requests apart;
     * 46 uses the homepage loader and any other id gets null.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        if (id == 33) {
            return new GetMicroLessonDetialLoader(mContext, id, args);
        } else if (id == 34) {
            return new GetMicroLessonDetialLoader(mContext, id, args);
        } else if (id == 46) {
            return new HomepageLoader(mContext, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the loader first lets the next collect, pay or load call with the same id
        // start a new request instead of re-delivering this result.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 34://微课收藏
                // When `responseFilter` returns true the response is treated as failed and the
                // collection state is left unchanged.
                if (responseFilter(data)) {
                    showBarToast("收藏失败", false);
                    return;
                }
                // The toggle follows the state before the request: a collected lesson becomes
                // uncollected and returns result 401 with its lesson id, otherwise it becomes
                // collected and returns 0.
                if (bean.getIsCollect()) {
                    showCollection(false);
                    Intent intent = new Intent().putExtra(EXTRA_MICRO_LESSON_ID, bean.getLessonId());
                    getActivity().setResult(401, intent);
                } else {
                    showCollection(true);
                    getActivity().setResult(0);
                }
                break;
            case 33://支付微课

                // On failure a false pay status is posted; on success `bean` is marked bought
                // before `switchBuyButtonUI`, so the button switches to "已购买".
                if (responseFilter(data)) {
                    showBarToast("购买失败", false);
                    EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_GETPAYSTATUS, false));
                } else {
                    bean.setIsBuy(true);
                    showBarToast("购买成功", true);
                    switchBuyButtonUI();
                    EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_GETPAYSTATUS, true));
                }
                break;
            case 46://其他微课
                if (responseFilter(data)) {
                    return;
                }
                // A null parse result or an empty list leaves the grid without an adapter.
                MicroLessonDetailRoomTaVo otherMicroLessonVo = new GsonUtil<MicroLessonDetailRoomTaVo>() {
                }.deal(data);
                if (otherMicroLessonVo == null) {
                    return;
                }
                final List<MicroLessonDetailRoomTaVo.ListBean> list = otherMicroLessonVo.getList();
                if (!ListUtils.isEmpty(list)) {
                    MicroLessonListRoomTaAdapter localMicroLessonListAdapter = new MicroLessonListRoomTaAdapter(mContext, list, new MicroLessonListRoomTaAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, ImageView view) {
                            MicroLessonDetailRoomTaVo.ListBean listBean = list.get(position);
                            // Opens another detail screen for the tapped lesson, passing its cover
                            // URL and the tapped image view.
                            MicroLessonDetailConnVo mConnVo = new MicroLessonDetailConnVo(listBean.getId(), 0, listBean.getCoverUrl());
                            MicroLessonDetailActivity.startAty( MicroLessonDetailFragment.this.getActivity(), mConnVo,view,-1);

                        }
                    });
                    mRvOtherMicroLesson.setAdapter(localMicroLessonListAdapter);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }
}
