/*
 * Shows a swipeable full-screen gallery of image URLs. The static startAty overloads pack the
 * URLs, the start index and a menu flag into the launch extras, and on Lollipop and later with a
 * shared view they also add per-image transition names and a scene-transition options bundle.
 * initViews reads those extras back, sets up the toolbar with a position counter and attaches
 * ImagePagerAdapter, whose pages load each image and route tap and drag-to-close to
 * supportFinishAfterTransition. On exit, the shared-element callback remaps the transition to the
 * page being shown, and the result intent reports the start and current names when they differ.
 */
package com.bratanor.xst.ui.common.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dragclosehelper.library.DragCloseHelper;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.bratanor.util.EventTools;
import com.bratanor.util.ImageUtil;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.HackyViewPager;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.TopBottomAnimHelper;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.ygbase.view.DragCloseRelativeLayout;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 图片预览类
 * 使用方法：
 * ImagePreviewActivity.startAty(this, imgUrls, sharedElementNames, index, 1, sharedView, requestCode);
 * note:1、index表示所要预览的图片的index索引
 * 2、imgUrls 表示图片集合的Url
 * 3、sharedElementNames表示imgUrls的共享元素的name
 * 4、sharedView表示点击图片所对应的view
 * 5、依赖2个方法
 * supportFinishAfterTransition()
 * supportStartPostponedEnterTransition ()
 */
public class ImagePreviewActivity extends BaseActivity {

    protected static final String EXTRA_IMG_URL_ARRAY = "img_url_array";
    protected static final String EXTRA_IMG_SHARED_ELEMENT_NAME_ARRAY = "img_shared_element_name_array";
    /**
     * Result extra key. supportFinishAfterTransition fills it with a two-element array, the start
     * page's name followed by the current page's name, and only when the user has paged away from
     * the start page.
     */
    public static final String EXTRA_CURR_SHARED_ELEMENT_NAME_ARRAY = "curr_shared_element_name_array";
    protected static final String EXTRA_SHOW_MENU = "show_menu";

    protected static final String EXTRA_INDEX = "index";

    /**
     * Read once in initViews; the adapter's page count and each page's URL come from this array.
     */
    private String[] mImgUrls;
    /**
     * Indexed in step with mImgUrls; stays null when the activity was launched without a shared
     * view or below Lollipop.
     */
    private String[] mSharedElementNames;
    /**
     * The page the preview opened on; it stays fixed, while mCurrIndex starts equal to it and
     * follows onPageSelected, and the two are compared on exit.
     */
    protected int mIndex;
    protected int mCurrIndex;
    /**
     * Set only in supportFinishAfterTransition, so the shared-element callback rewrites the
     * mapping on the way out and leaves the enter mapping alone.
     */
    private boolean mReturning;
    /**
     * 0 hides the save button, 1 gives it a click handler and fades it during drags, and any other
     * value leaves the button without a handler.
     */
    private int mShowMenu;
    private TopBottomAnimHelper mAnimHelper;
    private ImagePagerAdapter mAdapter;


    /**
     * Builds one transition name per image from R.string.transition_name_pic formatted with the
     * index, so image 2 gets that format filled with "2". If t is neither an Activity nor a
     * Fragment, the array stays full of nulls. imgs must be non-null whenever a shared view is
     * passed on Lollipop or later.
     */
    public static <T> void startAty(T t, String[] imgs, int index, int showMenu, ImageView sharedView, int requestCode) {

        String[] sharedElementNames = null;
        if (sharedView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            sharedElementNames = new String[imgs.length];
            if (t instanceof Activity) {
                for (int i = 0; i < sharedElementNames.length; i++) {
                    sharedElementNames[i] = ((Activity) t).getString(R.string.transition_name_pic, String.valueOf(i));
                }
            } else if (t instanceof Fragment) {
                for (int i = 0; i < sharedElementNames.length; i++) {
                    sharedElementNames[i] = ((Fragment) t).getString(R.string.transition_name_pic, String.valueOf(i));
                }
            }
        }
        startAty(t, imgs, sharedElementNames, index, showMenu, sharedView, requestCode);
    }

    /**
     * t must be an Activity or a Fragment, because the cast below throws for anything else. The
     * options pair the shared view under its current transition name, so for the animation to
     * match, that name has to equal the one this activity gives the start page from
     * sharedElementNames.
     */
    public static <T> void startAty(T t, String[] imgs, String[] sharedElementNames, int index, int showMenu, ImageView sharedView, int requestCode) {
        Bundle data = new Bundle();
        data.putStringArray(EXTRA_IMG_URL_ARRAY, imgs);
        data.putInt(EXTRA_INDEX, index);
        data.putInt(EXTRA_SHOW_MENU, showMenu);
        Bundle options = null;
        if (sharedView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = t instanceof Activity ? (Activity) t : ((Fragment) t).getActivity();
            data.putBoolean("EHSE", true);
            data.putStringArray(EXTRA_IMG_SHARED_ELEMENT_NAME_ARRAY, sharedElementNames);
            options = ActivityOptions.makeSceneTransitionAnimation(activity,
                    new Pair<View, String>(sharedView, sharedView.getTransitionName())).toBundle();
        }
        startAtyByCls(t, ImagePreviewActivity.class, data, options, requestCode);
    }

