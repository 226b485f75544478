/*
 * Searches the current user's contacts and group chats and opens a chat for the chosen result.
 * initViews runs initContent first, which builds the list, the search box and a SearchAdapter over
 * mUserVoList and mGroupList. initData then fills those same two list objects: contacts
 * synchronously from the DAOs, groups later through an asynchronous callback. Each text change
 * passes the full query to the adapter. Picking a user or a group starts a chat and closes this
 * screen.
 */
package com.bratanor.xst.ui.chat.contacts.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.comparator.GroupComparator;
import com.bratanor.xst.comparator.UserComparator;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.chat.contacts.adapter.SearchAdapter;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements SearchAdapter.Callback {

  /**
   * These lists are only cleared, appended and sorted, never reassigned, so they remain the
   * objects handed to SearchAdapter.
   */
  private List<UserVo> mUserVoList = new ArrayList<>();
  private List<GroupInfo> mGroupList = new ArrayList<>();

  private UserComparator mUserComparator;
  private ListView mListView;
  private SearchAdapter mAdapter;

  public static <T> void startAty(T thiz, int requestCode) {
    startAtyByCls(thiz, SearchActivity.class, null, requestCode);
  }

  @Override protected void initViews() {
    initContent();
    initData();
  }

  private void initData() {
    // The HashSet drops duplicate contact ids and null contacts are skipped; the set's iteration
    // order is not meaningful, so the users are sorted afterwards.
    Set<String> ids = new HashSet<>();
    List<UserVo> contactsList = ContactsDao.getInstance().getAllContacts();
    if (!ListUtils.isEmpty(contactsList)) {
      for (UserVo userVo : contactsList) {
        if (userVo != null) {
          ids.add(userVo.getId());
        }
      }
    }
    List<UserVo> userVos = UserDao.getInstance().getUserList(new ArrayList<>(ids));
    if (!ListUtils.isEmpty(userVos)) {
      mUserVoList.addAll(userVos);
      // Removes nulls in place, and i-- re-checks the slot after the shift. For [a, null, null,
      // b], i=1 removes one null, i goes back to 0 and then to 1, the second null is removed,
      // leaving [a, b].
      for (int i = 0; i < mUserVoList.size(); i++) {
        if (mUserVoList.get(i) == null) {
          mUserVoList.remove(i);
          i--;
        }
      }
    }
    // 排序
    mUserComparator = new UserComparator();
    if (!ListUtils.isEmpty(mUserVoList)) {
      Collections.sort(mUserVoList, mUserComparator);
    }

    // 群聊
    GroupHelper.getGroupList(new BaseJiGuangHelper.DataCallback<List<GroupInfo>>() {
      // The list is cleared first so a repeated callback does not duplicate groups; a null result
      // leaves it empty.
      @Override public void onSuccessMain(List<GroupInfo> groupInfos) {
        mGroupList.clear();
        if (groupInfos != null) {
          mGroupList.addAll(groupInfos);
          //群排序
          Collections.sort(mGroupList, new GroupComparator());
        }
      }
    });
  }

  private void initContent() {
    // The layout's own cancel row stands in for the base toolbar, which isShowToolbar hides;
    // UIHelper.adjustToolbar is applied to the cancel button's parent.
    findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    UIHelper.adjustToolbar((ViewGroup) findViewById(R.id.btn_cancel).getParent());
    EditText et_search_bar = (EditText) findViewById(R.id.et_search_bar);
    et_search_bar.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Runs on every edit, including when the text is cleared, and always passes the whole
      // current text rather than the changed range.
      @Override public void afterTextChanged(Editable s) {
        String key = s.toString();
        search(key);
      }
    });
    mListView = (ListView) findViewById(R.id.lv_search);
    mAdapter = new SearchAdapter(this, mUserVoList, mGroupList, this);
    mListView.setAdapter(mAdapter);
  }

  private void search(String key) {
    mAdapter.notifyDataListChanged(key);
  }

  @Override protected boolean isShowToolbar() {
    return false;
  }

  @Override protected int tellMeLayout() {
    return R.layout.activity_search;
  }

  /**
   * Both onItemClick overloads start the chat with request code -1 and then finish, so going back
   * skips this search screen.
   */
  @Override public void onItemClick(UserVo userVo) {
    ChatActivity.startAty(this, userVo, true, -1);
    finish();
  }

  @Override public void onItemClick(GroupInfo groupInfo) {
    ChatActivity.startAty(this, groupInfo, -1);
    finish();
  }
}
