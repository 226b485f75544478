/*
 * Handles taps and long presses on one chat message row, reached through the adapter position it
 * was built with. onClick first reloads the ChatInfo from the adapter, then acts on the tapped
 * view's id and the message's media type: resend prompts for failed sends, the sender's detail
 * page, image preview, map, voice playback, file download or video playback. onLongClick builds a
 * popup of action labels whose TextViews get fixed ids and this same listener, so tapping one
 * re-enters onClick and reaches the second switch (copy, delete, forward and others), which then
 * dismisses the popup. mChatInfo, the title and content strings and popupWindow are shared between
 * these calls, so an action sheet or popup callback acts on the message the last click loaded.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Message;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.VoiceProcess;
import com.bratanor.widget.XChatListView;
import com.bratanor.widget.dialog.SingleActionSheet;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.MessageDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ChatHelper;
import com.bratanor.xst.helper.MyCollectionHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.servicesImpl.ChatMsgHandler;
import com.bratanor.xst.servicesImpl.ChatMsgService;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.chat.conversation.adapter.ChatMsgAdapter;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.dialog.CommonDialog;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatClickListener implements View.OnClickListener, View.OnLongClickListener,
		SingleActionSheet.ActionSheetSelected
{
	private static final String TAG = ChatClickListener.class.getSimpleName();

	private Context mContext;

	/**
	 * Built only by the first two constructors; the voice constructors leave it and
	 * mChatMsgService null, so those instances serve only the voice branch of onClick.
	 */
	private ChatMsgHandler mChatMsgHandler;
	private ChatMsgService mChatMsgService;
	private ChatMsgAdapter mChatMsgAdapter;

	private ChatInfo mChatInfo;
	/**
	 * Adapter index of the row; when it is -1 or lower the click handlers keep whatever mChatInfo
	 * already holds instead of reloading it.
	 */
	private int position;

	private ImageView unreadImage;
	private ImageView voiceImage;


	private VoiceProcess mVoiceProcess;

	private PopupWindow popupWindow;
	private XChatListView mChatListView;

	/**
	 * Set by onClick just before the resend action sheet is shown, so that sheet's title and
	 * button text match the failed message's media type.
	 */
	private String title = null;
	private String content = null;
	private String voicePath = null;

	public ChatClickListener(Context context, ChatMsgService chatMsgService,
			ChatMsgAdapter chatMsgAdapter, int position)
	{
		mContext = context;
		mChatMsgService = chatMsgService;
		mChatMsgAdapter = chatMsgAdapter;
		mChatMsgHandler = new ChatMsgHandler(mContext, mChatMsgService, mChatListView, mChatMsgAdapter);
		this.position = position;
	}

	public ChatClickListener(Context context, ChatMsgService chatMsgService,
			ChatMsgAdapter chatMsgAdapter, XChatListView chatListView, int position)
	{
		mContext = context;
		mChatMsgService = chatMsgService;
		mChatMsgAdapter = chatMsgAdapter;
		mChatListView = chatListView;
		mChatMsgHandler = new ChatMsgHandler(mContext, mChatMsgService, mChatListView, mChatMsgAdapter);
		this.position = position;
	}

	// 语音点击事件使用的构造函数
	public ChatClickListener(Context context, ChatMsgAdapter chatMsgAdapter,
			VoiceProcess voiceProcess, ImageView voiceImage, String voicePath,
			int position)
	{
		// Sets no service or handler, so the voice branch of onClick only needs the adapter,
		// mVoiceProcess, voiceImage and voicePath from here.
		mContext = context;
		mChatMsgAdapter = chatMsgAdapter;
		mVoiceProcess = voiceProcess;
		this.voiceImage = voiceImage;
		this.voicePath = voicePath;
		this.position = position;
	}

	// 语音点击事件使用的构造函数
	public ChatClickListener(Context context, ChatMsgAdapter chatMsgAdapter,
			VoiceProcess voiceProcess, ImageView voiceImage,
			ImageView unreadImage, String voicePath, int position)
	{
		this(context, chatMsgAdapter, voiceProcess, voiceImage, voicePath,
				position);
		// A non-null unreadImage makes a voice click clear the unread mark; with the six-argument
		// constructor it stays null and playback leaves the unread state untouched.
		this.unreadImage = unreadImage;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Reloading on every click keeps mChatInfo in line with the adapter's current item at
			// this position.
			if (position > -1)
				mChatInfo = mChatMsgAdapter.getItem(position);

			if (mChatInfo == null)
				return;

			// Only a sent message's failure icon opens a resend prompt; received messages fall
			// through to the other branches.
			if ((mChatInfo.getSendType() == ChatInfo.SEND_TYPE_SENT)
					&& (v.getId() == R.id.chat_item_iv_fail))
			{
				if (mChatInfo.getMediaType() == ChatInfo.MEDIA_PICTURE)
				{
					title = "图片发送失败，恢复发送该图片?";
					content = "恢复发送";
				} else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_VOICE)
				{
					title = "语音发送失败，重新发送该条语音?";
					content = "重新发送";
				} else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_FILE)
				{
					title = "文件发送失败，恢复发送该文件?";
					content = "恢复发送";
				} else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_VIDEO)
				{
					title = "视频发送失败，恢复发送该视频?";
					content = "恢复发送";
				} else
				{
					// Text, location and any other media type get a confirm dialog instead of the
					// action sheet; only text and location are resent from it, but the adapter is
					// refreshed either way.
					new CommonDialog(mContext)
							.setConfirm(
									"消息发送失败，重新发送该条消息?", null,
									new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											switch (mChatInfo.getMediaType())
											{
											case ChatInfo.MEDIA_TEXT:
												mChatMsgService.reSendTextMsg(
														mChatInfo,
														mChatMsgHandler);
												break;
											case ChatInfo.MEDIA_LOCATION:
												mChatMsgService.reSendTextMsg(
														mChatInfo,
														mChatMsgHandler);
												break;
											}
											mChatMsgAdapter
													.notifyDataSetChanged();
										}
									}).show();
					// Returning here skips the action sheet below, which resends through
					// onSelectedClick and so only suits the four file-like media types.
					return;
				}

				// The sheet calls back onSelectedClick on this object, which resends the mChatInfo
				// loaded above.
				new SingleActionSheet(mContext).setTitle(title)
						.setContent(content)
						.setCancel("取消")
						.setActionSheetCancel(null)
						.setActionSheetSelected(this).show();
			} else if ((v.getId() == R.id.chat_item_iv_head)
					&& (mChatInfo.getSendType() == ChatInfo.SEND_TYPE_RECEIVED))
			{// 点击头像
				// An empty group id opens the detail page for a one-to-one chat; otherwise the
				// group id goes along with the user id.
				if (StringUtil.isEmpty(mChatInfo.getGid()))
					DetailActivity.startAty(mContext, mChatInfo.getUserId(), null);
				else
					DetailActivity.startAty(mContext, mChatInfo.getUserId(), mChatInfo.getGid());
			}
			else if (v.getId() == R.id.chat_item_iv_pic)// 点击图片.预览
			{
				// Gathers every picture in the adapter, in order, so the preview can page through
				// the whole conversation and open at the tapped one.
				List<String> urls = new ArrayList<>();
				List<String> transitionNames = new ArrayList<>();
				int count = mChatMsgAdapter.getCount();
				int index = 0;
				for (int i = 0; i < count; i++)
				{
					ChatInfo chatInfo = mChatMsgAdapter.getItem(i);
					if (chatInfo != null
							&& chatInfo.getMediaType() == ChatInfo.MEDIA_PICTURE)
					{
						// The remote URL is preferred; a picture with no URL yet falls back to its
						// local path.
						if (!StringUtil.isEmpty(chatInfo.getFInfo().getUrl()))
							urls.add(chatInfo.getFInfo().getUrl());
						else
							urls.add(chatInfo.getFInfo().getPath());
						transitionNames.add(mContext.getString(R.string.transition_name_pic, String.valueOf(i)));
						// index counts pictures only. Example: pictures at rows 1 and 3, tapped
						// row 3, gives urls of size 2 and index 1.
						if (i == position)
							index = urls.size() - 1;
					}
				}
				ImagePreviewActivity.startAty(mContext,
						urls.toArray(new String[]{}),
						transitionNames.toArray(new String[]{}), index,
						1, (ImageView) v,12);
			}
			else if (v.getId() == R.id.chat_item_layout_content
					&& mChatInfo.getMediaType() == ChatInfo.MEDIA_LOCATION)// 点击地图.预览
			{
				UIHelper.showMap(mContext, 2, mChatInfo.getContent());
			}
			else if (v.getId() == R.id.chat_item_layout_content
					&& mChatInfo.getMediaType() == ChatInfo.MEDIA_VOICE)// 点击语音，播放语音
			{
				// The unread flag is cleared in memory, on screen and in the database before
				// playback starts.
				if (unreadImage != null)
				{
					mChatInfo.setUnread(false);
					unreadImage.setVisibility(View.GONE);
					MessageDao.getInstance().updateUnread(
							mChatInfo.getMsgId(), false);
				}
				mVoiceProcess.playRecordVoice(voicePath, voiceImage,
						mChatInfo.getSendType(), mChatInfo.getMsgId());
			} else if (v.getId() == R.id.chat_item_layout_content
					&& mChatInfo.getMediaType() == ChatInfo.MEDIA_FILE)// 点击文件，下载文件
			{
				// A file message with no file info is ignored.
				if (mChatInfo.getFInfo() == null)
					return;
				DownloadChatFileActivity.startAty(mContext, mChatInfo, -1);
			}
			else if (v.getId() == R.id.chat_item_iv_video_icon) //播放视频
			{
				ChatHelper.playVideo(mContext, mChatInfo);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// These ids are set only on popup items made in onLongClick, so this switch acts on the
		// message mChatInfo held when that popup was shown.
		switch (v.getId())
		{
		case R.id.chatContentCopy://复制文本
			if (mChatInfo.getMediaType() == ChatInfo.MEDIA_TEXT)
			{
				ClipboardManager cmb = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(mChatInfo.getContent());
			}
			break;
		case R.id.chatContentDelete://删除
			// Each media type gets its own confirmation sheet; confirming calls
			// deleteAndPostEvent, and a type not listed here shows nothing.
			if (mChatInfo.getMediaType() == ChatInfo.MEDIA_TEXT)
			{
				new SingleActionSheet(mContext)
						.setTitle(
								"删除此消息后，将无法恢复！")
						.setContent(
								"删除").setCancel(
								"取消")
						.setActionSheetCancel(null)
						.setActionSheetSelected(new SingleActionSheet.ActionSheetSelected()
						{
							@Override
							public void onSelectedClick()
							{
								deleteAndPostEvent(mChatInfo);
							}
						}).show();
			} else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_PICTURE)
			{
				new SingleActionSheet(mContext)
						.setTitle(
								"删除此消息后，将无法恢复！")
						.setContent(
								"删除").setCancel(
								"取消")
						.setActionSheetCancel(null)
						.setActionSheetSelected(new SingleActionSheet.ActionSheetSelected()
						{
							@Override
							public void onSelectedClick()
							{
								deleteAndPostEvent(mChatInfo);
							}
						}).show();
			} else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_VOICE
					|| mChatInfo.getMediaType() == ChatInfo.MEDIA_LOCATION)
			{
				new SingleActionSheet(mContext)
						.setTitle(
								"删除此消息后，将无法恢复！")
						.setContent(
								"删除").setCancel(
								"取消")
						.setActionSheetCancel(null)
						.setActionSheetSelected(new SingleActionSheet.ActionSheetSelected()
						{
							@Override
							public void onSelectedClick()
							{
								deleteAndPostEvent(mChatInfo);
							}
						}).show();
			} else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_FILE)
			{
				new SingleActionSheet(mContext)
						.setTitle(
								"删除此文件后，将无法恢复！")
						.setContent(
								"删除").setCancel(
								"取消")
						.setActionSheetCancel(null)
						.setActionSheetSelected(new SingleActionSheet.ActionSheetSelected()
						{
							@Override
							public void onSelectedClick()
							{
								deleteAndPostEvent(mChatInfo);
							}
						}).show();
			} else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_VIDEO)
			{
				new SingleActionSheet(mContext)
						.setTitle(
								"删除此视频后，将无法恢复！")
						.setContent(
								"删除").setCancel(
								"取消")
						.setActionSheetCancel(null)
						.setActionSheetSelected(new SingleActionSheet.ActionSheetSelected()
						{
							@Override
							public void onSelectedClick()
							{
								deleteAndPostEvent(mChatInfo);
							}
						}).show();
			}
			break;
		case R.id.chatContentFavorite://收藏
			// Favoriting needs the sender's stored user record; if none is found, nothing is sent.
			UserVo mUser = UserDao.getInstance().getUser(mChatInfo.getUserId());
			if (mUser != null)
			{
				if (mChatInfo.getMediaType() == ChatInfo.MEDIA_TEXT)
				{
					// The last argument marks the kind of content: "0" for text, "1" for a picture
					// URL.
					favorite(mUser, mChatInfo.getContent(), "0");
				} else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_PICTURE)
				{
					favorite(mUser, mChatInfo.getFInfo().getUrl(), "1");
				}
			}
			break;
		case R.id.chatContentForward://转发
			ForwardActivity.startAty(mContext, mChatInfo, 6);
			break;
		case R.id.chatContentRevoke://撤销
			mChatMsgService.revokeMessage(mChatInfo, mChatMsgHandler);
			break;
		case R.id.chatContentStickyTop://置顶
			GroupInfo groupInfo = GroupDao.getInstance().getGroupInfoById(mChatInfo.getGid());
			mChatMsgService.setTopMessage(groupInfo.getId(), groupInfo.getClassId(),mChatInfo.getContent());
		default:
			break;
		}

		// Dismissing after every click closes the long-press popup once one of its items has been
		// handled.
		if (popupWindow != null)
		{
			popupWindow.dismiss();
		}

	}

	@Override
	public void onSelectedClick()
	{
		try
		{
			mChatMsgService.reSendFileMsg(mChatInfo, mChatMsgHandler);
			mChatMsgAdapter.notifyDataSetChanged();
		} catch (Exception e)
		{
			L.e(TAG, " ", e);
			T.show("发送中出现错误!");
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		// Loads the row's message so that the popup items, which call back onClick on this same
		// object, act on it.
		if (position > -1)
			mChatInfo = mChatMsgAdapter.getItem(position);

		// Returns true even with no message, so the long press is still consumed.
		if (mChatInfo == null)
			return true;
		List<String> items = new ArrayList<String>();
		if (mChatInfo.getGid() != null)
		{
			CurrUserData.getInstance().getUserID().equals(mChatInfo.getUserId());
		}

		// The label set depends on the pressed view: plain content offers delete, a picture may
		// add forward, and text adds copy; forward appears only when the native message reports
		// support for it.
		switch (v.getId())
		{
		case R.id.chat_item_layout_content:
			items.add("删除");
			break;
		case R.id.chat_item_iv_pic:
			if (mChatInfo.getMessage() != null && mChatInfo.getMessage().isSupportForward())
				items.add("转发");
			items.add("删除");
			break;
		case R.id.chat_item_tv_content:
			items.add("复制");
			if (mChatInfo.getMessage() != null && mChatInfo.getMessage().isSupportForward())
				items.add("转发");
			items.add("删除");
		}

		LinearLayout layout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.popup_chat, null);

		// Each label is mapped to a fixed view id, which the second switch in onClick uses to
		// choose the action.
		for (String str : items)
		{
			TextView popupText = (TextView) LayoutInflater.from(mContext)
					.inflate(R.layout.popup_chat_item, null);// 用View导入布局
			if ("撤销".equals(str))
				popupText.setId(R.id.chatContentRevoke);
			else if ("置顶".equals(str))
				popupText.setId(R.id.chatContentStickyTop);
			else if ("复制".equals(str))
				popupText.setId(R.id.chatContentCopy);
			else if ("转发".equals(str))
				popupText.setId(R.id.chatContentForward);
			else if ("收藏".equals(str))
				popupText.setId(R.id.chatContentFavorite);
			else if ("删除".equals(str))
				popupText.setId(R.id.chatContentDelete);

			popupText.setText(str);
			popupText.setOnClickListener(this);// 设置监听
			layout.addView(popupText);// 把TextView添加到布局中

			// A 1dp white divider goes after every item but the last, so three items get two
			// dividers.
			if ((items.indexOf(str)) != (items.size() - 1))
			{
				View view = new View(mContext);
				view.setBackgroundResource(R.color.white);
				view.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.dp2px(1), ViewGroup.LayoutParams.MATCH_PARENT));
				layout.addView(view);
			}
		}
		// 显示popupWindow
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Non-focusable and outside-touchable with a background drawable, so a touch outside the
		// popup dismisses it.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Shown at the pressed view's screen x and 45dp above its top edge.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0],location[1] - UIUtils.dp2px(45));
		return true;
	}

	/**
	 * 删除消息并且发送事件
	 *
	 * @param chatInfo
	 */
	private void deleteAndPostEvent(ChatInfo chatInfo)
	{
		Message oldNativeMsg = chatInfo.getMessage();
		if (oldNativeMsg == null)
			return;
		if (!StringUtil.isEmpty(chatInfo.getSid()))
		{
			if(!mChatMsgService.getConversation().deleteMessage(oldNativeMsg.getId()))
				return;
			mChatMsgAdapter.removeMsg(position);
			ChatMessageEvent udEvent = new ChatMessageEvent(ChatMessageEvent.Type.deleteSingle);
			udEvent.setUserId(chatInfo.getSid());
			EventBus.getDefault().post(udEvent);
		} else if (!StringUtil.isEmpty(chatInfo.getGid()))
		{
			if(!mChatMsgService.getConversation().deleteMessage((oldNativeMsg.getId())))
				return;
			mChatMsgAdapter.removeMsg(position);
			ChatMessageEvent udEvent = new ChatMessageEvent(ChatMessageEvent.Type.deleteSingle);
			udEvent.setGroupId(chatInfo.getGid());
			EventBus.getDefault().post(udEvent);
		}
	}

	/**
	 * Sends the content to the collection service along with the sender's real name and avatar
	 * URL, and shows the server's message on success or an error with its code on failure.
	 */
	private void favorite(UserVo mUser, String content, String flag)
	{
		MyCollectionHelper.favorite("3", mUser.getRealName(),
				mUser.getHeadUrl(), content, flag, null,
				new BaseHttpHelper.OperateCallback()
				{
					@Override
					public void onSuccessMain(String msg)
					{
						T.show(msg);
					}

					@Override
					public void onFail(CommonException e)
					{
						T.show(EduSunApp.getInstance().getString(
								R.string.err_code_is, "收藏失败", e.getType().getCode()));
					}
				});
	}

}
