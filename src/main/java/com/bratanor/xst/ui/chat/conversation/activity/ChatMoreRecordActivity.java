/*
 * Pages through the stored message history of one user chat, or of one group chat when the group
 * id extra is non-empty. Voice messages play through a VoiceProcess that the adapter shares. Two
 * paging states run side by side: msgList/curPage/pageCount for the full history and
 * msgList_search/curPage_search/pageCount_search for results filtered by the search key.
 * isSearchData picks which state the buttons and the adapter use. Pages come from MessageDao on
 * demand and are cached in the maps by page number. Each edit of the search box reruns the search,
 * and deleting wipes the history, reloads it and posts a ChatMessageEvent.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.VoiceProcess;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MoreRecordAdapter;
import com.bratanor.xst.dao.ChatMessageDao;
import com.bratanor.xst.dao.MessageDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.MessageInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看更多聊天记录
 */
public class ChatMoreRecordActivity extends YGFrameBaseActivity implements View.OnClickListener, TextWatcher {

    //bundle key
    public static final String EXTRA_USER_ID = "eui";
    public static final String EXTRA_GROUP_ID = "egi";

    EditText et_search;
    Button sure_btn;
    List<ChatInfo> listData;
    MoreRecordAdapter adapter;
    TextView current_page_tv;
    TextView total_page_tv;
    ListView lsv;
    /**
     * Caches full-history pages by page number, which starts at 1, or is 0 when there are no
     * pages; navigation fills it on demand and initData clears it.
     */
    Map<Integer, List<MessageInfo>> msgList;//分页存
    /**
     * The same kind of cache for the pages that match key; each new non-empty key clears it.
     */
    Map<Integer, List<MessageInfo>> msgList_search;//分页存
    Button first_btn;
    Button last_btn;
    Button before_btn;
    Button next_btn;
    Button delete_btn;
    TextView search_btn;
    VoiceProcess voice;