    /**
     * mAnimHelper is created in initViews, so this assumes initViews has run; the helper is
     * released before the base teardown.
     */
    @Override
    protected void onDestroy() {
        mAnimHelper.onDestroy();
        super.onDestroy();
    }

    /**
     * Registers the callback only once content exists and the base class reports a shared element.
     * On return, it replaces whatever names and views the framework proposes with the PhotoView of
     * the page currently shown, so the exit animation starts from that image even after paging. If
     * that page has no such view, the mapping is left as proposed.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (mHasSharedElement && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (mReturning) {
//                        name：共享元素在小图中的名字
//                        sharedElements：共享元素在大图中的名字。
                        View currentView = mAdapter.getPrimaryItem();
                        PhotoView snapshotView = (PhotoView) currentView.findViewById(R.id.image);
                        if (snapshotView == null) {
                            return;
                        }
                        names.clear();
                        names.add(snapshotView.getTransitionName());
                        sharedElements.clear();
                        sharedElements.put(snapshotView.getTransitionName(), snapshotView);
                    }
                }
            });
        }
    }

    /**
     * The extras are read before initToolbar because it uses mIndex and the URL count. The toolbar
     * has to exist before TopBottomAnimHelper wraps it. The toolbar, parked off-screen by
     * initToolbar, slides in 500 ms later.
     */
    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        mImgUrls = bundle.getStringArray(EXTRA_IMG_URL_ARRAY);
        mSharedElementNames = bundle.getStringArray(EXTRA_IMG_SHARED_ELEMENT_NAME_ARRAY);
        mIndex = bundle.getInt(EXTRA_INDEX, 0);
        mCurrIndex = mIndex;
        mShowMenu = getIntent().getIntExtra(EXTRA_SHOW_MENU, 0);
        initToolbar(mImgUrls);
        mAnimHelper = new TopBottomAnimHelper(mToolbar, null);
        final HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(mIndex);
        initEvent(viewPager, mImgUrls);
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animToolbar(true);
            }
        }, 500);
    }

    @Override
    protected boolean isSetDefaultBackground() {
        return false;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    /**
     * Removing the BELOW rule lets the content run under the toolbar, which is brought to the
     * front as an overlay. The right button becomes the page counter: opening at index 2 of 5 URLs
     * shows "3/5".
     */
    protected void initToolbar(String[] urls) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentRootView.getLayoutParams();
        params.removeRule(RelativeLayout.BELOW);
        mRootView.bringChildToFront(mToolbar);
        mToolbar.setBackgroundResource(R.drawable.bg_shadow_cover_top);
        mToolbar.getLeftBtn().setImageResource(R.drawable.btn_close);
        int cell = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        ViewGroup.LayoutParams layoutParams = mToolbar.getLeftBtn().getLayoutParams();
        layoutParams.width = cell;
        int padding = UIUtils.dp2px(15);
        mToolbar.getLeftBtn().setPadding(padding, padding, padding, padding);
        mToolbar.getLeftBtn().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mToolbar.getRightBtn().setTextColor(getResources().getColor(android.R.color.white));
        mToolbar.getRightBtn().setTextSize(12f);

        mToolbar.setTranslationY(-1000f);
        mToolbar.setRightBtn(-1, (mIndex + 1) + "/" + urls.length, null);
    }

    /**
     * Each page change refreshes the counter, posts event 90001 with the new position and records
     * it in mCurrIndex, which supportFinishAfterTransition later compares with mIndex.
     */
    private void initEvent(final HackyViewPager viewPager, final String[] urls) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mToolbar.getRightBtn().setText((position + 1) + "/" + urls.length);
                EventTools.sendEventMessage(90001, position);
                mCurrIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void animToolbar(boolean isShow) {
        mAnimHelper.startAnim(isShow);
    }

    /**
     * mReturning must be set before super so onMapSharedElements sees it during the exit
     * transition. Opening at 1 and leaving at 3 returns {names[1], names[3]}; if the page is
     * unchanged or no names exist, the RESULT_OK intent carries no extra.
     */
    @Override
    public void supportFinishAfterTransition() {
        mReturning = true;
        Intent data = new Intent();
        if (mIndex != mCurrIndex && mSharedElementNames != null) {
            data.putExtra(EXTRA_CURR_SHARED_ELEMENT_NAME_ARRAY, new String[]{
                    mSharedElementNames[mIndex], mSharedElementNames[mCurrIndex]}
            );
        }
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;
        private View mCurrentView;

        ImagePagerAdapter() {
            mInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // A null or empty URL array yields zero pages rather than an exception.
            return (mImgUrls == null || mImgUrls.length == 0) ? 0 : mImgUrls.length;
        }

        /**
         * Builds one page: it inflates the drag-closable layout, applies the page's transition
         * name when one exists for that position, and starts the image load.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            DragCloseRelativeLayout layout = (DragCloseRelativeLayout) mInflater.inflate(R.layout.item_pagerview_image, container, false);
            final PhotoView imageView = (PhotoView) layout.findViewById(R.id.image);
            final ImageButton ibSaveImg = (ImageButton) layout.findViewById(R.id.ib_save_img);
            final ProgressBar loading = (ProgressBar) layout.findViewById(R.id.loading);
            String url = mImgUrls[position];

            // The position check guards against a names array shorter than the URL array.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (mSharedElementNames != null && position < mSharedElementNames.length) {
                    imageView.setTransitionName(mSharedElementNames[position]);
                }
            }
            // Both outcomes hide the spinner, attach a PhotoViewAttacher whose tap closes the
            // preview and, only for the start page, resume the postponed enter transition. This
            // makes the opening animation wait until the first image has loaded or failed.
            ImageLoaderUtils.displayPic(ImagePreviewActivity.this, url, imageView, 0, 0, new ImageLoaderUtils.ImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, View view, String failReason) {

                    loading.setVisibility(View.GONE);
                    PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                    attacher.setOnViewTapListener(new OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            supportFinishAfterTransition();
                        }
                    });
                    if (mIndex == position) {
                        supportStartPostponedEnterTransition();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view) {
                    loading.setVisibility(View.GONE);
                    final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                    attacher.setOnViewTapListener(new OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            supportFinishAfterTransition();
                        }
                    });
                    if (mIndex == position) {
                        supportStartPostponedEnterTransition();
                    }
                }
            });
            // Drag-to-close is wired to the page layout and its PhotoView in shared-element mode,
            // so a completed drag leads to dragClose and the normal transition exit.
            DragCloseHelper dragCloseHelper = new DragCloseHelper(ImagePreviewActivity.this);
            layout.setDragCloseHelper(dragCloseHelper);
            dragCloseHelper.setShareElementMode(true);
            dragCloseHelper.setDragCloseViews(layout, imageView);
            dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
                @Override
                public void dragging(boolean isEnd) {
                    // When isEnd is true, the toolbar is hidden and the save button fades out;
                    // when false, both come back. The fading and visibility checks keep a running
                    // fade from being restarted.
                    animToolbar(!isEnd);
                    if (mShowMenu == 1) {
                        if (isEnd && !UIUtils.isInvisibleFading(ibSaveImg) && ibSaveImg.getVisibility() != View.INVISIBLE) {
                            UIUtils.invisibleFade(ibSaveImg);
                        } else if (!isEnd && !UIUtils.isVisibleFading(ibSaveImg) && ibSaveImg.getVisibility() != View.VISIBLE) {
                            UIUtils.visibleFade(ibSaveImg);
                        }
                    }
                }

                @Override
                public void dragStart() {

                }

                @Override
                public boolean intercept() {
                    return false;
                }

                @Override
                public void dragging(float progress) {

                }

                @Override
                public void dragCancel() {
                }

                @Override
                public void dragClose(boolean viaFling) {
                    supportFinishAfterTransition();
                }
            });
            // Only mode 1 attaches the save action, which runs after storage permission has been
            // granted.
            if (mShowMenu == 0) {
                ibSaveImg.setVisibility(View.GONE);
            } else if (mShowMenu == 1) {
                ibSaveImg.setOnClickListener(new View.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.getInstance().checkFileReadAndWritePermission(ImagePreviewActivity.this, new PermissionUtils.ReadPermissionListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                if (imageView != null) {
                                    boolean save = false;
                                    String saveName = "";
                                    File file = null;
                                    // The target folder is DCIM/Camera on external storage. The
                                    // file name is the bitmap's hashCode plus ".jpeg", so saving
                                    // the same Bitmap again finds the existing file and counts as
                                    // success without writing.
                                    String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
                                    try {
                                        // The cast throws if the drawable is not a BitmapDrawable
                                        // or is missing; the catch below turns that into a failed
                                        // save.
                                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                        if (bitmap != null) {
                                            saveName = String.valueOf(bitmap.hashCode()) + ".jpeg";
                                            file = new File(path.concat(saveName));
                                            if (!(file.exists())) {
                                                save = ImageUtil.saveBitmapToSD(getApplication(), path.concat(saveName), bitmap, 100);
                                            } else {
                                                save = true;
                                            }
                                        } else {
                                            save = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        save = false;
                                    }
                                    // After a successful save, a media-scanner broadcast for the
                                    // file lets gallery apps list it before the toast confirms.
                                    if(save){
                                        //刷新媒体文件
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(file);
                                        intent.setData(uri);
                                        sendBroadcast(intent);
                                        showBarToast(getString(R.string.photo_has_saved_to_phone),true);
                                    }else{
                                        showBarToast(getString(R.string.photo_save_fail), false);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                                // Shown when the storage permission is refused.
                                showBarToast("请开启手机存储权限，才能保存图片", false);
                            }
                        });

                    }
                });
            }
            // Pages are inserted at index 0, and isViewFromObject relies on the page object being
            // this layout itself.
            container.addView(layout, 0);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Records the shown page so the exit shared-element callback can find its PhotoView.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }
    }
}
