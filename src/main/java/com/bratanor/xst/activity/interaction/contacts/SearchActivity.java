/*
 * Builds a searchable list of people from the member ids of all non-null groups plus the contact
 * list, and shows name matches as the user types. initViews must run initData before initContent:
 * the first fills mUserList, and the second sorts that same list and hands it to SearchAdapter.
 * Each text change goes through search and filterUser, which build a new match list from mUserList
 * and switch between the result list and the unsearch view. Tapping a result opens DetailActivity
 * for that user and closes this screen.
 */
package com.bratanor.xst.activity.interaction.contacts;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SearchAdapter;
import com.bratanor.xst.comparator.PinyinComparator;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchActivity extends YGFrameBaseActivity implements SearchAdapter.Callback {
    private RelativeLayout unsearch;
    /**
     * Users loaded once by initData with duplicate ids merged and nulls removed; sorted in place
     * by initContent and read by filterUser on every keystroke.
     */
    private List<UserVo> mUserList;
    private PinyinComparator mPinyinComparator;
    private ListView mListView;
    private SearchAdapter mAdapter;

    public SearchActivity() {
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }
    @Override
    protected int tellMeLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        initData();
        initContent();
    }

    private void initData() {
        // A set means an id found in several groups, or also among the contacts, is looked up only
        // once; its order is lost, and the loaded users are sorted later in initContent.
        Set<String> userIdSet = new HashSet<String>();
        List<GroupInfo> groupList = GroupDao.getInstance().getGroupList();
        if (!ListUtils.isEmpty(groupList)) {
            for (GroupInfo group : groupList) {
                if (group != null) {
                    List<String> idList = GroupMemberDao.getInstance().getGroupMemberIdList(group.getId());
                    for (String item : idList) {
                        userIdSet.add(item);
                    }
                }
            }
        }
        List<UserVo> contactsUserList = ContactsDao.getInstance().getAllContacts();
        if (!ListUtils.isEmpty(contactsUserList)) {
            for (UserVo user : contactsUserList) {
                if (user != null) {
                    userIdSet.add(user.getId());
                }
            }
        }
        mUserList = UserDao.getInstance().getUserList(new ArrayList<String>(userIdSet));
        if (!ListUtils.isEmpty(mUserList)) {
            // Removes null entries in place; stepping i back after a removal re-checks the index
            // the next element slid into, so [a, null, null, b] becomes [a, b].
            for(int i=0;i<mUserList.size();i++){
                if(mUserList.get(i) == null){
                    mUserList.remove(i);
                    i--;
                }
            }
        }
    }

    private void initContent() {
        findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        EditText searchEt = (EditText) findViewById(R.id.edit_content);
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String search = s.toString();

                search(search);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        UIHelper.adjustToolBar((ViewGroup) findViewById(R.id.btn_cancle).getParent());

        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_search);

        // Any touch event delivered to this layout closes the screen; returning false leaves the
        // event unconsumed.
        searchLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });

        unsearch = (RelativeLayout) findViewById(R.id.unsearch);

        mListView = (ListView) findViewById(R.id.list);
        mPinyinComparator = new PinyinComparator();
        // Sorting comes before the adapter is built, and filterUser walks mUserList in order, so
        // every result list keeps this pinyin order too.
        if (!ListUtils.isEmpty(mUserList)) {
            Collections.sort(mUserList, mPinyinComparator);// 按照pinyin首字母顺序排列
        }
        mAdapter = new SearchAdapter(SearchActivity.this, mUserList);
        mAdapter.setCallback(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Case-sensitive substring match on each user's real name; for the keyword "明", both "李明" and
     * "明华" match. It always returns a new list, which is empty when mUserList is empty.
     */
    private List<UserVo> filterUser(String search) {
        List<UserVo> newInfoList = new ArrayList<UserVo>();
        if (!ListUtils.isEmpty(mUserList)) {
            for (int i = 0; i < mUserList.size(); i++) {
                UserVo info = mUserList.get(i);
                if (info.getRealName().contains(search)) {
                    newInfoList.add(info);
                }
            }
        }
        return newInfoList;
    }

    private void search(String keyword) {
        // An empty keyword hides both the list and the no-result view and clears the adapter,
        // restoring the blank starting state.
        if (StringUtil.isEmpty(keyword)) {
            mListView.setVisibility(View.GONE);
            unsearch.setVisibility(View.GONE);
            mAdapter.update(null);
        } else {
            List<UserVo> userInfos = filterUser(keyword);
            // With no matches only the visibility changes; the adapter keeps its previous items
            // while the list is hidden.
            if (ListUtils.isEmpty(userInfos)) {
                unsearch.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                unsearch.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mAdapter.update(userInfos);
            }
        }

    }

    @Override
    public void onItemClick(int position, UserVo userInfo) {
        Intent intent = new Intent(SearchActivity.this, DetailActivity.class);

        intent.putExtra("type", DetailActivity.TYPE_CONVERSATION_GROUP);
        intent.putExtra("userId",userInfo.getId());
        startActivity(intent);
        finish();
    }
}
