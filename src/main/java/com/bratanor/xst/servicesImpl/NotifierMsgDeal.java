/*
 * Posts and cancels status-bar notifications that open MainActivity when tapped. The Context and
 * NotificationManager are static and are set only by the first constructor call, so later
 * instances share them and ignore their own context. update builds an Intent carrying the
 * notification type, adds sender or group data for chat messages (type 10000), wraps it in a
 * PendingIntent and posts it with the type as the notification id. A new notification of the same
 * type therefore replaces the one shown before. The two remove methods cancel either every
 * notification or only the one for a given type.
 */
package com.bratanor.xst.servicesImpl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.main.activity.MainActivity;

/**
 * 通知栏
 */
public class NotifierMsgDeal {

    /**
     * Static and shared by every instance; written once by the first constructor.
     */
    private static Context mContext;// 本类上下文
    private static NotificationManager myNotiManager = null;

    private static final String TAG = NotifierMsgDeal.class.getName();

    private Intent mIntent;
    private PendingIntent mPendingIntent;

    public NotifierMsgDeal(Context context) {
        if (mContext == null) {
            mContext = context;
            myNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * 更新通知
     *
     * @param type    区别通知的种类
     * @param strText 标题文字
     * @param content 显示文字
     */
    public void update(int type, String strText, String content, String userid, String groupId) {

        L.i(TAG, "type=" + type + "，title=" + strText + "，content=" + content);

        mIntent = new Intent(mContext, MainActivity.class);
        //通知种类
        mIntent.putExtra("notifierType", type);
        // The caller's title is kept for every type except chat messages, where it is replaced
        // with the app name.
        String title = strText;
        switch (type) {

            case 10000:// 聊天消息

                // A time-based action makes each Intent differ under Intent.filterEquals, so
                // getActivity creates a new PendingIntent instead of reusing the one stored for
                // this request code.
                mIntent.setAction(String.valueOf(System.currentTimeMillis()));
                mIntent.addFlags(Notification.FLAG_ONGOING_EVENT);

                // An empty groupId means a one-to-one chat. Otherwise the message is a group chat
                // and gets the stored group of that id (null if it is not stored) as "group".
                if (StringUtil.isEmpty(groupId)) {//单聊
                    // The body is prefixed with the sender's real name, for example "Ann:hello",
                    // or with a fixed new-message label when the user is not stored locally.
                    UserVo friend = UserDao.getInstance().getUser(userid);
                    title = EduSunApp.getInstance().getString(R.string.app_name);
                    if (friend != null) {
                        content = friend.getRealName() + ":" + content;
                    } else {
                        content = "新消息:" + content;
                    }
                    // Extras tell MainActivity which chat to open: userType and person are 1 for a
                    // single chat and 2 for a group chat.
                    mIntent.putExtra("info", friend);
                    mIntent.putExtra("userType", 1);
                    mIntent.putExtra("person", 1);
                } else {
                    UserVo friend = UserDao.getInstance().getUser(userid);
                    if (friend != null) {
                        content = friend.getRealName() + ":" + content;
                    } else {
                        content = "新消息:" + content;
                    }
                    title = EduSunApp.getInstance().getString(R.string.app_name);
                    mIntent.putExtra("group", GroupDao.getInstance().getGroupInfoById(groupId));
                    mIntent.putExtra("userType", 2);
                    mIntent.putExtra("person", 2);
                }
                break;

        }

        /**
         * 设置页面将定义的状态覆盖
         */
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // The request code is the type, and FLAG_UPDATE_CURRENT lets a matching PendingIntent take
        // the new extras.
        mPendingIntent = PendingIntent.getActivity(mContext, type, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);// 点击通知
        // 栏的内容后跳转的页面

        Notification notification = new Notification.Builder(mContext)
                // 只在点击之后才消除通知
                .setAutoCancel(true)
                // 通知栏标题
                .setContentTitle(title)
                // 通知栏内容
                .setContentText(content)
                // 点击后要跳转的页面
                .setContentIntent(mPendingIntent)
                // 状态栏图标
                .setSmallIcon(R.drawable.icon)
                // 通知显示的时间
                .setWhen(System.currentTimeMillis()).build();

        // Using type as the id means a later notify with the same type replaces this notification,
        // and remove(type) cancels it.
        myNotiManager.notify(type, notification);// send

    }

    /**
     * 清除所有通知
     */
    public void remove() {
        // Exceptions are printed and not passed on, including the case where no instance was ever
        // constructed and the manager is still null.
        try {
            myNotiManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除某个通知
     */
    public void remove(int type) {
        try {
            myNotiManager.cancel(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
