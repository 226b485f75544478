/*
 * Shows a grid of photos, videos or both that the launching intent passes in, lets the user pick
 * some or preview them, and returns the picked paths as the activity result. The intent's flags
 * choose the mode: 1 for photos, 2 for videos, SelectGalleryActivity.FLAG_PIC_VID for both.
 * initViews finds the views, builds the adapter for that mode, then registers a broadcast
 * receiver. Click handling, the receiver and handleMessage all read the adapter's current
 * selection, and the receiver keeps the selected count on the finish button up to date.
 */
package com.bratanor.xst.activity.publics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.GridAdapter;
import com.bratanor.xst.file.IntentBuilder;
import com.bratanor.xst.helper.PublicModuleUtil;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:附件展示页面
 */
public class SelectGalleryShowActivity extends YGFrameBaseActivity implements View.OnClickListener, Handler.Callback {

    private static final String TAG = SelectGalleryShowActivity.class.getSimpleName();

    /**
     * Action the receiver listens for; a broadcast with it and an int extra "tag" of 0 or 1
     * refreshes the count shown on the finish button.
     */
    public static String GALLERTSHOW_ACTION = "SelectGalleryShowActivity";
    private Button finishBtn;
    private GridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Photo paths from the launching intent, filled in photo mode and mixed mode.
     */
    private List<String> photoPathList;
    /**
     * Video entries from the launching intent, filled in video mode and mixed mode.
     */
    private List<SelectGalleryActivity.VideoInfo> videoPathList;
    /**
     * Mode read from the launching intent's flags (1, 2 or SelectGalleryActivity.FLAG_PIC_VID);
     * initData, onClick and onActivityResult all branch on it.
     */
    private int flag;
    /**
     * Message code handled in handleMessage, where it switches the adapter's toast setting on
     * through chageIstoast(true).
     */
    public static final int POST_DELAY = 1;
    /**
     * Passed to every GridAdapter built in initData.
     */
    private SafeHandler mHandler = new SafeHandler(this);

    /**
     * Photo limit: it defaults to 3 and in photo mode becomes the intent's "maxCount" minus
     * PublicModuleUtil.getPhotoCount, e.g. 9 minus 4 leaves 5.
     */
    private int maxSelectedCount = 3;

