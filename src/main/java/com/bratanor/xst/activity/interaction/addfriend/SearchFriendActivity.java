/*
 * Searches users by keyword while the user types, waits for a pause in typing on a worker thread,
 * and opens DetailActivity for a tapped result. Each text change stores the text in mKeyword, and
 * afterTextChanged resets the shared counter typing to 1000, starting the typingCount thread only
 * when the counter was 0. That thread counts down in 200 ms steps and then calls search().
 * search() either sends message 2 to clear the list when the keyword is empty, or queries
 * SearchHelper and shows the results or the empty view. The counter is read and written under the
 * activity's monitor, because the UI thread and the worker thread both use it.
 */
package com.bratanor.xst.activity.interaction.addfriend;

import android.content.Intent;
import android.os.Handler;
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
import com.bratanor.util.T;
import com.bratanor.widget.ClearEditText;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.contacts.DetailActivity;
import com.bratanor.xst.adapter.SearchFriendAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.SearchHelper;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 通过条件搜索好友
 */
public class SearchFriendActivity extends YGFrameBaseActivity implements AdapterView.OnItemClickListener, Handler.Callback {
    private ClearEditText mEditText;
    private SearchFriendAdapter mAdapter;
    private ListView mListView;
    private View mEmptyView;
    /**
     * Written on the UI thread and read by the worker thread in search(). The search uses whatever
     * text is current when the countdown ends.
     */
    private String mKeyword;
    /**
     * Milliseconds left before searching. 0 means no countdown thread is running, so the next
     * keystroke starts a new one.
     */
    private int typing = 0;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_addfriend_search_friend;
    }

    @Override
    protected void initViews() {
        initActionBar();
        initContent();
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.search_by_condition));
    }

    private void initContent() {
        mEditText = (ClearEditText) findViewById(R.id.searchEditText);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the no-result view right away. The list itself is
                // cleared later, by message 2, once the countdown ends.
                if (s.length() == 0) {
                    mEmptyView.setVisibility(View.GONE);
                }
                SearchFriendActivity.this.mKeyword = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable a) {
                // 键盘按下1s内没有新的按键才进行搜索
                // 否则设置为手动输入中
                synchronized (SearchFriendActivity.this) {
                    // Example: the first key sets 1000 and starts the thread. A second key 400 ms
                    // later finds 600 left and resets it to 1000, so the search runs about 1 s
                    // after the last key.
                    if (typing == 0) {
                        typing = 1000;
                        new Thread(typingCount).start();
                    } else {
                        typing = 1000;
                    }
                }
            }
        });

        // Opens the soft keyboard on the search field so the user can type straight away.
        KeyboardHelper.showImm(mEditText);

        List<SearchUserInfo> list = new ArrayList<>();
        mAdapter = new SearchFriendAdapter(getApplicationContext(), list);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mEmptyView = findViewById(R.id.emptyView);
        // Stays hidden until a search returns no entries.
        mEmptyView.setVisibility(View.GONE);
    }

    private void search() {
        if (StringUtil.isEmpty(mKeyword)) {
            // search() runs on the typingCount worker thread, so instead of touching views here,
            // the clearing of the list is sent as message 2 to handleMessage.
            Message message = handler.obtainMessage(2);
            message.sendToTarget();
        } else {
            Subscription subscription = SearchHelper.getDataList(mKeyword, new BaseHttpHelper.DataListCallback<SearchUserInfo>() {
                @Override
                public void onSuccessMain(List<SearchUserInfo> list) {
                    // A non-empty result replaces the adapter list. A result with no entries
                    // clears the list and shows the empty view.
                    if (!ListUtils.isEmpty(list)) {
                        mAdapter.setList(list);
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mAdapter.getList().clear();
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(YGException e) {
                    // A failure only shows a toast; earlier results stay on screen.
                    T.show(e.getMessage());
                }
            });
            addToSubscriptionList(subscription);
        }
    }

    //用一个Runnable去模拟用户的输入过程,每次输入字符，输入长度重置为1000ms，每200ms减少200ms
    // 当倒计时到时且typing为0仍未有新的inputStop，则说明用户已输入完毕
    private Runnable typingCount = new Runnable() {
        @Override
        public void run() {
            while (true) {
                synchronized (SearchFriendActivity.this) {
                    if (typing <= 0) {
                        break;
                    }
                }
                SystemClock.sleep(200);
                synchronized (SearchFriendActivity.this) {
                    // With typing at 1000, five passes of sleep and subtract bring it to 0 and the
                    // loop ends. A keystroke in between raises it back to 1000, which keeps the
                    // loop going.
                    typing -= 200;
                    if (typing <= 0) {
                        break;
                    }
                }
            }
            // Called on this worker thread, not on the UI thread. When it returns, typing is 0 and
            // the thread ends.
            search();
        }
    };

    /**
     * 查看朋友详细信息
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("type", DetailActivity.TYPE_SEARCH);
        // position indexes the adapter's current list, and that row's UID is passed as "userId"
        // along with TYPE_SEARCH.
        intent.putExtra("userId", mAdapter.getList().get(position).getUID());
        startActivity(intent);
    }

    // ======================= handler ============================
    private SafeHandler handler = new SafeHandler(this);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                mAdapter.getList().clear();
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.GONE);
                break;
        }
        // Returns true for every message, including message codes other than 2.
        return true;
    }


    // ============================ Bean ========================

    /**
     * 用户信息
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

        public void setUID(String uID) {
            this.UID = uID;
        }

        public String getHEADURL() {
            return HEADURL;
        }

        public void setHEADURL(String hEADURL) {
            this.HEADURL = hEADURL;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String uSERNAME) {
            this.USERNAME = uSERNAME;
        }

        public String getSIGN() {
            return SIGN;
        }

        public void setSIGN(String sIGN) {
            this.SIGN = sIGN;
        }

        public String getUSERROLE() {
            return USERROLE;
        }

        public void setUSERROLE(String uSERROLE) {
            this.USERROLE = uSERROLE;
        }

    }

}
