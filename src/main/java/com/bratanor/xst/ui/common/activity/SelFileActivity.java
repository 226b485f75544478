/*
 * Hosts SelFileFragment as a picker of chat files, keeps the checked items in mChatInfoList and
 * returns them to the caller when send is pressed. The fragment reports each check or uncheck
 * through onSelectChange. That call updates the list and recomputes the count, the total size and
 * whether sending is allowed. The toolbar's right button instead opens SelLocalFile2Activity, and
 * its result is forwarded to this activity's own caller under a separate extra key. This screen
 * then closes either way.
 */
package com.bratanor.xst.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.util.PermissionUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.common.fragment.SelFileFragment;

import java.util.ArrayList;

public class SelFileActivity extends BaseContainerActivity implements View.OnClickListener, SelFileFragment.OnFragmentInteractionListener {
    public static final String EXTRA_SELECTED_FILE = "name_key_2";
    public static final String EXTRA_SELECTED_CHAT_INFO = "name_key";

    TextView mTvTotal;
    TextView mTvSizeErr;
    Button mBtnSend;

    private SelFileFragment mFmt;

    private ArrayList<ChatInfo> mChatInfoList = new ArrayList<>();

    /**
     * src may be an Activity or a support Fragment. Anything else, or a fragment with no activity,
     * makes the call return without opening anything. The permission check needs that activity,
     * but the launch itself is handed the original src.
     */
    public static <T> void startAty(final T src, final int maxCount, final int reqCode) {
        Activity activity = null;
        if (src instanceof Activity) {
            activity = (Activity) src;
        } else if (src instanceof Fragment) {
            activity = ((Fragment) src).getActivity();
        }
        if (activity == null) {
            return;
        }
        PermissionUtils.getInstance().checkFileReadAndWritePermission(activity, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object transfor) {
                Bundle bundle = new Bundle();
                bundle.putInt("maxCount", maxCount);
                startAtyByCls(src, SelFileActivity.class, bundle, reqCode);
            }

            @Override
            public void onFailed(String msg) {
            }
        });

    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_sel_file;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("选择文件");
        mToolbar.setRightBtn(-1, "手机文件", this);
        mFmt = SelFileFragment.newInstance(9);
        replaceFragment(mFmt);
        mBtnSend.setOnClickListener(this);
        // Runs once up front so that an empty selection shows a zero total and leaves send
        // disabled.
        checkCanSend();
    }

    private void checkCanSend() {
        long count = 0;
        // Sums each ChatInfo's file size in bytes. Items of 60 MB and 50 MB give 115343360 bytes,
        // which is over the limit, so the warning shows and send is disabled. A single 10 MB item
        // hides the warning and enables send, and zero items keep it disabled.
        for (ChatInfo ci : mChatInfoList) {
            count += ci.getFInfo().getSize();
        }
        mTvTotal.setText(getString(R.string.total_count_and_size, mChatInfoList.size(), FileUtil.getFileSize(count)));
        // total size limit: 100 MB
        mTvSizeErr.setText(getString(R.string.total_size_err, FileUtil.getFileSize(104857600L)));
        if (count > 104857600L) {
            mTvSizeErr.setVisibility(View.VISIBLE);
            mBtnSend.setEnabled(false);
        } else {
            mTvSizeErr.setVisibility(View.GONE);
            mBtnSend.setEnabled(count > 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            // Request code 8 is the one onActivityResult checks to recognise this picker's result.
            SelLocalFile2Activity.startAty(this, 9, 8);
        } else if (v == mBtnSend) {
            this.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED_CHAT_INFO, mChatInfoList));
            finish();
        }
    }

    @Override
    public void onSelectChange(ChatInfo chatInfo, boolean isChecked) {
        if (isChecked) {
            mChatInfoList.add(chatInfo);
        } else {
            // remove drops the first element equal to chatInfo, so unchecking relies on ChatInfo's
            // equals matching the instance that was added.
            mChatInfoList.remove(chatInfo);
        }
        checkCanSend();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                // The local picker's list is passed on under EXTRA_SELECTED_FILE, not
                // EXTRA_SELECTED_CHAT_INFO, so the caller can tell which kind of selection it got.
                // finish runs for any result code, so cancelling the local picker also closes this
                // screen.
                this.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED_FILE, data.getParcelableArrayListExtra(SelLocalFile2Activity.EXTRA_SELECTED_FILE)));
            }
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
