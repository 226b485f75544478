/*
 * Searches users by keyword, waiting until typing pauses before querying. Each text change sets
 * typing to 1000 ms. The first change also starts a background thread that counts down in 200 ms
 * steps, and later changes only reset the counter. When the counter reaches zero the thread calls
 * search. For an empty keyword search posts message 2 to clear the results; otherwise it asks
 * SearchHelper and shows the hits or an empty view. Tapping a hit opens that user's detail screen.
 */
package com.bratanor.xst.ui.chat.addfriend.activity;

import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.ClearEditText;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SearchHelper;
import com.bratanor.xst.ui.chat.addfriend.adapter.SearchFriendAdapter;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 输入间隔(毫秒)，最后一次输入后经过此间隔才发起搜索
     */
    static final int TYPING_INTERVAL = 1000;
    /**
     * 检查步长(毫秒)，每隔此时间检查一次用户是否已停止输入
     */
    static final int TYPING_INTERVAL_CV = 200;

    /**
     * 搜索框
     */
    private ClearEditText mEditText;
    /**
     * 列表
     */
    private ListView mListView;

    /**
     * 搜索结果
     */
    private SearchFriendAdapter mAdapter;
    /**
     * 提示框
     */
    private View mEmptyView;
    /**
     * 关键字搜索
     */
    private String mKeyword;
    /**
     * 剩余等待时间(毫秒)，为 0 时表示未在计时
     */
    private int typing = 0;
    /**
     * 用户是否停止操作的线程
     */
    private Runnable typingCount = new Runnable() {
        // Search runs 800 to 1000 ms after the last change. For example, a change 100 ms before a
        // step sets typing to 1000, and five steps of 200 later, 900 ms on, it is 0.
        @Override
        public void run() {
            while (true) {
                // Locks on the activity, like afterTextChanged, so a reset and a decrement never
                // interleave.
                synchronized (SearchFriendActivity.this) {
                    // This first check exits at once if typing is already 0.
                    if (typing <= 0) {
                        break;
                    }
                }
                SystemClock.sleep(TYPING_INTERVAL_CV);
                // Because 1000 is a multiple of 200, typing lands exactly on 0, which the == 0
                // test in afterTextChanged needs in order to start a new countdown.
                synchronized (SearchFriendActivity.this) {
                    typing -= TYPING_INTERVAL_CV;
                    if (typing <= 0) {
                        break;
                    }
                }
            }
            // 用户停止操作后，搜索关键字
            search();
        }
    };

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.search_by_condition));
        mEditText = (ClearEditText) findViewById(R.id.searchEditText);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The empty view is hidden as soon as the box is cleared, before any search runs.
                if (s.length() == 0) {
                    mEmptyView.setVisibility(View.GONE);
                }
                // Stored for the countdown thread, so search always uses the latest text.
                mKeyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 重置等待时间
                synchronized (SearchFriendActivity.this) {
                    // A typing value of 0 means no countdown is running, so one is started;
                    // otherwise the running one is just extended.
                    if (typing == 0) {
                        typing = TYPING_INTERVAL;
                        new Thread(typingCount).start();
                    } else {
                        typing = TYPING_INTERVAL;
                    }
                }
            }
        });
        // Opens the keyboard on the search box as the screen appears.
        KeyboardHelper.showImm(mEditText);

        List<SearchUserInfo> list = new ArrayList<SearchUserInfo>();
        // The adapter starts empty; each successful search replaces its list through setList.
        mAdapter = new SearchFriendAdapter(getApplicationContext(), list);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);
        mEmptyView = findViewById(R.id.emptyView);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * 搜索事件
     */
    private void search() {
        if (StringUtil.isEmpty(mKeyword)) {
            // Message 2 goes to mSafeHandler instead of touching views here, because search runs
            // on the countdown thread.
            mSafeHandler.obtainMessage(2).sendToTarget();
        } else {
            addToSubscriptionList(SearchHelper.getDataList(mKeyword, new BaseHttpHelper.DataCallback<List<SearchUserInfo>>() {
                @Override
                public void onSuccessMain(List<SearchUserInfo> data) {
                    if (!ListUtils.isEmpty(data)) {
                        mAdapter.setList(data);
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        // No hits: the old list is cleared in place and the empty view is shown.
                        mAdapter.getList().clear();
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(CommonException e) {
                    showBarToast(e.getMessage(), false);
                }
            }));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, the one the last search filled.
        DetailActivity.startAty(SearchFriendActivity.this, mAdapter.getList().get(position).getUID(), null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 2 means an empty keyword: the results and the empty view are both cleared.
            // Any other message goes to the base class, and its result is returned.
            case 2: {
                // 关键字为空，清空结果
                mAdapter.getList().clear();
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.GONE);
            }
            break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * 搜索结果用户信息
     */
    public class SearchUserInfo {
        private String UID;
        private String HEADURL;
        private String USERNAME;
        private String SIGN;
        private String USERROLE;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getHEADURL() {
            return HEADURL;
        }

        public void setHEADURL(String HEADURL) {
            this.HEADURL = HEADURL;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getSIGN() {
            return SIGN;
        }

        public void setSIGN(String SIGN) {
            this.SIGN = SIGN;
        }

        public String getUSERROLE() {
            return USERROLE;
        }

        public void setUSERROLE(String USERROLE) {
            this.USERROLE = USERROLE;
        }
    }
}
