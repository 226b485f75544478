/*
 * Shows the current user's child account as a one-row list and opens the password change screen
 * for a tapped row. initViews sets the title and requests the user by the child id from
 * CurrUserData. It then attaches a vertical RecyclerView whose adapter shares mDataList, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.bratanor.xst.ui.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.my.adapter.MyChildAccountAdapter;

import java.util.ArrayList;

/**
 * 孩子账号
 *
 */
@Deprecated
public class MyChildAccountActivity extends BaseActivity implements MyChildAccountAdapter.OnItemClickListener {

    /**
     * The adapter holds this list by reference. Each successful load clears it first, so it holds
     * at most one user.
     */
    ArrayList<UserVo> mDataList = new ArrayList<>();
    RecyclerView mRv;
    private MyChildAccountAdapter mChildAccountAdapter;

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void initViews() {
        initTitle();
        initData();
        initListView();
    }

    private void initTitle() {
        mToolbar.setTitle(getString(R.string.child_account));
    }

    private void initData() {
        getChildAccountData();
    }

    private void initListView() {
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        //设置适配器
        mChildAccountAdapter = new MyChildAccountAdapter(this, mDataList, this);
        mRv.setAdapter(mChildAccountAdapter);
    }


    //获取孩子账号数据
    private void getChildAccountData() {
        UserHelper.getUser(CurrUserData.getInstance().getChildId(), new BaseHttpHelper.DataCallback<UserVo>() {
            @Override
            public void onSuccessMain(UserVo item) {
                mDataList.clear();
                mDataList.add(item);
                mChildAccountAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(CommonException e) {
                // A failure goes only to the callback's default handling, and the list keeps its
                // previous content.
                super.onFail(e);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mDataList directly, because the adapter was built on that same
        // list.
        ChangeMyChildPswActivity.startAty(this, mDataList.get(position));
    }

}
