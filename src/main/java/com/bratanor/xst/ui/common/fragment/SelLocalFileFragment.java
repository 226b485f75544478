/*
 * Lists local MediaStore entries for picking. initViews starts a background thread that runs
 * loadData, which queries MediaStore with an optional directory filter and extension filter and
 * fills mFileInfoList. The thread then posts message 1, and handleMessage binds that list to mRv
 * through SelLocalFileAdapter. Selection changes from the adapter go to the host activity, which
 * onAttach requires to implement OnFragmentInteractionListener. The path, extensions and selection
 * limit arrive as arguments that newInstance writes and onCreate reads.
 */
package com.bratanor.xst.ui.common.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.adapter.SelLocalFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelLocalFileFragment extends BaseFragment {

    /**
     * Selection limit handed to the adapter. It stays 3 only when the fragment has no arguments;
     * otherwise onCreate replaces it, and getInt yields 0 if the key is absent.
     */
    private int mMaxCount = 3;
    /**
     * Filled by loadData on the background thread and read by handleMessage after message 1.
     * Entries are only appended, never cleared.
     */
    private List<FileInfo> mFileInfoList = new ArrayList<>();
    RecyclerView mRv;
    private String mPath;
    /**
     * Extensions without the dot, each matched as a suffix of the stored path. Null or empty means
     * no extension filter.
     */
    private String[] typeArray;
    private OnFragmentInteractionListener mListener;
    /**
     * Loader thread. handleMessage sets it to null for any message, and onDestroy interrupts it
     * only while it is still set.
     */
    private Thread mBackgroundThread = null;

    public SelLocalFileFragment() {
        // Required empty public constructor
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws at attach time, so mListener is set for the whole time between onAttach and
        // onDetach.
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPath = getArguments().getString("path");
            typeArray = getArguments().getStringArray("typeArray");
            mMaxCount = getArguments().getInt("maxCount");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        if (mBackgroundThread != null) {
            mBackgroundThread.interrupt();
            mBackgroundThread = null;
        }
        super.onDestroy();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param path 路径，可空
     * @param type 类型，可空
     * @return A new instance of fragment SelLocalFileFragment.
     */
    public static SelLocalFileFragment newInstance(String path, String[] type, int maxCount) {
        // Path and type may be null. maxCount is always stored, so it always replaces the default
        // in onCreate.
        SelLocalFileFragment fragment = new SelLocalFileFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putStringArray("typeArray", type);
        args.putInt("maxCount", maxCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        showLoading();
        mBackgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
                mSafeHandler.obtainMessage(1).sendToTarget();
            }
        });
        mBackgroundThread.start();
    }

    public void loadData() {
        ContentResolver resolver = getActivity().getContentResolver();
        Uri uri = null;
        // A path that is missing or is not a directory is ignored, and the fallback below is
        // used.
        String dirPrefix = null;
        if (mPath != null) {
            File file = new File(mPath);
            if (file.exists() && file.isDirectory()) {
                // A valid directory selects the generic files table because it may hold any type.
                // dirPrefix ends with a separator, so /a/b does not also match /a/bc, but files in
                // subfolders of /a/b still match.
                uri = MediaStore.Files.getContentUri("external");
                dirPrefix = file.getAbsolutePath() + File.separator;
            }
        }
        if (uri == null) {
            // Without a directory, extension filtering needs the files table. With neither filter,
            // only images are listed and no selection is applied.
            uri = typeArray != null && typeArray.length > 0
                    ? MediaStore.Files.getContentUri("external")
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // Columns are read back by position below, so this order must match the getString and
        // getInt indexes. DATE_ADDED at index 3 is fetched but never read.
        String[] fileArgs = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE
        };

        String selection = null;
        String[] selectionArgs = null;
        if (typeArray != null && typeArray.length > 0) {
            selection = "";
            selectionArgs = new String[typeArray.length];
            // Example: {"doc","pdf"} gives "_data LIKE ? OR _data LIKE ?" with arguments
            // {"%.doc","%.pdf"}.
            for (int i = 0; i < typeArray.length; i++) {
                if (i != 0) {
                    selection += " OR ";
                }
                selection += MediaStore.Files.FileColumns.DATA + " LIKE ?";
                selectionArgs[i] = "%." + typeArray[i];
            }
        }
        if (dirPrefix != null) {
            String dirSelection = MediaStore.Files.FileColumns.DATA + " LIKE ?";
            if (selection == null) {
                selection = dirSelection;
                selectionArgs = new String[]{dirPrefix + "%"};
            } else {
                // The parentheses keep the OR group under the directory test, since AND binds
                // tighter than OR. The directory argument goes first to match the first
                // placeholder, e.g. {"/sdcard/Download/%","%.doc","%.pdf"}.
                selection = dirSelection + " AND (" + selection + ")";
                String[] args = new String[selectionArgs.length + 1];
                args[0] = dirPrefix + "%";
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
                selectionArgs = args;
            }
        }
        Cursor cursor = resolver.query(uri, fileArgs, selection, selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list empty, but the thread still posts message 1, so an empty
        // list is shown.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setPath(cursor.getString(0));
            fileInfo.setSize(cursor.getInt(1));
            fileInfo.setName(cursor.getString(2));
            // DATE_MODIFIED is in seconds. Multiplying by 1000L widens to long before the product,
            // giving DateUtil milliseconds without int overflow.
            fileInfo.setTime(DateUtil.format(cursor.getInt(4) * 1000L, DateUtil.SDF_3));
            fileInfo.setType(cursor.getString(5));
            L.w(TAG, fileInfo.toString());
            mFileInfoList.add(fileInfo);
        }
        cursor.close();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cleared before the switch, so onDestroy no longer interrupts a loader that has already
        // reported.
        mBackgroundThread = null;
        switch (msg.what) {
            // Message 1 is the loader's completion signal. The adapter receives the same list
            // instance that loadData filled, and mMaxCount as its limit.
            case 1:
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                mRv.setLayoutManager(linearLayoutManager);
                SelLocalFileAdapter adapter = new SelLocalFileAdapter(getActivity(), mFileInfoList, mMaxCount, new SelLocalFileAdapter.Callback() {
                    @Override
                    public void onSelectChange(FileInfo fileInfo, boolean isSelected) {
                        // Passes each adapter selection change straight to the host activity.
                        mListener.onSelectChange(fileInfo, isSelected);
                    }
                });
                mRv.setAdapter(adapter);
                showContent();
                return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onSelectChange(FileInfo fileInfo, boolean isSelected);
    }

}