    private SelectGalleryShowReceiver mShowReceiver;

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in register(), which initViews calls.
        unregisterReceiver(mShowReceiver);
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.select_gallery_show;
    }

    @Override
    protected void initViews() {
        // Order matters: initData needs mGridView from initView, and the receiver reads
        // mGridAdapter and finishBtn, so it is registered last.
        initView();
        initData();
        register();
    }

    public void initView() {
        getToolBar().setTitle("选择");
        finishBtn = (Button) findViewById(R.id.select_gallery_finish);
        Button previewBtn = (Button) findViewById(R.id.select_galley_pre);
        mGridView = (GridView) findViewById(R.id.select_gallery_grid);
        // 完成
        finishBtn.setOnClickListener(this);
        previewBtn.setOnClickListener(this);

    }

    public void initData() {
        // The mode comes from Intent.getFlags rather than an extra, so the launcher must put 1, 2
        // or FLAG_PIC_VID in the intent's flags.
        flag = getIntent().getFlags();
        switch (flag) {
            case 1:
                photoPathList = getIntent().getStringArrayListExtra("path");
                maxSelectedCount = getIntent().getIntExtra("maxCount", 3);
                maxSelectedCount -= PublicModuleUtil.getPhotoCount(this);
                if ((photoPathList == null) || (photoPathList.size() < 0)) {
                    // Without a path list no adapter is created and the grid stays empty.
                    return;
                }
                // The photo adapter also receives the grid view itself, unlike the other two
                // modes.
                mGridAdapter = new GridAdapter(this, photoPathList, mGridView, mHandler);
                mGridAdapter.setType(1);
                mGridAdapter.setMaxSelectedCount(maxSelectedCount);
                mGridView.setAdapter(mGridAdapter);
                mGridAdapter.notifyDataSetChanged();
                break;

            case 2:
                videoPathList = getIntent().getParcelableArrayListExtra("path");
                if ((videoPathList == null) || (videoPathList.size() < 0)) {
                    return;
                }
                mGridAdapter = new GridAdapter(this, videoPathList, mHandler);

                mGridAdapter.setType(2);
                // Video mode allows a single pick, and setMaxDuration(12000L) hands the adapter
                // its duration limit.
                mGridAdapter.setMaxSelectedCount(1);
                mGridAdapter.setMaxDuration(12000L);
                mGridView.setAdapter(mGridAdapter);
                mGridAdapter.notifyDataSetChanged();
                break;

            case SelectGalleryActivity.FLAG_PIC_VID:
                photoPathList = getIntent().getStringArrayListExtra("picPath");
                videoPathList = getIntent().getParcelableArrayListExtra("videoPath");
                // Mixed mode goes on when at least one of the two lists arrived; the missing one
                // reaches the adapter as null.
                if ((photoPathList == null) && (videoPathList == null)) {
                    return;
                }
                mGridAdapter = new GridAdapter(this, photoPathList, videoPathList, mHandler);
                // setMaxSelectedCount is not called in this mode, unlike photo and video mode.
                mGridAdapter.setType(SelectGalleryActivity.FLAG_PIC_VID);
                mGridAdapter.setMaxDuration(12000L);
                mGridView.setAdapter(mGridAdapter);
                mGridAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only POST_DELAY does anything; every message is still reported as handled by returning
        // true.
        switch (msg.what) {
            case POST_DELAY:
                mGridAdapter.chageIstoast(true);
                break;
            default:
                break;
        }
        return true;
    }

    public void register() {
        mShowReceiver = new SelectGalleryShowReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GALLERTSHOW_ACTION);
        registerReceiver(mShowReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        // The label lets the inner switches leave the whole handler with break clickSwitch,
        // skipping setResult and finish when too many items are selected.
        clickSwitch:
        switch (v.getId()) {
            case R.id.select_galley_pre:
                // Reads the adapter's selection into the selectedList field, which the finish
                // branch and onActivityResult also overwrite.
                selectedList = mGridAdapter.get();
                switch (flag) {
                    case 1:
                        if ((selectedList == null) || (selectedList.size() <= 0)) {
                            T.show("请选择预览图片");
                            break;
                        }
                        Bundle bundle = new Bundle();
                        String[] array = selectedList.toArray(new String[]{});
                        for (int i = 0; i < array.length; i++) {
                            array[i] = "file://" + array[i];
                        }
                        bundle.putStringArray("bigImg", array);
                        startActivity(new Intent(SelectGalleryShowActivity.this, ImagePreviewActivity.class)
                                .putExtras(bundle));
                        break;

                    case 2:
                        if ((selectedList == null) || (selectedList.size() <= 0)) {
                            T.show("请选择预览视频");
                            break;
                        }
                        // Only the first selected video is opened, through IntentBuilder.viewFile.
                        IntentBuilder.viewFile(this, selectedList.get(0));
                        break;

                    case SelectGalleryActivity.FLAG_PIC_VID:
                        // The adapter's mContainVideo decides whether the selection is previewed
                        // as images or its first item opened as a file; an empty selection does
                        // nothing and shows no toast here.
                        if (!mGridAdapter.mContainVideo) {
                            if ((selectedList == null) || (selectedList.size() <= 0)) {
                                break;
                            }
                            Bundle bd = new Bundle();
                            String path1[] = selectedList.toArray(new String[]{});
                            for (int i = 0; i < path1.length; i++) {
                                path1[i] = "file://" + path1[i];
                            }
                            bd.putStringArray("bigImg", path1);
                            startActivity(new Intent(SelectGalleryShowActivity.this, ImagePreviewActivity.class)
                                    .putExtras(bd));
                        } else {
                            if ((selectedList == null) || (selectedList.size() <= 0)) {
                                break;
                            }
                            IntentBuilder.viewFile(this, selectedList.get(0));
                        }
                        break;
                    default:
                        break;
                }
                break;

            case R.id.select_gallery_finish:
                // The count comes from getSelectItems while the returned paths come from get().
                int selectCount = mGridAdapter.getSelectItems().size();
                if (selectCount <= 0) {
                    // This text is kept for mixed mode; modes 1 and 2 replace it with a photo or
                    // video prompt.
                    String waring = "请选择附件!";
                    if (flag == 1) {
                        waring = "请选取图片!";
                    } else if (flag == 2) {
                        waring = "请选取视频!";
                    }

                    T.show(waring);
                    break;
                }
                switch (flag) {
                    case 1:
                        intent = new Intent();
                        // E.g. a limit of 2 with 3 selected shows the limit toast and keeps the
                        // page open.
                        if (selectCount > maxSelectedCount) {
                            T.show(getString(R.string.could_select)
                                    + maxSelectedCount + getString(R.string.n_photos));
                            // too many selected: stay on this page
                            break clickSwitch;
                        }
                        if ((selectCount <= maxSelectedCount)) {
                            selectedList = mGridAdapter.get();
                            if ((selectedList != null) && (selectedList.size() > 0)) {
                                intent.putStringArrayListExtra("path", selectedList);
                            }
                        }
                        break;
                    case 2:
                        intent = new Intent();
                        // Video mode accepts exactly one selection; more shows a toast and keeps
                        // the page open.
                        if (selectCount > 1) {
                            T.show(getString(R.string.could_select) + 1
                                    + getString(R.string.n_video));
                            break clickSwitch;
                        }
                        selectedList = mGridAdapter.get();
                        if ((selectedList != null) && (selectedList.size() > 0)) {
                            intent.putStringArrayListExtra("path", selectedList);
                        }
                        break;
                    case SelectGalleryActivity.FLAG_PIC_VID:
                        intent = new Intent();
                        selectedList = mGridAdapter.get();
                        if ((selectedList != null) && (selectedList.size() > 0)) {
                            intent.putStringArrayListExtra("path", selectedList);
                            // Tells the caller whether the returned paths are videos, as the
                            // adapter's mContainVideo reports.
                            intent.putExtra("isContainVideo", mGridAdapter.mContainVideo);
                        }
                        break;
                    default:
                        break;
                }
                // For a flag outside the three modes intent is still null, so the caller gets
                // RESULT_OK with no data.
                setResult(RESULT_OK, intent);
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Holds the selection read last, shared by onClick and onActivityResult.
     */
    private ArrayList<String> selectedList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled.
        if ((resultCode != RESULT_OK) || (data == null)) {
            return;
        }
        switch (flag) {
            case 1:
                // Only request code 1 in photo mode is handled; its "path" list is checked against
                // maxSelectedCount.
                if (requestCode == 1) {
                    Intent intent = new Intent();
                    selectedList = data.getStringArrayListExtra("path");
                    if (selectedList == null) {
                        break;
                    }
                    if (selectedList.size() > maxSelectedCount) {
                        T.show(getString(R.string.could_select)
                                + maxSelectedCount + getString(R.string.n_photos));
                        break;
                    }
                    // The list is returned and the page closed only when its size equals the limit
                    // exactly, so with a limit of 3, a list of 2 leaves the page open.
                    if ((selectedList.size() == maxSelectedCount)) {
                        if ((selectedList != null) && (selectedList.size() > 0)) {
                            intent.putStringArrayListExtra("path", selectedList);
                        }
                        setResult(RESULT_OK, intent);
                        this.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    private class SelectGalleryShowReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Tags 0 and 1 set the same label: plain text when nothing is selected, otherwise the
            // count in parentheses, e.g. 2 selected gives 完成(2).
            if (intent.getAction().equals(GALLERTSHOW_ACTION)) {
                int tag = intent.getIntExtra("tag", -1);
                switch (tag) {
                    case 0:
                        if (mGridAdapter.get().size() <= 0) {
                            finishBtn.setText("完成");
                            break;
                        }
                        finishBtn.setText("完成(" + mGridAdapter.get().size() + ")");
                        break;
                    case 1:
                        if (mGridAdapter.get().size() <= 0) {
                            finishBtn.setText("完成");
                            break;
                        }
                        finishBtn.setText("完成(" + mGridAdapter.get().size() + ")");
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
