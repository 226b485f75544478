/*
 * Receives callbacks from the WeChat client. onCreate builds the API object with the WeChat app id
 * and hands it the launching intent, and the SDK then calls back onReq or onResp on this activity.
 * onResp logs the result code of sign-in (SendAuth) responses. It passes every other response to
 * WXUtil and shows a share-result message for those, then finishes the activity.
 */
package com.bratanor.xst.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bratanor.util.L;
import com.bratanor.util.T;
import com.bratanor.util.WXUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.weibo.ConstantS;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_contair);

        // The API object has to exist before handleIntent. handleIntent reads the intent and
        // dispatches to onReq or onResp with this activity as the handler.
        api = WXAPIFactory.createWXAPI(this, ConstantS.SHARE_WX_APPID);

        // If parsing the intent throws, the stack trace is only printed. onResp is then not
        // reached through this path, so finish() is not called from it.
        try {

            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat are accepted, but no request type leads to any action.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Sign-in responses are only logged by error code here. All other response types, such as
        // share results, go to WXUtil.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    L.e("onResp", "ERR_OK");
                    if(authResp!=null) {
                        String code = authResp.code;
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    L.e("onResp112", "ERR_USER_CANCEL");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    L.e("onResp", "ERR_AUTH_DENIED");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    L.e("onResp", "ERR_UN_SUPPORT");
                    break;
                default:
                    L.e("onResp", "ERROR_CODE_UN_KNOW");
                    break;
            }
        } else {
            WXUtil.getInstance().onResp(resp);
        }
        // finish() only marks the activity to close, so the code after it still runs within this
        // call.
        finish();

        // This runs for every response type except SendAuth, so these share texts do not appear
        // after a login response.
        if (!(resp instanceof SendAuth.Resp))
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                T.show("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                T.show("取消分享");
                break;
            // Denied, unsupported and unrecognised codes show no message.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                break;
            default:
                break;
        }

        finish();
    }
}
