/*
 * Shows the files of one gallery folder in a grid, lets the user tick up to a max count, and
 * returns the ticked FileInfo list. startAty bundles the type, the file list and the max count.
 * initData reads them and builds the adapter, whose selection changes call back onSelectedCount to
 * relabel the finish button. The finish button returns the selection with RESULT_OK. The preview
 * button opens the selected images in ImagePreviewActivity or passes the first selected path to
 * IntentBuilder.viewFile.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.IntentBuilder;
import com.bratanor.xst.ui.common.adapter.SelectGalleryShowAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class SelectGalleryShowActivity extends BaseActivity implements View.OnClickListener, SelectGalleryShowAdapter.Callback {
    /**
     * Key under which the finish button returns the selection; SelectGalleryActivity reads its
     * result through this constant.
     */
    public final static String EXTRA_SELECTED_FILE_INFO_LIST = "name_key";
    private final static String EXTRA_TYPE = "name_key";
    private final static String EXTRA_FILE_INFO_LIST = "name_key_2";
    private final static String EXTRA_MAX_COUNT = "name_key_3";
    private Button finishBtn;
    private GridView mGridView;
    private List<FileInfo> mFileInfoList;
    private SelectGalleryShowAdapter mAdapter;
    private int mType;
    private int mMaxCount;

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bundles the type, file list and max count under the keys initData reads back.
     */
    public static <T> void startAty(T context, int type, ArrayList<FileInfo> list, int maxCount, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putParcelableArrayList(EXTRA_FILE_INFO_LIST, list);
        bundle.putInt(EXTRA_MAX_COUNT, maxCount);
        startAtyByCls(context, SelectGalleryShowActivity.class, bundle, reqCode);
    }

    @Override
    protected void initViews() {
        initView();
        initData();
    }

    public void initView() {
        mToolbar.setTitle("选择");

        finishBtn = (Button) findViewById(R.id.select_gallery_finish);
        Button preBtn = (Button) findViewById(R.id.select_galley_pre);
        mGridView = (GridView) findViewById(R.id.select_gallery_grid);

        finishBtn.setOnClickListener(this);
        preBtn.setOnClickListener(this);
    }

    public void initData() {
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mFileInfoList = getIntent().getParcelableArrayListExtra(EXTRA_FILE_INFO_LIST);
        mMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        // Without a type or a file list no adapter is built and the grid stays empty.
        if (mType != 0 && mFileInfoList != null) {
            mAdapter = new SelectGalleryShowAdapter(this, mFileInfoList, mMaxCount, this);
            // Type 6 becomes adapter type 2, while 1 and the combined flag pass through unchanged.
            // Both video-capable types get the same max-duration value, 12000.
            switch (mType) {
                case 1:
                    // 选择图片
                    mAdapter.setType(1);
                    break;
                case 6:
                    // 选择视频
                    mAdapter.setType(2);
                    // 拍摄视频限制时长
                    mAdapter.setMaxDuration(12000);
                    break;
                case SelectGalleryActivity.FLAG_PIC_VID:
                    // 选择图片/视频
                    mAdapter.setType(SelectGalleryActivity.FLAG_PIC_VID);
                    //    和"拍摄视频限制时长"一致
                    mAdapter.setMaxDuration(12000);
                    break;
            }
            mGridView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_gallery_finish:
                // With nothing selected, a toast asks for a picture when the type is 1, a video
                // when it is 2 or 6, and an attachment otherwise, and the screen stays open.
                if (mAdapter.get().size() <= 0) {
                    showBarToast((mType == 1) ? "请选取图片!" : (mType == 2 || mType == 6) ? "请选取视频!" : "请选择附件!", false);
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EXTRA_SELECTED_FILE_INFO_LIST, (ArrayList<? extends Parcelable>) mAdapter.get());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.select_galley_pre:
                int size = mAdapter.get().size();
                if (size <= 0) {
                    return;
                }
                switch (mType) {
                    case 1:
                        //浏览多张照片
                        String[] files = new String[size];
                        for (int j = 0; j < size; j++) {
                            FileInfo f = mAdapter.get().get(j);
                            files[j] = "file://" + f.getPath();
                        }
                        ImagePreviewActivity.startAty(this, files, 0, 0, null, -1);
                        break;
                    case 2:
                    // Both video type codes open just the first selected file.
                    case 6:
                        //浏览单个视频
                        IntentBuilder.viewFile(this, mAdapter.get().get(0).getPath());
                        break;
                    case SelectGalleryActivity.FLAG_PIC_VID:
                        // Any entry typed "6", the tag SelectGalleryActivity gives videos,
                        // switches to the single-file viewer, which opens only the first selected
                        // entry whatever its type. Otherwise all entries go to the image preview.
                        boolean hasVideo = false;
                        Iterator<FileInfo> iterator = mAdapter.get().iterator();
                        while (iterator.hasNext()) {
                            FileInfo f = iterator.next();
                            if (String.valueOf(6).equals(f.getType())) {
                                hasVideo = true;
                                break;
                            }
                        }
                        if (!hasVideo) {
                            //浏览多张照片
                            String[] files2 = new String[size];
                            for (int j = 0; j < size; j++) {
                                FileInfo f = mAdapter.get().get(j);
                                files2[j] = "file://" + f.getPath();
                            }
                            ImagePreviewActivity.startAty(this, files2, 0, 0, null, -1);
                        } else {
                            //浏览单个视频
                            IntentBuilder.viewFile(this, mAdapter.get().get(0).getPath());
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onSelectedCount(int count) {
        // Zero or fewer shows the plain confirm label; otherwise the count is formatted into
        // confirm_with_num, for example 3 for three selected files.
        if (count <= 0) {
            finishBtn.setText(R.string.confirm);
        } else {
            finishBtn.setText(getString(R.string.confirm_with_num, count));
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.select_gallery_show;
    }

}
