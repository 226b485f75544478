/*
 * Handles only the push custom-message broadcast while a user is signed in. The JSON body is
 * parsed into a NotificationDBVo, missing fields are filled in, the row is stored and the unread
 * counters are raised.
 */
package com.bratanor.xst.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bratanor.xst.dao.NotificationDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.NotificationDBVo;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息：消息内容是一条通知(NotificationDBVo 的字段)，存入当前用户的通知表，
 * 所属模块和总数(90000)的未读数各加一，并通知各页面刷新。
 */
public class JiGuangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 没有登录的用户时没有存通知的库
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || CurrUserData.getInstance().getRoleId() == 0) {
            return;
        }
        // Gson returns null for a null or empty extra, and the next check catches that; malformed
        // JSON throws JsonSyntaxException, which this method does not catch.
        NotificationDBVo vo = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), NotificationDBVo.class);
        if (vo == null || vo.getModuleId() == 0) {
            return;
        }
        // A body without its own id falls back to the push message id, so the stored row still
        // carries an id.
        if (TextUtils.isEmpty(vo.getId())) {
            vo.setId(intent.getStringExtra(JPushInterface.EXTRA_MSG_ID));
        }
        if (TextUtils.isEmpty(vo.getType())) {
            // With no type, the module id as text is used; for example, module 3 gives type "3".
            vo.setType(String.valueOf(vo.getModuleId()));
        }
        vo.setIsRead(NotificationDBVo.TYPE_UNREAD);
        vo.setGetMsgData(System.currentTimeMillis());
        NotificationDao.getInstance().addData(vo);
        // Two counters go up for each message: the message's own module and the 90000 total. The
        // posted event names only the total.
        UnreadHelper.increaseUnread(vo.getModuleId());
        UnreadHelper.increaseUnread(90000);
        EventBus.getDefault().post(new UnreadEvent(90000));
    }
}
