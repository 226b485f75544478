package com.bratanor.xst.helper;

import android.app.Activity;
import android.os.Message;

import com.bratanor.util.ObjectUtils;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.eventbus.WXEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.AliPayVo;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.MyWalletBankVo;
import com.bratanor.xst.model.MyWalletRechargeRespVo;
import com.bratanor.xst.model.MyWalletRecordVo;
import com.bratanor.xst.model.WXPayVo;
import com.bratanor.xst.weibo.ConstantS;
import com.bratanor.ygbase.utils.SafeHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 我的钱包：学豆余额、充值套餐、微信/支付宝充值、绑定银行卡、提现
 */
public class MyWalletHelper extends BaseHttpHelper {

    /**
     * 学豆余额(mNum)，同时记入 CurrUserData
     */
    public static Subscription getLearnBeanOverage(final DataCallback<MyWalletRecordVo> callback) {
        DataCallback<MyWalletRecordVo> _callback = new DataCallback<MyWalletRecordVo>() {
            @Override
            public void onSuccessSub(MyWalletRecordVo vo) {
                CurrUserData.getInstance().setLearnBeanOverage(ObjectUtils.convertToDouble(vo.mNum, 0));
                callback.onSuccessSub(vo);
            }

            @Override
            public void onSuccessMain(MyWalletRecordVo vo) {
                callback.onSuccessMain(vo);
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirstWithRetry(null, ImplCode.GET_LEARN_BEAN_OVERAGE, MyWalletRecordVo.class, _callback);
    }

    /**
     * 充值套餐
     */
    public static Subscription getRechargeMeal(DataCallback<MyWalletRechargeRespVo> callback) {
        return getDataListFirstWithRetry(null, ImplCode.RECHARGE_MEAL, MyWalletRechargeRespVo.class, callback);
    }

    public static Subscription isBondBankCard(DataCallback<MyWalletBankVo> callback) {
        return getDataListFirstWithRetry(null, ImplCode.IS_BOND_BANK_CARD, MyWalletBankVo.class, callback);
    }

    public static Subscription bindBankCard(String cardholder, String cardNo, DataCallback<BaseDataVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cardholder", cardholder);
        params.put("bankCardNo", cardNo);
        return getDataListFirst(params, ImplCode.BIND_BANK_CARD, BaseDataVo.class, callback);
    }

    /**
     * 把学豆提现到银行卡
     */
    public static Subscription withdraw(String cardNo, String learnBeanNum, DataCallback<BaseDataVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("bankCardNo", cardNo);
        params.put("learnBeanNum", learnBeanNum);
        return getDataListFirst(params, ImplCode.WITHDRAW, BaseDataVo.class, callback);
    }

    public static Subscription createWechatPay(int mealId, DataCallback<WXPayVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("rechargeId", String.valueOf(mealId));
        return getDataListFirst(params, ImplCode.CREATE_WECHAT_PAY, WXPayVo.class, callback);
    }

    public static Subscription createAliPay(int mealId, DataCallback<AliPayVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("rechargeId", String.valueOf(mealId));
        return getDataListFirst(params, ImplCode.CREATE_ALI_PAY, AliPayVo.class, callback);
    }

    /**
     * 调起微信支付；结果由微信回调(WXEvent)
     */
    public static void showWXPay(WXPayVo vo) {
        IWXAPI api = WXAPIFactory.createWXAPI(EduSunApp.getInstance(), ConstantS.SHARE_WX_APPID);
        PayReq req = new PayReq();
        req.appId = vo.getAppId();
        req.partnerId = vo.getPartnerId();
        req.prepayId = vo.getPrepayId();
        req.packageValue = vo.getPackageValue();
        req.nonceStr = vo.getNonceStr();
        req.timeStamp = vo.getTimeStamp();
        req.sign = vo.getSign();
        // Without the WeChat app the request cannot be sent and no answer comes: report it cancelled.
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new WXEvent(WXEvent.Type.PAY_CANCEL));
        }
    }

    /**
     * 支付宝支付：本应用不带支付宝 SDK，所以结果总是"订单支付失败"(4000)，即未支付。
     * 结果以 what=1、obj=结果 Map 发给 handler，与支付宝的回调格式相同。
     */
    public static void showAliPay(Activity activity, String orderInfo, SafeHandler handler) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "");
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
