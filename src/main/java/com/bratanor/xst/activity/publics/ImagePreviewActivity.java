/*
 * Shows a swipeable pager of zoomable images whose URLs come from the launching Intent, with an
 * optional shared-element transition in and out. On Lollipop and later, setContentView postpones
 * the enter transition and registers a callback that, once returning, maps the shared element to
 * the page now showing. initViews reads the extras, builds the adapter and opens at the requested
 * index. When the starting page's image loads or fails it calls startTransition, and tapping any
 * loaded image calls finishTransition, which returns the start index, current index and position
 * to the caller. An optional menu button saves the shown bitmap to external storage or favorites
 * the image URL.
 */
package com.bratanor.xst.activity.publics;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.bratanor.util.EventTools;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.T;
import com.bratanor.widget.HackyViewPager;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyCollectionHelper;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 循环展示网络图片，单张图片可缩放，可进行手势识别
 */
public class ImagePreviewActivity extends YGFrameBaseActivity {

    public static final String EXTRA_IMG_URL_ARRAY = "bigImg";
    public static final String EXTRA_IMG_TRANSITION_NAME_ARRAY = "eitna";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_CURR_INDEX = "currIndex";
    public static final String EXTRA_POSITION = "position";
    /**
     * 显示图片长按菜单
     */
    public static final String EXTRA_SHOW_MENU = "reMark";
    public static final String EXTRA_SOURCE = "source";
    /**
     * 作者名称
     */
    public static final String EXTRA_USERNAME = "userName";
    public static final String EXTRA_HEADURL = "headUrl";
    /**
     * Bundle key under which onCreate looks up the pager lock flag when the activity is recreated.
     */
    private static final String ISLOCKED_ARG = "isLocked";
    /**
     * Page the pager opened on. Only that page calls startTransition after its image settles, and
     * it is returned to the caller as EXTRA_INDEX.
     */
    protected int mIndex;
    /**
     * Page now on screen, kept current by onPageSelected and returned as EXTRA_CURR_INDEX.
     */
    protected int mCurrIndex;
    /**
     * Value read from EXTRA_POSITION and handed back unchanged in the result, so the caller can
     * tell which of its items opened the preview.
     */
    protected int image_pos;
    private ImagePagerAdapter mAdapter;
    private boolean mIsLocked;
    /**
     * Set only by finishTransition, so the shared-element callback remaps views on exit and leaves
     * them alone on enter.
     */
    private boolean mReturning;
    private int reMark; //是否显示菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch keeps the default false, so the pager starts unlocked unless a saved
        // state says otherwise.
        if (savedInstanceState != null) {
            mIsLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The transition is postponed here because the image loads asynchronously. It is resumed
        // from the image-load callbacks of the starting page.
        if (mNeedTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // When entering, the names and views the framework supplies are left as they
                    // are. When returning, the user may have swiped, so the single shared element
                    // is replaced with the PhotoView of the page recorded by setPrimaryItem.
                    if (mReturning) {
                        View view = mAdapter.getPrimaryItem().findViewById(R.id.image);
                        // The primary page may lack the image view, in which case the framework's
                        // own mapping is kept.
                        if (view == null) {
                            return;
                        }
                        // Map the first shared element name to the child ImageView.
                        names.clear();
                        names.add(((PhotoView) view).getTransitionName());
                        sharedElements.clear();
                        sharedElements.put(((PhotoView) view).getTransitionName(), (PhotoView) view);
                    }
                }
            });
        }
    }

    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initViews() {
        HackyViewPager mPager = findViewById(R.id.view_pager);
        // Assumes the Intent carries extras, because getExtras is dereferenced directly.
        final Bundle bundle = getIntent().getExtras();
        String[] imgUrlArray = bundle.getStringArray(EXTRA_IMG_URL_ARRAY);
        String[] eitna = bundle.getStringArray(EXTRA_IMG_TRANSITION_NAME_ARRAY);
        mIndex = bundle.getInt(EXTRA_INDEX, 0);
        // Both indices start equal, so finishing without swiping reports the same value for
        // EXTRA_INDEX and EXTRA_CURR_INDEX.
        mCurrIndex = mIndex;
        image_pos = bundle.getInt(EXTRA_POSITION);
        reMark = getIntent().getIntExtra(EXTRA_SHOW_MENU, 0);
        mAdapter = new ImagePagerAdapter(imgUrlArray, eitna);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(mIndex);
        // Applies the lock flag restored in onCreate, which is false on a first launch.
        mPager.setLocked(mIsLocked);

        showContent();

        initEvent(mPager);
    }

    private void initEvent(HackyViewPager mPager) {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Broadcasts the newly selected page through EventTools under event code 90001
                // before recording it as the current index.
                EventTools.sendEventMessage(90001, position);
                ImagePreviewActivity.this.mCurrIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void finishTransition() {
        // Must be set before the inherited finish runs, so the shared-element callback sees it and
        // maps the return transition to the current page.
        mReturning = true;
        Intent dataIntent = new Intent();
        dataIntent.putExtra(EXTRA_INDEX, mIndex);
        dataIntent.putExtra(EXTRA_CURR_INDEX, mCurrIndex);
        dataIntent.putExtra(EXTRA_POSITION, image_pos);
        setResult(RESULT_OK, dataIntent);
        super.finishTransition();
    }

    /**
     * 收藏
     */
    protected void collect(String imageUrl) {
        Bundle bundle = getIntent().getExtras();
        // Source, author name and avatar URL all come from the launching Intent and are passed
        // unchanged to the favorite request.
        String source = bundle.getString(EXTRA_SOURCE);
        String userName = bundle.getString(EXTRA_USERNAME);
        String headUrl = bundle.getString(EXTRA_HEADURL);

        String con = imageUrl;
        if (imageUrl.startsWith("http://")) {

            con = con.substring(con.indexOf("/", 8), con.length());
        }
        Subscription subscription = MyCollectionHelper.favorite(source, userName, headUrl,
                con, "1", null, new BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        T.show(msg);
                    }

                    @Override
                    public void onFail(YGException exception) {
                        T.show(exception.getMessage());
                    }
                });
        // Registered with the base activity's subscription list so the request can be tracked
        // alongside the activity's other subscriptions.
        addToSubscriptionList(subscription);
    }

    /**
     * Builds one inflated layout per page and uses that view itself as the page key, which is why
     * isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private String[] images;
        private String[] mTransitionNames;
        private LayoutInflater mInflater;
        /**
         * Last view passed to setPrimaryItem, read by the shared-element callback when returning.
         */
        private View mCurrentView;

        ImagePagerAdapter(String[] images, String[] transitionNames) {
            this.images = images;
            mTransitionNames = transitionNames;
            mInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // A null or empty array yields no pages, so instantiateItem is never asked for one.
            return images == null || images.length == 0 ? 0 : images.length;
        }


        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = mInflater.inflate(R.layout.item_pagerview_image, view, false);

            final TextView pageTv = imageLayout.findViewById(R.id.item_page_text);
            final PhotoView imageView = imageLayout.findViewById(R.id.image);
            ImageButton iBtn = imageLayout.findViewById(R.id.ib_more_prictrue);
            final ProgressBar loading = imageLayout.findViewById(R.id.loading);

            pageTv.setVisibility(View.GONE);
            if (images.length > 0) {
                pageTv.setVisibility(View.VISIBLE);
                // Shows a one-based counter, for example position 0 of 3 images reads "1/3".
                pageTv.setText(position + 1 + "/" + images.length);
            } else {
                pageTv.setVisibility(View.GONE);
            }

            // A transition name is only assigned when a name exists for this index. Pages without
            // one simply take no part in the shared-element transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && mTransitionNames != null
                    && position < mTransitionNames.length) {
                imageView.setTransitionName(mTransitionNames[position]);
            }
            final String url = images[position];
            // Failure and success are handled alike: the spinner is hidden, tapping the image
            // closes through finishTransition, and the starting page resumes the postponed
            // transition. Because of this, a failed load does not block the enter animation.
            ImageLoaderUtils.displayPic(ImagePreviewActivity.this, url, imageView, 0, new ImageLoaderUtils.ImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, View view, String failReason) {
                    loading.setVisibility(View.GONE);
                    //为图片加监听器
                    PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
                    mAttacher.setOnViewTapListener(new OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            finishTransition();
                        }
                    });
                    // Only the page the activity opened on starts the transition, so pages created
                    // later by swiping do not trigger it again.
                    if (mIndex == position) {
                        startTransition();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view) {
                    loading.setVisibility(View.GONE);
                    //为图片加监听器
                    PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
                    mAttacher.setOnViewTapListener(new OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            finishTransition();
                        }
                    });
                    if (mIndex == position) {
                        startTransition();
                    }
                }
            });
            if (reMark == 0) {
                iBtn.setVisibility(View.GONE);          //不显示长按显示小按钮
            } else {
                // The order of these titles fixes the dialog indices, with 0 meaning save and 1
                // meaning favorite. Index 1 only exists when reMark is 2.
                final List<String> otherButtonTitles = new ArrayList<>();
                if (reMark == 1) {
                    otherButtonTitles.add("保存到手机");
                } else if (reMark == 2) {
                    otherButtonTitles.add("保存到手机");
                    otherButtonTitles.add("收藏");
                }

                iBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        BottomMenuDialog dialog = new BottomMenuDialog(ImagePreviewActivity.this, otherButtonTitles.toArray(new String[0]),
                                new BottomMenuDialog.Listener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        switch (position) {
                                            case 0: // 保存图片到相册
                                                if (imageView != null) {
                                                    // Saves into the Camera folder of external storage,
                                                    // under a name built from the bitmap's hash code.
                                                    String savePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
                                                    boolean isTrue = false;
                                                    File f = null;
                                                    try {
                                                        Drawable d = imageView.getDrawable();
                                                        // The cast to BitmapDrawable, like any other
                                                        // exception in this block, is caught and reported as
                                                        // a failed save.
                                                        BitmapDrawable bd = (BitmapDrawable) d;
                                                        Bitmap bitmap = bd.getBitmap();
                                                        if (bitmap != null) {
                                                            String saveName = bitmap.hashCode() + ".jpeg";
                                                            f = new File(savePath + saveName);
                                                            // If a file with that hash-based name already
                                                            // exists, nothing is written and the save counts as
                                                            // successful.
                                                            if (!f.exists()) {
                                                                isTrue = PhotoProcess.savePhotoToLocal(bitmap, savePath, saveName);
                                                            } else {
                                                                isTrue = true;
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    if (isTrue) {
                                                        // Asks the media scanner to index the new file so it
                                                        // appears in gallery apps. This runs only after a
                                                        // success, when the file exists.
                                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                        Uri uri = Uri.fromFile(f);
                                                        intent.setData(uri);
                                                        sendBroadcast(intent);
                                                        T.show(getString(R.string.photo_has_saved_to_phone));
                                                    } else {
                                                        T.show(getString(R.string.photo_save_fail));
                                                    }
                                                }
                                                break;
                                            case 1:
                                                collect(url);
                                                break;
                                            default:
                                                break;
                                        }

                                    }

                                    @Override
                                    public void onCancel() {//取消

                                    }

                                });
                        dialog.show();
                    }
                });

            }
            // Inserts the page at child index 0 of the container and returns the same view as the
            // page key.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the inflated layout itself, so removing it drops the page's views.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Called by ViewPager with the currently shown page, keeping mCurrentView up to date
            // for the exit mapping.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }
    }



}
