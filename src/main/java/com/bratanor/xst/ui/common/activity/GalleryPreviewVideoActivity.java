/*
 * Previews a video and returns the file list to its caller. startAty packs the list under
 * "name_key". initViews shows a toast and no fragment when the list is empty; otherwise it creates
 * the fragment, or re-arguments the existing one, with the first entry's path only. When the
 * fragment calls checkSuccess, the whole received list goes back as an OK result under
 * "name_key_2" and the activity finishes.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.fragment.GalleryPreviewVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 相册预览
 */
public class GalleryPreviewVideoActivity extends BaseContainerActivity implements GalleryPreviewVideoFragment.OnFragmentInteractionListener {
    private static final String EXTRA_DIEPLAY_FILE = "name_key";
    public static final String EXTRA_SELECTED_FILE_INFO_LIST = "name_key_2";

    public static <T> void startAty(T context, ArrayList<FileInfo> data, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_DIEPLAY_FILE, data);
        startAtyByCls(context, GalleryPreviewVideoActivity.class, bundle, requestCode);
    }

    private GalleryPreviewVideoFragment mFmt;
    private List<FileInfo> fileInfoList;

    @Override
    protected void initViews() {
        fileInfoList = getIntent().getParcelableArrayListExtra(EXTRA_DIEPLAY_FILE);
        if(ListUtils.isEmpty(fileInfoList)) {
            showBarToast("没有视频文件", false);
            return;
        }
        // Later entries are not previewed but are still returned by checkSuccess.
        FileInfo fileInfo = fileInfoList.get(0);
        String file = fileInfo.getPath();
        if(mFmt == null) {
            mFmt = GalleryPreviewVideoFragment.newInstance(file);
        } else {
            mFmt.setArguments(file);
        }
        replaceFragment(mFmt);
    }

    @Override
    public void checkSuccess() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_FILE_INFO_LIST, (ArrayList<? extends Parcelable>) fileInfoList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
