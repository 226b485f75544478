/*
 * Shows the add-friend screen: a search bar and a scan row that open other screens, and a QR code
 * for the current user with their head image in the middle. initViews first puts the head image
 * into mIvQr. showQr then reads that drawable back as the logo, encodes a map holding the user id,
 * and replaces the image with the finished code. The save button stays hidden until showQr has
 * run. Once file permission is granted, saveToGallery renders the rlQrcode layout to a bitmap and
 * writes it under DCIM/Camera.
 */
package com.bratanor.xst.ui.chat.addfriend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ImageUtil;
import com.bratanor.util.JsonUtil;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.QrHelper;
import com.bratanor.xst.ui.chat.other.activity.CaptureActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.root_search_bar)
    RelativeLayout mRootSearchBar;
    @InjectView(R.id.et_search_bar)
    EditText mEtSearchBar;
    @InjectView(R.id.root_scan)
    RelativeLayout mRootScan;
    @InjectView(R.id.iv_qr)
    ImageView mIvQr;
    @InjectView(R.id.tv_username)
    TextView mTvUsername;
    @InjectView(R.id.tv_save_to_gallery)
    TextView mTvSaveToGallery;
    @InjectView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;

    /**
     * Opens this screen with no extras and passes requestCode through to startAtyByCls.
     */
    public static <T>void startAty(T obj, int requestCode) {
        startAtyByCls(obj, AddFriendActivity.class, null, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initViews() {

        /* title */
        mToolbar.setTitle(getString(R.string.add_friend));
        /* 顶部搜索栏 */
        mRootSearchBar.setOnClickListener(this);
        // The EditText inside the bar can't take focus, so no keyboard opens on this screen; a tap
        // goes to onClick, which opens the search screen instead.
        mRootSearchBar.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mEtSearchBar.setOnClickListener(this);
        mEtSearchBar.setHint(R.string.searchFriendTip);
        /* 扫一扫 */
        mRootScan.setOnClickListener(this);
        /* 头像和二维码：头像加载结束后再生成带头像的二维码 */
        if (StringUtil.isEmpty(CurrUserData.getInstance().getHeadUrl())) {
            ImageLoaderUtils.displayHead(getApplicationContext(), CurrUserData.getInstance().getHeadUrl(), mIvQr, CurrUserData.getInstance().getRoleId());
            showQr();
        } else {
            // With a URL, showQr waits until loading ends, whether it succeeds or fails, so the
            // logo is taken from the final image.
            ImageLoaderUtils.displayHead(getApplicationContext(), CurrUserData.getInstance().getHeadUrl(), mIvQr, CurrUserData.getInstance().getRoleId(), new ImageLoaderUtils.ImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, String failReason) {
                    // On failure the role's default head is set first, so the QR code still gets a
                    // logo.
                    mIvQr.setImageResource(ImageLoaderUtils.getDefaultHeadResId(CurrUserData.getInstance().getRoleId()));
                    // Posting runs showQr after this callback returns, on the view's UI thread.
                    mIvQr.post(new Runnable() {
                        @Override
                        public void run() {
                            showQr();
                        }
                    });
                }

                @Override
                public void onLoadingComplete(String imageUri, View view) {
                    mIvQr.post(new Runnable() {
                        @Override
                        public void run() {
                            showQr();
                        }
                    });
                }
            });
        }
        mTvUsername.setText(CurrUserData.getInstance().getRealName());
        // 保存到手机相册
        mTvSaveToGallery.setVisibility(View.GONE);
    }

    /**
     * Must run only after mIvQr holds the head image, because its current drawable becomes the
     * logo. The map, with codeType "1" and keyID set to the user id, is turned into a string by
     * JsonUtil.mapToString and encoded at 150 dp converted to pixels.
     */
    private void showQr() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("codeType", "1");
        map.put("keyID", CurrUserData.getInstance().getUserID());
        Bitmap bitmap = QrHelper.createQRCodeWithLogo5(JsonUtil.mapToString(map), UIUtils.dp2px(150.0F), ImageUtil.drawableToBitmap(mIvQr.getDrawable()));
        mIvQr.setImageBitmap(bitmap);
        // The save button is shown and wired only here, once a code exists.
        mTvSaveToGallery.setVisibility(View.VISIBLE);
        mTvSaveToGallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and both the bar and its EditText lead to the same search
        // screen.
        if (v == mRootSearchBar || v == mEtSearchBar) {
            // 搜索好友
            startActivity(new Intent(this, SearchFriendActivity.class));
        } else if (v == mRootScan) {
            // 扫一扫
            CaptureActivity.startAty(this);
        } else if (v == mTvSaveToGallery) {
            // 保存到手机相册
            PermissionUtils.getInstance().checkFileReadAndWritePermission(this, new PermissionUtils.ReadPermissionListener() {
                @Override
                public void onSuccess(Object o) {
                    saveToGallery();
                }

                @Override
                public void onFailed(String o) {

                }
            });
        }
    }

    private void saveToGallery() {
        // The result is external storage root + "/DCIM/Camera/", ending in a separator so the file
        // name can be appended directly.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // The name is the app name, a dash, the user's real name, then a fixed suffix ending in
        // .jpg.
        String fileName = getString(R.string.app_name) + "-" + CurrUserData.getInstance().getRealName() + "的二维码.jpg";

        // The whole rlQrcode layout is captured from the screen, not only the QR bitmap, and saved
        // at quality 100.
        boolean success = ImageUtil.saveBitmapToSD(getApplication(), filePath + fileName, ImageUtil.getCacheBitmapFromView(rlQrcode), 100);
        if (success) {
            showBarToast("已保存至手机相册", true);
        } else {
            showBarToast("保存失败", false);
        }
    }
}
