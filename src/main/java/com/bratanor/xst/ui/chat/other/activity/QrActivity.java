/*
 * Reads a ShowQrRequest from the intent extra set by startAty and shows its name and head image.
 * It then draws the QR code into a 200 dp bitmap built from the JSON form of a two-key map.
 */
package com.bratanor.xst.ui.chat.other.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.JsonUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.QrHelper;
import com.bratanor.xst.model.request.ShowQrRequest;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码名片：个人(类型 "1")或群组(类型 "2")。
 * 二维码内容与扫一扫(CaptureActivity)读取的相同：{"codeType": 类型, "keyID": 用户或群的 id}
 */
public class QrActivity extends BaseActivity {
    private static final String EXTRA_REQUEST = "name_key";

    /**
     * initViews reads the request back under the same EXTRA_REQUEST key, so startAty is the way to
     * open this screen with its data.
     */
    public static <T> void startAty(T t, ShowQrRequest request) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_REQUEST, request);
        startAtyByCls(t, QrActivity.class, bundle, -1);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_qr;
    }

    @Override
    protected void initViews() {
        ShowQrRequest request = getIntent().getParcelableExtra(EXTRA_REQUEST);
        ImageView ivHead = (ImageView) findViewById(R.id.iv_head);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        ImageView ivQr = (ImageView) findViewById(R.id.iv_qr);
        // Only an id type of "2" counts as a group; any other value, null included, gives a
        // personal card with code type "1" and the my-QR title.
        boolean isGroup = "2".equals(request.getmIdType());
        mToolbar.setTitle(getString(isGroup ? R.string.group_qr_code : R.string.my_qr_code));
        tvName.setText(request.getRealName());
        ImageLoaderUtils.displayHead(this, request.getHeadUrl(), ivHead, request.getRoleId());

        Map<String, String> map = new HashMap<>();
        map.put("codeType", isGroup ? "2" : "1");
        map.put("keyID", request.getId());
        // The size is converted from dp so the code has the same physical size at any screen
        // density.
        Bitmap bitmap = QrHelper.createQRCodeWithLogo5(JsonUtil.mapToString(map), UIUtils.dp2px(200.0F), null);
        ivQr.setImageBitmap(bitmap);
    }
}
