/*
 * Lists the reminders held by RemindHelper, sorted with RemindComparator, in a plain ListView.
 * Cancelling a reminder asks for confirmation, then removes it from RemindHelper and from the
 * shown list and sets RESULT_OK so the caller can tell that something changed.
 */
package com.bratanor.xst.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MyRemindAdapter;
import com.bratanor.xst.comparator.RemindComparator;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.RemindVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的提醒
 */
public class MyRemindActivity extends YGFrameBaseActivity {

    @InjectView(R.id.list_view)
    ListView mListView;
    private List<RemindVo> mDataList;
    private MyRemindAdapter mAdapter;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_remind;
    }

    @Override
    protected void initViews() {
        getToolBar().setTitle(getString(R.string.my_remind));

        UIHelper.makeListViewPure(mListView);

        // The adapter is bound to this list, and it stays empty when there are no reminders.
        mDataList = new ArrayList<>();

        List<RemindVo> dataList = RemindHelper.getInstance().getData();
        if (!ListUtils.isEmpty(dataList)) {
            // Collections.sort reorders the list returned by getData in place before its items are
            // copied here.
            Collections.sort(dataList, new RemindComparator());
            mDataList.addAll(dataList);
            showContent();
        } else {
            // With no reminders, the error state is shown with a blank message.
            showError(" ");//TODO 无数据提示
        }

        // The adapter is built even when the list is empty, so the ListView always has one.
        mAdapter = new MyRemindAdapter(getApplicationContext(), mDataList, new MyRemindAdapter.OnItemClickListener() {
            @Override
            public void onCancel(final RemindVo vo) {
                // The cancel button has no listener and only closes the dialog. Only the confirm
                // button deletes.
                getYGDialog().setConfirm(getString(R.string.prompt_cancel_remind), getString(R.string.cancel), null, getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemindHelper.getInstance().deleteData(vo);
                        mDataList.remove(vo);
                        mAdapter.notifyDataSetChanged();
                        // RESULT_OK tells the caller that at least one reminder was removed.
                        setResult(RESULT_OK);
                    }
                }).show();
            }
        });

        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