    /**
     * A non-empty mGroupId switches every query, delete and event to the group variant; otherwise
     * mUserId is used.
     */
    private String mUserId, mGroupId;
    /**
     * Passed to the adapter; it is "" for groups and the user's real name for a user chat.
     */
    private String username = "";
    private int pageCount;
    private int pageCount_search;
    /**
     * Kept while a search runs, so leaving the search returns to the same full-history page.
     */
    private int curPage = 1;
    private int curPage_search = 1;
    /**
     * The last text taken from the search box; every search-page fetch filters by it.
     */
    private String key = "";
    /**
     * Set true only when a non-empty key has run a search, and cleared when the search box is
     * emptied or the cancel button is pressed.
     */
    private boolean isSearchData = false;

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat_more_record;
    }

    @Override
    protected void initViews() {
        // The intent must be read first, because initContent ends in initData, which queries with
        // these ids.
        getIntentdata();
        initActionBar();
        initContent();
    }

    private void getIntentdata() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra(EXTRA_USER_ID);
        mGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
    }

    private void initActionBar() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        UIHelper.adjustToolbar(findViewById(R.id.morercd_top));//沉浸模式 比配

        UIHelper.adjustToolbar(findViewById(R.id.banner));//沉浸模式 比配
    }

    private void initContent() {
        delete_btn = (Button) findViewById(R.id.morercd_deletebtn);
        before_btn = (Button) findViewById(R.id.morercd_before_btn);
        next_btn = (Button) findViewById(R.id.morercd_next_btn);
        first_btn = (Button) findViewById(R.id.morercd_first_btn);
        last_btn = (Button) findViewById(R.id.morercd_last_btn);
        search_btn = (TextView) findViewById(R.id.search);
        current_page_tv = (TextView) findViewById(R.id.morercd_cur_pag_tv);
        total_page_tv = (TextView) findViewById(R.id.morercd_tot_pag_tv);
        et_search = (EditText) findViewById(R.id.edit_content);
        lsv = (ListView) findViewById(R.id.morercd_lsv);

        et_search.addTextChangedListener(this);
        delete_btn.setOnClickListener(this);
        before_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        first_btn.setOnClickListener(this);
        last_btn.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.RelativeLayout_search).setOnClickListener(this);

        // Returns false so the touch is not consumed, and the panel's click handler still runs
        // after the keyboard is hidden.
        findViewById(R.id.RelativeLayout_search).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        KeyboardHelper.hide(ChatMoreRecordActivity.this);
                        return false;
                    }
                }
        );
        // Runs last, because it writes to the page labels and the list found above.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (voice != null)
            voice.stopPlay();

        // The static animation state is cleared here so it does not outlive this screen.
        if (VoiceProcess.animState != null) {
            VoiceProcess.animState = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (voice != null) {
            voice.stopPlay();
            voice = null;
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the full-history view from scratch: it recounts the pages, empties the cache,
     * fetches curPage, and creates a new VoiceProcess and adapter. It runs at start and again
     * after a delete.
     */
    private void initData() {
        // 获取总页数
        pageCount = MessageDao.getInstance().getPageCount(mUserId, mGroupId);
        total_page_tv.setText("/" + pageCount);

        // 若总页数计算结果是0则设置当前所在页为0
        if (pageCount == 0) curPage = 0;
        current_page_tv.setText(String.valueOf(curPage));

        if (msgList == null) msgList = new HashMap<>();
        // Drops previously cached pages, which would be stale after a delete.
        msgList.clear();

        if (!StringUtil.isEmpty(mGroupId)) {
            username = "";
            msgList.put(curPage, MessageDao.getInstance().getGroupMessageInfoList(mGroupId, curPage));
        } else {
            // In a user chat, the page is fetched only when the user record exists; otherwise the
            // cache stays empty and the list shows nothing.
            UserVo info = UserDao.getInstance().getUser(mUserId);
            if (info != null) {
                username = info.getRealName();
                msgList.put(curPage, MessageDao.getInstance().getUserMessageInfoList(mUserId, curPage));
            }
        }

        // A new player on each call; before a delete, the dialog has already stopped and dropped
        // the old one.
        voice = new VoiceProcess(this);
        listData = new ArrayList<>();

        adapter = new MoreRecordAdapter(this, mUserId, mGroupId, username, voice);
        lsv.setAdapter(adapter);
        // An empty page is not passed on, so the new adapter simply shows no rows.
        if (!ListUtils.isEmpty(msgList.get(curPage)))
            adapter.setData(msgList.get(curPage));

        adapter.notifyDataSetChanged();
    }

    private void deleteRecord() {
        if (StringUtil.isEmpty(mGroupId)) {
            // The stored history is removed before initData, so the recount reflects the deletion;
            // chat messages are removed and the event is posted afterwards.
            MessageDao.getInstance().removeUserMessageInfo(mUserId);
            initData();
            ChatMessageDao.getInstance().removeChatMessage(mUserId, null, 0);

            // Subscribers on the default EventBus learn which user's chat was deleted; the group
            // branch sets the group id instead.
            ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.delete);
            event.setUserId(mUserId);
            EventBus.getDefault().post(event);
        } else {
            MessageDao.getInstance().removeGroupMessageInfo(mGroupId);
            initData();
            ChatMessageDao.getInstance().removeChatMessage(null, mGroupId, 0);

            ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.delete);
            event.setGroupId(mGroupId);
            EventBus.getDefault().post(event);
        }
    }

    private void showDeleteDialog() {
        getYGDialog().setConfirm("确定要删除聊天记录？",
                "取消", null,
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player is stopped and released before deleteRecord, and initData
                        // then makes a new one for the new adapter.
                        if (voice != null) {
                            voice.stopPlay();
                            voice = null;
                        }
                        deleteRecord();
                    }
                })
                .show();
    }

    /**
     * Steps back one page in whichever state isSearchData selects, and does nothing on page 1 or
     * 0. The page is fetched only on a cache miss, so going from page 3 back to an already visited
     * page 2 reuses the cached list.
     */
    public void goToBefore() {
        if (isSearchData) {
            if (curPage_search > 1) {
                curPage_search -= 1;
                if (msgList_search.get(curPage_search) == null) {
                    if (!StringUtil.isEmpty(mGroupId)) {
                        msgList_search.put(curPage_search, MessageDao.getInstance()
                                .getGroupMessageInfoList(mGroupId, curPage_search, key));
                    } else {
                        msgList_search.put(curPage_search, MessageDao.getInstance()
                                .getUserMessageInfoList(mUserId, curPage_search, key));
                    }
                }

                // The search branch hands the page to the adapter even when it is empty, while the
                // full-history branch keeps the previous rows if the fetched page is empty.
                adapter.setData(msgList_search.get(curPage_search));
                adapter.notifyDataSetChanged();
                current_page_tv.setText(String.valueOf(curPage_search));
            }
        } else {
            if (curPage > 1) {
                curPage -= 1;
                if (msgList.get(curPage) == null) {
                    if (!StringUtil.isEmpty(mGroupId)) {
                        msgList.put(curPage, MessageDao.getInstance().getGroupMessageInfoList(mGroupId, curPage));
                    } else {
                        msgList.put(curPage, MessageDao.getInstance().getUserMessageInfoList(mUserId, curPage));
                    }
                }

                if (!ListUtils.isEmpty(msgList.get(curPage)))
                    adapter.setData(msgList.get(curPage));
                adapter.notifyDataSetChanged();
                current_page_tv.setText(String.valueOf(curPage));
            }
        }
    }

    /**
     * Steps forward only below the last page: with pageCount 5, a curPage of 5 stays put. With a
     * count of 0 the page is 0, and 0 < 0 fails, so nothing is fetched.
     */
    public void goToNext() {
        if (isSearchData) {
            if (curPage_search < pageCount_search) {
                curPage_search += 1;

                if (msgList_search.get(curPage_search) == null) {
                    if (!StringUtil.isEmpty(mGroupId)) {
                        msgList_search.put(curPage_search, MessageDao.getInstance()
                                .getGroupMessageInfoList(mGroupId, curPage_search, key));
                    } else {
                        msgList_search.put(curPage_search, MessageDao.getInstance()
                                .getUserMessageInfoList(mUserId, curPage_search, key));
                    }
                }

                adapter.setData(msgList_search.get(curPage_search));
                adapter.notifyDataSetChanged();
                current_page_tv.setText(String.valueOf(curPage_search));
            }
        } else {
            if (curPage < pageCount) {
                curPage += 1;
                if (msgList.get(curPage) == null) {
                    if (!StringUtil.isEmpty(mGroupId)) {
                        msgList.put(curPage, MessageDao.getInstance().getGroupMessageInfoList(mGroupId, curPage));
                    } else {
                        msgList.put(curPage, MessageDao.getInstance().getUserMessageInfoList(mUserId, curPage));
                    }
                }

                if (!ListUtils.isEmpty(msgList.get(curPage)))
                    adapter.setData(msgList.get(curPage));
                adapter.notifyDataSetChanged();
                current_page_tv.setText(String.valueOf(curPage));
            }
        }
    }

    // 头尾页，参数为0表示头页，其他值表示尾页
    public void goFirstLast(int type) {
        if (isSearchData) {
            if (type == 0) {
                // Jumps only when not already on the target page, and uses the same fetch-on-miss
                // caching as one-step paging.
                if (curPage_search > 1) {
                    curPage_search = 1;
                    if (msgList_search.get(curPage_search) == null) {
                        if (!StringUtil.isEmpty(mGroupId)) {
                            msgList_search.put(curPage_search, MessageDao.getInstance()
                                    .getGroupMessageInfoList(mGroupId, curPage_search, key));
                        } else {
                            msgList_search.put(curPage_search, MessageDao.getInstance()
                                    .getUserMessageInfoList(mUserId, curPage_search, key));
                        }
                    }

                    adapter.setData(msgList_search.get(curPage_search));
                    adapter.notifyDataSetChanged();
                    current_page_tv.setText(String.valueOf(curPage_search));
                }
            } else {
                if (curPage_search < pageCount_search) {
                    curPage_search = pageCount_search;
                    // This brace-less if governs the whole if/else below, so the fetch still runs
                    // only on a cache miss.
                    if (msgList_search.get(curPage_search) == null)
                        if (!StringUtil.isEmpty(mGroupId)) {
                            msgList_search.put(curPage_search, MessageDao.getInstance()
                                    .getGroupMessageInfoList(mGroupId, curPage_search, key));
                        } else {
                            msgList_search.put(curPage_search, MessageDao.getInstance()
                                    .getUserMessageInfoList(mUserId, curPage_search, key));
                        }

                    adapter.setData(msgList_search.get(curPage_search));
                    adapter.notifyDataSetChanged();
                    current_page_tv.setText(String.valueOf(curPage_search));
                }
            }
        } else {
            if (type == 0) {
                if (curPage > 1) {
                    curPage = 1;
                    if (msgList.get(curPage) == null) {
                        if (!StringUtil.isEmpty(mGroupId)) {
                            msgList.put(curPage, MessageDao.getInstance().getGroupMessageInfoList(mGroupId, curPage));
                        } else {
                            msgList.put(curPage, MessageDao.getInstance().getUserMessageInfoList(mUserId, curPage));
                        }
                    }

                    if (!ListUtils.isEmpty(msgList.get(curPage)))
                        adapter.setData(msgList.get(curPage));
                    adapter.notifyDataSetChanged();
                    current_page_tv.setText(String.valueOf(curPage));
                }
            } else {
                if (curPage < pageCount) {
                    curPage = pageCount;
                    if (msgList.get(curPage) == null) {
                        if (!StringUtil.isEmpty(mGroupId)) {
                            msgList.put(curPage, MessageDao.getInstance().getGroupMessageInfoList(mGroupId, curPage));
                        } else {
                            msgList.put(curPage, MessageDao.getInstance().getUserMessageInfoList(mUserId, curPage));
                        }
                    }

                    if (!ListUtils.isEmpty(msgList.get(curPage)))
                        adapter.setData(msgList.get(curPage));
                    adapter.notifyDataSetChanged();
                    current_page_tv.setText(String.valueOf(curPage));
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Playback stops but the player is kept, because the activity may come back; onDestroy
        // releases it.
        if (voice != null) {
            voice.stopPlay();
        }

        super.onStop();
    }

    /**
     * Runs after every edit of the search box, so each keystroke recounts the matching pages and
     * refetches the first one.
     */
    private void initSearchData() {
        if (voice != null && voice.isPlay()) {
            voice.stopPlay();
        }

        if (msgList_search == null)
            msgList_search = new HashMap<>();

        key = et_search.getText().toString();
        // Each new key restarts at page 1 of the results; the full-history curPage is left alone.
        curPage_search = 1;

        // An empty key drops the search pages and shows the current page of the full history
        // again, with its counters and page bar.
        if (key.equals("")) {
            if (msgList_search != null && msgList_search.size() > 0) {
                msgList_search.clear();
            }
            isSearchData = false;
            total_page_tv.setText("/" + pageCount);
            current_page_tv.setText(String.valueOf(curPage));
            findViewById(R.id.morercd_bottom).setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(msgList.get(curPage)))
                adapter.setData(msgList.get(curPage));
            adapter.notifyDataSetChanged();
        } else {
            // This overload with key counts only the matching messages, for the same user or
            // group.
            pageCount_search = MessageDao.getInstance().getPageCount(mUserId, mGroupId, key);
            total_page_tv.setText("/" + pageCount_search);

            // 若总页数计算结果是0则设置当前所在页为0
            if (pageCount_search == 0) curPage_search = 0;
            current_page_tv.setText(String.valueOf(curPage_search));

            // Drops pages cached for the previous key, since they no longer match.
            msgList_search.clear();

            if (!StringUtil.isEmpty(mGroupId)) {
                username = "";
                msgList_search.put(curPage_search, MessageDao.getInstance()
                        .getGroupMessageInfoList(mGroupId, curPage_search, key));
            } else {
                UserVo userVo = UserDao.getInstance().getUser(mUserId);
                if (userVo != null) {
                    username = userVo.getRealName();
                    msgList_search.put(curPage_search, MessageDao.getInstance()
                            .getUserMessageInfoList(mUserId, curPage_search, key));
                }
            }
            // When the first result page is missing or empty, the "unsearch" view shows and the
            // search panel stops taking clicks. Otherwise the hint is hidden and the panel
            // background turns transparent.
            if (msgList_search.get(curPage_search) != null && msgList_search.get(curPage_search).size() > 0) {
                findViewById(R.id.unsearch).setVisibility(View.GONE);
                findViewById(R.id.RelativeLayout_search).setBackgroundResource(R.color.transparent);
            } else {
                findViewById(R.id.unsearch).setVisibility(View.VISIBLE);
                findViewById(R.id.RelativeLayout_search).setClickable(false);
            }

            if (!ListUtils.isEmpty(msgList_search.get(curPage_search)))
                adapter.setData(msgList_search.get(curPage_search));
            adapter.notifyDataSetChanged();

            // morercd_bottom stays hidden during a search and reappears when the key is cleared or
            // the search is cancelled.
            isSearchData = true;
            findViewById(R.id.morercd_bottom).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search:
                findViewById(R.id.RelativeLayout_search).setVisibility(View.VISIBLE);
                showKeybord();
                break;
            case R.id.morercd_first_btn://第一页
                goFirstLast(0);
                // Stopping after the page change keeps a voice message from the old page from
                // playing under the new rows.
                if (voice != null && voice.isPlay())
                    voice.stopPlay();

                break;
            case R.id.morercd_deletebtn://删除
                // Delete is offered only when the full history has at least one page.
                if (pageCount > 0) {
                    showDeleteDialog();
                }
                break;
            case R.id.morercd_before_btn://上一页
                goToBefore();
                if (voice != null && voice.isPlay())
                    voice.stopPlay();
                break;
            case R.id.morercd_next_btn://下一页
                goToNext();
                if (voice != null && voice.isPlay())
                    voice.stopPlay();
                break;
            case R.id.morercd_last_btn://尾页
                goFirstLast(1);
                if (voice != null && voice.isPlay())
                    voice.stopPlay();
                break;
            case R.id.RelativeLayout_search:
                // Closes the panel without resetting isSearchData. If search pages are cached, the
                // bottom view stays hidden; otherwise the full-history counters are restored.
                findViewById(R.id.RelativeLayout_search).setVisibility(View.GONE);

                if (msgList_search != null && msgList_search.size() > 0)
                    findViewById(R.id.morercd_bottom).setVisibility(View.GONE);
                else {
                    findViewById(R.id.morercd_bottom).setVisibility(View.VISIBLE);
                    total_page_tv.setText("/" + pageCount);
                    current_page_tv.setText(String.valueOf(curPage));
                }
                break;

            case R.id.btn_cancle:
                // Clearing the text fires afterTextChanged, which runs initSearchData with an
                // empty key and returns to the full history.
                et_search.setText("");
                findViewById(R.id.RelativeLayout_search).setVisibility(View.GONE);
                if (isSearchData) {
                    if (!ListUtils.isEmpty(msgList.get(curPage)))
                        adapter.setData(msgList.get(curPage));
                    adapter.notifyDataSetChanged();
                    total_page_tv.setText("/" + pageCount);
                    current_page_tv.setText(String.valueOf(curPage));

                    findViewById(R.id.morercd_bottom).setVisibility(View.VISIBLE);
                }

                isSearchData = false;
                KeyboardHelper.hide(this);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied box hides the no-result view before initSearchData restores the full history.
        if (s.toString().length() == 0) {
            findViewById(R.id.unsearch).setVisibility(View.GONE);
        }
        initSearchData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 强制显示键盘
     */
    private void showKeybord() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
    }
}
