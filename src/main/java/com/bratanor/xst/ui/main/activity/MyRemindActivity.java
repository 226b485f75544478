/*
 * A deprecated screen listing the reminders held by RemindHelper, ordered by RemindComparator. The
 * adapter holds mDataList by reference, so a cancelled reminder disappears once it is removed from
 * that list and notifyDataSetChanged runs.
 */
package com.bratanor.xst.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.comparator.RemindComparator;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.RemindVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.main.adapter.MyRemindAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class MyRemindActivity extends BaseActivity {

    /**
     * Package-private so the generated view injector can assign it.
     */
    ListView mListView;

    private MyRemindAdapter mAdapter;
    private List<RemindVo> mDataList;


    @Override
    protected int tellMeLayout() {
        return R.layout.activity_my_remind;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.my_remind));

        UIHelper.makeListViewPure(mListView);

        mDataList = new ArrayList<>();
        List<RemindVo> data = RemindHelper.getInstance().getData();
        // Collections.sort reorders the helper's returned list in place, before it is copied. An
        // empty result shows the empty state instead.
        if (!ListUtils.isEmpty(data)) {
            Collections.sort(data, new RemindComparator());
            mDataList.addAll(data);
            showContent();
        } else {
            showEmpty(null);
        }
        mAdapter = new MyRemindAdapter(getApplicationContext(), mDataList, new MyRemindAdapter.OnItemClickListener() {
            @Override
            public void onCancel(final RemindVo vo) {
                getCommonDialog()
                        .setConfirm(getString(R.string.prompt_cancel_remind), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming deletes the reminder from the helper and from the
                                // shown list, then sets RESULT_OK so the caller learns that
                                // reminders changed.
                                RemindHelper.getInstance().deleteData(vo);
                                mDataList.remove(vo);
                                mAdapter.notifyDataSetChanged();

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
