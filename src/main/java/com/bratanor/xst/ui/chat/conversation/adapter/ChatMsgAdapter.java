/*
 * Binds a list of ChatInfo messages to chat list rows, one of twelve row layouts per message,
 * chosen by sending side and media type. getView asks getItemViewType for the row kind, inflates
 * the layout or reuses the recycled view and its holder, then hands off to one handler per kind
 * that fills the time, avatar, content, send or download state and click listeners. The list is
 * shared with the caller and changed in place by the update, progress and remove methods, each
 * ending in notifyDataSetChanged so all visible rows rebind. Clicks go to ChatClickListener
 * objects built with the current row position, so they are rebuilt on every bind.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.DensityUtil;
import com.bratanor.util.EmotionUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.MsgDate;
import com.bratanor.util.StringUtil;
import com.bratanor.util.VoiceProcess;
import com.bratanor.widget.XChatListView;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.chat.conversation.activity.ChatClickListener;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.servicesImpl.ChatMsgService;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.io.File;
import java.util.List;

/**
 * 聊天记录适配
 */
public class ChatMsgAdapter extends BaseAdapter {
	/** 标签 */
	private static final String TAG = ChatMsgAdapter.class.getSimpleName();
	/** 右方文字 */
	private static final int TYPE_RIGHT_TEXT = 0;
	/** 右方图片 */
	private static final int TYPE_RIGHT_IMG = 1;
	/** 右方语音 */
	private static final int TYPE_RIGHT_VOICE = 2;
	/** 右方位置 */
	private static final int TYPE_RIGHT_LOCATION = 3;
	/** 右方文件 */
	private static final int TYPE_RIGHT_FILE = 4;
	/** 右方视频 */
	private static final int TYPE_RIGHT_VIDEO = 5;

	/** 左方文字 */
	private static final int TYPE_LEFT_TEXT = 6;
	/** 左方图片 */
	private static final int TYPE_LEFT_IMG = 7;
	/** 左方语音 */
	private static final int TYPE_LEFT_VOICE = 8;
	/** 左方位置 */
	private static final int TYPE_LEFT_LOCATION = 9;
	/** 左方文件 */
	private static final int TYPE_LEFT_FILE = 10;
	/** 左方视频 */
	private static final int TYPE_LEFT_VIDEO = 11;
	/** 聊天信息集合 */
	private List<ChatInfo> mChatInfoList;
	/** 上下文 */
	private Context mContext;
	/** 设备信息 */
	private int screenWidth, screenHeight;
	/** 聊天服务 */
	private ChatMsgService mChatMsgService;
	/** 布局 */
	private LayoutInflater mInflater;
	/** 语音处理工具类 */
	private VoiceProcess mVoiceProcess;
	/** listView */
	private XChatListView mChatListView;
	/** 图片进度 */
	private int pictrueProgress;
	/** 文件进度 */
	private int fileProgress;
	/** 视频进度 */
	private int videoProgress;
	/**
	 * Emotion icon size in pixels, taken from 24dp for the current screen density at construction.
	 */
	private int mFaceSize;

	/**
	 * 构造处理
	 * @param context
	 * 		上下文
	 * @param chatlst
	 * 		聊天记录集合
	 * @param voiceProcess
	 * 		语音
	 */
	public ChatMsgAdapter(Context context, List<ChatInfo> chatlst, VoiceProcess voiceProcess, XChatListView chatListView) {
		// The list reference is kept as is, not copied, so the updates below also change the
		// caller's list.
		mContext = context;
		mChatInfoList = chatlst;
		mInflater = LayoutInflater.from(context);
		mVoiceProcess = voiceProcess;
		mChatListView = chatListView;
		// A service of the adapter's own, created with a null second argument; setChatMsgService
		// replaces it with the chat screen's service, which the row deletes and the animated
		// removeMsg read through getConversation.
		mChatMsgService = new ChatMsgService(context, null, this);
		mFaceSize = DensityUtil.dp2px(mContext, 24.0F);
	}

	/**
	 * 使用聊天界面的消息服务(它持有当前会话)，行上的删除、撤回、重发都经过它
	 */
	public void setChatMsgService(ChatMsgService chatMsgService) {
		// Call this before rows are bound, because every ChatClickListener built in getView
		// captures whichever service is set at that moment.
		mChatMsgService = chatMsgService;
	}

	/**
	 * 获取屏幕大小
	 * @return
	 * 		屏幕宽度
	 */
	public int getScreenWidth() {
		// Returns the width stored by setScreenWidth, or 0 if it was never set.
		return screenWidth;
	}

	/**
	 * 设置屏幕大小
	 * @param screenWidth
	 * 		安卓屏幕宽度
	 */
	public void setScreenWidth(int screenWidth) {
		// Only stores the value; nothing is recalculated and no refresh is triggered.
		this.screenWidth = screenWidth;
	}

	/**
	 * 获取屏幕高度
	 * @return    屏幕高度
	 */
	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * 设置安卓屏幕高度
	 * @param screenHeight
	 * 		屏幕高度
	 */
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * 更新适配器内容
	 * @param chatInfos
	 * 		聊天记录信息集合
	 */
	public void updateAdapter(List<ChatInfo> chatInfos) {
		// The passed list must be a different object from the held one, because the held list is
		// emptied before the copy; the new contents then replace every row.
		mChatInfoList.clear();
		mChatInfoList.addAll(chatInfos);
		notifyDataSetChanged();
	}

	/**
	 * 更新预览对话
	 */
	public void updatePreviewPage(List<ChatInfo> chatInfos) {
		// Inserts an older page at the top, so every existing row moves down by chatInfos.size();
		// with 20 loaded rows and 10 inserted, the old row 0 becomes row 10.
		mChatInfoList.addAll(0, chatInfos);
		notifyDataSetChanged();
	}

	/**
	 * 更新最新的信息
	 * @param chatInfo
	 * 		聊天消息bena
	 */
	public void updateNewDate(ChatInfo chatInfo) {
		// Appends to the bottom, where the newest message is shown.
		mChatInfoList.add(chatInfo);
		notifyDataSetChanged();
	}

	/**
	 * 查找消息所在位置，未找到返回-1
	 */
	public int getSelection(String msgId) {
		// Scans the whole list without stopping at the first hit, so with duplicate ids the last
		// matching row wins; -1 remains when none match.
		int msg_position = -1;
		for (int i = 0; i < getCount(); i++) {
			ChatInfo chatInfo = getItem(i);
			// Each stored message must have a non-null msgId, since equals is called on the stored
			// id.
			if (chatInfo.getMsgId().equals(msgId)) {
				msg_position = i;
			}
		}
		return msg_position;
	}

	/**
	 * 设置当前进度
	 * @param msgId
	 * 		消息id
	 * @param progress
	 * 		进度条
	 */
	public void setCurrentProgress(String msgId, int progress) {
		// Every row whose id matches is updated, not only the first.
		for (int i = 0; i < getCount(); i++) {
			ChatInfo chatInfo = getItem(i);
			if (chatInfo.getMsgId().equals(msgId)) {
				// Status 2 is the one handlerLeftFileMsgInfo and handlerLeftVideoMsgInfo treat as
				// in progress, where they show the bar filled from getFilePrg.
				chatInfo.setSendStatus(2);
				chatInfo.setFilePrg(progress);
			}
		}
		// A single refresh after the loop rebinds all visible rows, even when no id matched.
		notifyDataSetChanged();
	}

	/**
	 * 移除消息
	 * @param position
	 * 		位置
	 */
	public void removeMsg(int position) {
		try {
			// Only the row is taken out: the caller has already deleted the message from the
			// conversation. An index outside the list is logged by the catch, and the refresh
			// below still runs.
			mChatInfoList.remove(position);
		} catch (Exception e) {
			// The empty message keeps only the exception in the log.
			L.e(TAG, " ", e);
		}
		// Runs on success and failure alike, so the list redraws either way.
		notifyDataSetChanged();
	}

	/**
	 * 移除消息
	 * @param view
	 * 		视图
	 * @param position
	 * 		位置
	 */
	public void removeMsg(View view, final int position) {
		// Exceptions thrown while the animation is being set up are caught below; an exception
		// thrown later from onAnimationEnd is outside this try.
		try {
			AnimatorSet set = new AnimatorSet();
			// Slides the row right by its own width while fading it to fully transparent, both at
			// once.
			set.playTogether(ObjectAnimator.ofFloat(view, "translationX", new float[]{view.getWidth()}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F}));
			set.setDuration(200).start();
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Runs 200 ms later, so position must still point at the same message then;
					// the row is taken out of the list before the conversation delete uses its
					// message id.
					ChatInfo chatInfo = mChatInfoList.remove(position);
					// The row view will be recycled for another message, so its offset and opacity
					// are put back before the refresh.
					view.setTranslationX(0.0F);
					view.setAlpha(1.0F);
					notifyDataSetChanged();
					// Needs a service whose getConversation is set, such as the one given to
					// setChatMsgService.
					mChatMsgService.getConversation().deleteMessage(chatInfo.getMessage().getId());
				}
			});
		} catch (Exception e) {
			L.e(TAG, " ", e);
		}
	}

	/**
	 * 清空消息列表
	 */
	public void clearChatList() {
		// The refresh below runs even when the list was already empty.
		if (!ListUtils.isEmpty(mChatInfoList)) {
			mChatInfoList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置文件进度
	 * @param progress
	 * 		要设置的进度值
	 */
	public void setFileProgress(int progress) {
		// Stores the value, logs it and redraws the list; row bars are filled from each message's
		// getFilePrg.
		fileProgress = progress;
		L.i(TAG, "progress file:" + progress);
		notifyDataSetChanged();
	}

	/**
	 * 设置视频进度
	 * @param progress
	 * 		要设置的进度值
	 */
	public void setVideoProgress(int progress) {
		// Same pattern as setFileProgress, for video.
		videoProgress = progress;
		L.i(TAG, "progress video:" + progress);
		notifyDataSetChanged();
	}

	/**
	 * 设置图片进度
	 * @param progress
	 * 		要设置的进度值
	 */
	public void setPictrueProgress(int progress) {
		// Same pattern as setFileProgress, for pictures.
		pictrueProgress = progress;
		L.i(TAG, "progress pictrue:" + progress);
		notifyDataSetChanged();
	}

	/**
	 * A null or empty list reports 0 rows, so nothing is bound.
	 */
	@Override
	public int getCount() {
		return ListUtils.isEmpty(mChatInfoList) ? 0 : mChatInfoList.size();
	}

	@Override
	public ChatInfo getItem(int position) {
		// Returns the live object from the shared list, so setters called on it change that list.
		return mChatInfoList.get(position);
	}

	/**
	 * Maps sending side and media type to one of the twelve constants; any media type outside the
	 * six cases, such as MEDIA_NOTICE, keeps the default 0 and is drawn as TYPE_RIGHT_TEXT on
	 * either side.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// Only SEND_TYPE_SENT picks the right-hand types; every other send type falls to the
		// left-hand branch.
		if (getItem(position).getSendType() == ChatInfo.SEND_TYPE_SENT) {
			switch (getItem(position).getMediaType()) {
				case ChatInfo.MEDIA_TEXT:
					type = TYPE_RIGHT_TEXT;
					break;

				case ChatInfo.MEDIA_PICTURE:
					type = TYPE_RIGHT_IMG;
					break;

				case ChatInfo.MEDIA_VOICE:
					type = TYPE_RIGHT_VOICE;
					break;

				case ChatInfo.MEDIA_LOCATION:
					type = TYPE_RIGHT_LOCATION;
					break;

				case ChatInfo.MEDIA_FILE:
					type = TYPE_RIGHT_FILE;
					break;

				case ChatInfo.MEDIA_VIDEO:
					type = TYPE_RIGHT_VIDEO;
					break;
			}
		} else {
			switch (getItem(position).getMediaType()) {
				case ChatInfo.MEDIA_TEXT:
					type = TYPE_LEFT_TEXT;
					break;

				case ChatInfo.MEDIA_PICTURE:
					type = TYPE_LEFT_IMG;
					break;

				case ChatInfo.MEDIA_VOICE:
					type = TYPE_LEFT_VOICE;
					break;

				case ChatInfo.MEDIA_LOCATION:
					type = TYPE_LEFT_LOCATION;
					break;

				case ChatInfo.MEDIA_FILE:
					type = TYPE_LEFT_FILE;
					break;

				case ChatInfo.MEDIA_VIDEO:
					type = TYPE_LEFT_VIDEO;
					break;
			}
		}
		return type;
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change whenever rows are inserted above or removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE_ constants, 0 through 11, since the list only recycles
		// views within each of that many types.
		return 12;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ChatMsgView(getItem(position), position, convertView);
	}

	@SuppressLint("InflateParams")
	private View ChatMsgView(ChatInfo chatinfo, int position, View convertView) {
		RightTextViewHolder rightContentHolder = null;
		RightPictureViewHolder rightPictureHolder = null;
		RightLocationViewHolder rightLocationHolder = null;
		RightVoiceViewHolder rightVoiceHolder = null;
		RightFileViewHolder rightFileHolder = null;
		RightVideoViewHolder rightVideoHolder = null;

		LeftContentViewHolder leftContentHolder = null;
		LeftPictureViewHolder leftPictureHolder = null;
		LeftLocationViewHolder leftLocationHolder = null;
		LeftVoiceViewHolder leftVoiceHolder = null;
		LeftFileViewHolder leftFileHolder = null;
		LeftVideoViewHolder leftVideoHolder = null;

		// A new view is inflated with no parent, and its holder is stored as the tag so later
		// reuse skips the view lookups.
		if (convertView == null) {
			switch (getItemViewType(position)) {
				case TYPE_RIGHT_TEXT:
					convertView = mInflater.inflate(R.layout.chat_item_right_text, null);
					rightContentHolder = new RightTextViewHolder(convertView);
					convertView.setTag(rightContentHolder);
					break;

				case TYPE_RIGHT_IMG:
					convertView = mInflater.inflate(R.layout.chat_item_right_pic, null);
					rightPictureHolder = new RightPictureViewHolder(convertView);
					convertView.setTag(rightPictureHolder);
					break;

				case TYPE_RIGHT_VOICE:
					convertView = mInflater.inflate(R.layout.chat_item_right_voice, null);
					rightVoiceHolder = new RightVoiceViewHolder(convertView);
					convertView.setTag(rightVoiceHolder);
					break;

				case TYPE_RIGHT_LOCATION:
					convertView = mInflater.inflate(R.layout.chat_item_right_location, null);
					rightLocationHolder = new RightLocationViewHolder(convertView);
					convertView.setTag(rightLocationHolder);
					break;

				case TYPE_RIGHT_FILE:
					convertView = mInflater.inflate(R.layout.chat_item_right_file, null);
					rightFileHolder = new RightFileViewHolder(convertView);
					convertView.setTag(rightFileHolder);
					break;

				case TYPE_RIGHT_VIDEO:
					convertView = mInflater.inflate(R.layout.chat_item_right_video, null);
					rightVideoHolder = new RightVideoViewHolder(convertView);
					convertView.setTag(rightVideoHolder);
					break;

				case TYPE_LEFT_TEXT:
					convertView = mInflater.inflate(R.layout.chat_item_left_text, null);
					leftContentHolder = new LeftContentViewHolder(convertView);
					convertView.setTag(leftContentHolder);
					break;

				case TYPE_LEFT_IMG:
					convertView = mInflater.inflate(R.layout.chat_item_left_pic, null);
					leftPictureHolder = new LeftPictureViewHolder(convertView);
					convertView.setTag(leftPictureHolder);
					break;

				case TYPE_LEFT_VOICE:
					convertView = mInflater.inflate(R.layout.chat_item_left_voice, null);
					leftVoiceHolder = new LeftVoiceViewHolder(convertView);
					convertView.setTag(leftVoiceHolder);
					break;

				case TYPE_LEFT_LOCATION:
					convertView = mInflater.inflate(R.layout.chat_item_left_location, null);
					leftLocationHolder = new LeftLocationViewHolder(convertView);
					convertView.setTag(leftLocationHolder);
					break;

				case TYPE_LEFT_FILE:
					convertView = mInflater.inflate(R.layout.chat_item_left_file, null);
					leftFileHolder = new LeftFileViewHolder(convertView);
					convertView.setTag(leftFileHolder);
					break;

				case TYPE_LEFT_VIDEO:
					convertView = mInflater.inflate(R.layout.chat_item_left_video, null);
					leftVideoHolder = new LeftVideoViewHolder(convertView);
					convertView.setTag(leftVideoHolder);
					break;
			}
		} else {
			// Reuses the holder from the tag instead of searching the view again.
			switch (getItemViewType(position)) {
				case TYPE_RIGHT_TEXT:
					rightContentHolder = (RightTextViewHolder) convertView.getTag();
					break;

				case TYPE_RIGHT_IMG:
					rightPictureHolder = (RightPictureViewHolder) convertView.getTag();
					break;

				case TYPE_RIGHT_VOICE:
					rightVoiceHolder = (RightVoiceViewHolder) convertView.getTag();
					break;

				case TYPE_RIGHT_LOCATION:
					rightLocationHolder = (RightLocationViewHolder) convertView.getTag();
					break;

				case TYPE_RIGHT_FILE:
					rightFileHolder = (RightFileViewHolder) convertView.getTag();
					break;

				case TYPE_RIGHT_VIDEO:
					rightVideoHolder = (RightVideoViewHolder) convertView.getTag();
					break;

				case TYPE_LEFT_TEXT:
					leftContentHolder = (LeftContentViewHolder) convertView.getTag();
					break;

				case TYPE_LEFT_IMG:
					leftPictureHolder = (LeftPictureViewHolder) convertView.getTag();
					break;

				case TYPE_LEFT_VOICE:
					leftVoiceHolder = (LeftVoiceViewHolder) convertView.getTag();
					break;

				case TYPE_LEFT_LOCATION:
					leftLocationHolder = (LeftLocationViewHolder) convertView.getTag();
					break;

				case TYPE_LEFT_FILE:
					leftFileHolder = (LeftFileViewHolder) convertView.getTag();
					break;

				case TYPE_LEFT_VIDEO:
					leftVideoHolder = (LeftVideoViewHolder) convertView.getTag();
					break;
			}
		}

		// Exactly one of the holder locals set above is non-null, and only that one is passed on.
		switch (getItemViewType(position)) {
			case TYPE_RIGHT_TEXT:
				handlerRightContentMsgInfo(chatinfo, rightContentHolder, position);
				break;

			case TYPE_RIGHT_IMG:
				handlerRightPictureMsgInfo(chatinfo, rightPictureHolder, position);
				break;

			case TYPE_RIGHT_VOICE:
				handlerRightVoiceMsgInfo(chatinfo, rightVoiceHolder, convertView, position);
				break;

			case TYPE_RIGHT_LOCATION:
				handlerRightLocationMsgInfo(chatinfo, rightLocationHolder, convertView, position);
				break;

			case TYPE_RIGHT_FILE:
				handlerRightFileMsgInfo(chatinfo, rightFileHolder, convertView, position);
				break;

			case TYPE_RIGHT_VIDEO:
				handlerRightVideoMsgInfo(chatinfo, rightVideoHolder, position);
				break;

			case TYPE_LEFT_TEXT:
				handlerLeftContentMsgInfo(chatinfo, leftContentHolder, position);
				break;

			case TYPE_LEFT_IMG:
				handlerLeftPictureMsgInfo(chatinfo, leftPictureHolder, position);
				break;

			case TYPE_LEFT_VOICE:
				handlerLeftVoiceMsgInfo(chatinfo, leftVoiceHolder, convertView, position);
				break;

			case TYPE_LEFT_LOCATION:
				handlerLeftLocationMsgInfo(chatinfo, leftLocationHolder, convertView, position);
				break;

			case TYPE_LEFT_FILE:
				handlerLeftFileMsgInfo(chatinfo, leftFileHolder, convertView, position);
				break;

			case TYPE_LEFT_VIDEO:
				handlerLeftVideoMsgInfo(chatinfo, leftVideoHolder, position);
				break;
		}

		return convertView;
	}

	/**
	 * 处理显示自己发送的文字消息
	 */
	private void handlerRightContentMsgInfo(ChatInfo chatinfo, RightTextViewHolder rightContentHolder, int position) {
		//时间处理
		handlerTime(chatinfo, rightContentHolder.mTime, position);
		// a group notice ("…加入了群聊") is a centred line, not a bubble of mine
		boolean notice = chatinfo.getMediaType() == ChatInfo.MEDIA_NOTICE;
		((View) rightContentHolder.mContent.getParent()).setVisibility(notice ? View.GONE : View.VISIBLE);
		// A notice uses only the time line: the bubble's container is hidden and the notice text
		// takes the time's place, so no avatar, content or listeners are set.
		if (notice) {
			rightContentHolder.mTime.setVisibility(View.VISIBLE);
			rightContentHolder.mTime.setText(chatinfo.getNoticeCnt());
			return;
		}
		// Avatar and content come after the notice check, since a notice row shows neither.
		handlerRightHead(rightContentHolder.mHead);

		try {
			// Turns emotion codes in the text into images; if parsing throws, the text left from
			// the last bind stays.
			rightContentHolder.mContent.setText(EmotionUtil.parseEmotion(mContext, rightContentHolder.mContent, chatinfo.getContent()));
		} catch (Exception e) {
			L.e(TAG, " ", e);
		}
		// The status icon's listener uses the constructor that takes the list view, while the
		// long-press listener on the bubble does not.
		rightContentHolder.mItemStatus.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, mChatListView, position));
		rightContentHolder.mContent.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		handlerRightStatus(chatinfo, rightContentHolder.mItemStatus);
	}

	/**
	 * 发送状态：失败时显示重发图标(点击重发)，其它状态隐藏
	 */
	private void handlerRightStatus(ChatInfo chatinfo, ImageView itemStatus) {
		// Only SEND_STATUS_FAIL shows the icon; the view is hidden for every other status.
		itemStatus.setVisibility(chatinfo.getSendStatus() == ChatInfo.SEND_STATUS_FAIL ? View.VISIBLE : View.GONE);
	}

	/**
	 * 发送中显示上传进度
	 */
	private void handlerRightProcess(ChatInfo chatinfo, View root, ProgressBar pb, TextView tv) {
		// Only while sending is the block shown; its bar and text come from getFilePrg, so 42
		// draws as a bar at 42 and the text "42%".
		if (chatinfo.getSendStatus() == ChatInfo.SEND_STATUS_SENDING) {
			root.setVisibility(View.VISIBLE);
			pb.setProgress(chatinfo.getFilePrg());
			tv.setText(chatinfo.getFilePrg() + "%");
		} else {
			root.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理显示自己发送的图片消息
	 */
	private void handlerRightPictureMsgInfo(ChatInfo chatinfo, RightPictureViewHolder rightPictureHolder, int position) {
		//时间处理
		handlerTime(chatinfo, rightPictureHolder.mTime, position);
		handlerRightHead(rightPictureHolder.mHead);
		try {
			// A URL containing "http" wins over the local path; next comes a local path that
			// exists on disk, then the failure image.
			if (!StringUtil.isEmpty(chatinfo.getPictureUrl()) && chatinfo.getPictureUrl().contains("http")) {
				ImageLoaderUtils.displayPic(mContext, chatinfo.getPictureUrl(), rightPictureHolder.mPicture);
			} else if (!StringUtil.isEmpty(chatinfo.getPicturePath()) && FileUtils.checkFilePathExists(chatinfo.getPicturePath())) {
				rightPictureHolder.mPicture.setImageURI(Uri.parse(chatinfo.getPicturePath()));
			} else {
				rightPictureHolder.mPicture.setImageResource(R.drawable.chat_image_fail_round);
			}
		} catch (Exception e) {
			// The log shows the local path even when the remote URL was the one being loaded.
			L.e(TAG, "处理图片出错，path=" + chatinfo.getPicturePath(), e);
			rightPictureHolder.mPicture.setImageResource(R.drawable.chat_image_fail_round);
		}

		rightPictureHolder.mItemStatus.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, mChatListView, position));
		// the preview opens from the tapped picture, named by its row as ChatClickListener names it
		ViewCompat.setTransitionName(rightPictureHolder.mPicture, mContext.getString(R.string.transition_name_pic, String.valueOf(position)));
		rightPictureHolder.mPicture.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		rightPictureHolder.mPicture.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		handlerRightStatus(chatinfo, rightPictureHolder.mItemStatus);
		// Status icon first, then the upload block, which appears only while sending.
		handlerRightProcess(chatinfo, rightPictureHolder.mRootPicProcess, rightPictureHolder.mPbPicProcess, rightPictureHolder.mTvPicProcess);
	}

	/**
	 * 语音的本地路径：本地文件不存在时开始下载，返回下载后的路径
	 */
	private String voicePathOf(ChatInfo chatInfo) {
		// Uses the local file only if the path is set and the file exists.
		if (!StringUtil.isEmpty(chatInfo.getVoicePath()) && FileUtils.checkFilePathExists(chatInfo.getVoicePath())) {
			//本地语音文件存在时直接使用
			return chatInfo.getVoicePath();
		}
		// With no URL there is nothing to download, so the stored path, maybe empty or null, is
		// returned.
		if (StringUtil.isEmpty(chatInfo.getVoiceUrl())) {
			return chatInfo.getVoicePath();
		}
		//本地文件不存在，需要下载
		String voiceName = chatInfo.getVoiceUrl().substring(chatInfo.getVoiceUrl().lastIndexOf("/") + 1);
		// The download starts whenever the local file is missing, so each bind before the file
		// arrives starts it again.
		mVoiceProcess.downLoadVoice(chatInfo.getVoiceUrl(), voiceName);
		String voicePath = VoiceProcess.FILE_PATH + voiceName;
		// Stores the expected path on the message so later binds find the file once it is written.
		chatInfo.setVoicePath(voicePath);
		return voicePath;
	}

	/**
	 * 处理显示自己发送的语音消息
	 */
	private void handlerRightVoiceMsgInfo(ChatInfo chatInfo, RightVoiceViewHolder rightVoiceHolder, View convertView, int position) {
		//时间处理
		handlerTime(chatInfo, rightVoiceHolder.mTime, position);
		handlerRightHead(rightVoiceHolder.mHead);

		// Stays null when voicePathOf throws; the click listener below then gets null.
		String voicePath = null;
		try {
			voicePath = voicePathOf(chatInfo);
			//处理播放的状态动画
			if (chatInfo.getMsgId() != null && chatInfo.getMsgId().equals(VoiceProcess.animState)) {
				rightVoiceHolder.mVoice.setBackgroundResource(R.drawable.speak_right_anim);
				AnimationDrawable anim = (AnimationDrawable) rightVoiceHolder.mVoice.getBackground();
				anim.start();
				if (mVoiceProcess != null) {
					mVoiceProcess.setVoiceAnimation(anim);
				}
			} else {
				// Clearing the background stops a recycled view from showing another row's
				// animation.
				rightVoiceHolder.mVoice.setBackgroundResource(0);
			}

			//更新读取的数据信息
			if (chatInfo.getVoiceLen() == 0) {
				// A length of 0 shows an empty label here, while the left side prints "0".
				rightVoiceHolder.mVoiceLength.setText("");
			} else {
				rightVoiceHolder.mVoiceLength.setText(String.valueOf(chatInfo.getVoiceLen()));
			}
		} catch (Exception e) {
			L.e(TAG, " ", e);
		}

		View content = convertView.findViewById(R.id.chat_item_layout_content);
		rightVoiceHolder.mItemStatus.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, mChatListView, position));
		// A tap on the bubble plays the voice; the path and the voice view are passed in so the
		// listener can play the file and animate that view.
		content.setOnClickListener(new ChatClickListener(mContext, this, mVoiceProcess, rightVoiceHolder.mVoice, voicePath, position));
		content.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		handlerRightStatus(chatInfo, rightVoiceHolder.mItemStatus);
	}

	/**
	 * 处理显示自己发送的位置消息
	 */
	private void handlerRightLocationMsgInfo(ChatInfo chatinfo, RightLocationViewHolder rightLocationHolder, View convertView, int position) {
		handlerTime(chatinfo, rightLocationHolder.mTime, position);
		handlerRightHead(rightLocationHolder.mHead);

		String location = chatinfo.getContent();
		try {
			// The same map image for every location row; only the address text changes.
			rightLocationHolder.mLocationPic.setImageResource(R.drawable.map);
			if (StringUtil.isEmpty(location)) {
				rightLocationHolder.mLocation.setVisibility(View.GONE);
			} else {
				rightLocationHolder.mLocation.setVisibility(View.VISIBLE);
				// Content is split on commas and the third part is shown, so "1.5,2.5,Harbour
				// Road" shows "Harbour Road"; an address with its own comma shows only the text
				// before that comma, and fewer than three parts throws and the catch hides the
				// label.
				rightLocationHolder.mLocation.setText(location.split(",")[2]);// 格式：纬度,经度,地址
			}
		} catch (Exception e) {
			L.e(TAG, " ", e);
			rightLocationHolder.mLocation.setVisibility(View.GONE);
		}

		View content = convertView.findViewById(R.id.chat_item_layout_content);
		rightLocationHolder.mItemStatus.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, mChatListView, position));
		content.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		content.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		handlerRightStatus(chatinfo, rightLocationHolder.mItemStatus);
	}

	/**
	 * 处理显示自己发送的文件消息
	 */
	private void handlerRightFileMsgInfo(ChatInfo chatinfo, RightFileViewHolder rightFileHolder, View convertView, int position) {
		handlerTime(chatinfo, rightFileHolder.mTime, position);
		handlerRightHead(rightFileHolder.mHead);
		try {
			// A null getFInfo throws here; the catch keeps any name, icon and size left from the
			// last bind.
			rightFileHolder.mFileIcon.setImageDrawable(chatinfo.getFInfo().getIcon());
			rightFileHolder.mFileTitle.setText(chatinfo.getFInfo().getName());
			rightFileHolder.mFileDesc.setText(FileUtils.getFileSize(chatinfo.getFInfo().getSize()));
		} catch (Exception e) {
			L.e(TAG, " ", e);
		}

		View content = convertView.findViewById(R.id.chat_item_layout_content);
		rightFileHolder.mItemStatus.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, mChatListView, position));
		content.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		content.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		handlerRightStatus(chatinfo, rightFileHolder.mItemStatus);
		// The progress bar of the whole item stays hidden for files; only the file bar below shows
		// progress.
		rightFileHolder.mItemProgressBar.setVisibility(View.GONE);
		// Sending shows the file bar filled from getFilePrg; any other status hides it and shows
		// "发送失败" for a failure, otherwise "已发送".
		if (chatinfo.getSendStatus() == ChatInfo.SEND_STATUS_SENDING) {
			rightFileHolder.mFileStatus.setText("正在发送");
			rightFileHolder.mFileProgressBar.setVisibility(View.VISIBLE);
			rightFileHolder.mFileProgressBar.setProgress(chatinfo.getFilePrg());
		} else {
			rightFileHolder.mFileStatus.setText(chatinfo.getSendStatus() == ChatInfo.SEND_STATUS_FAIL ? "发送失败" : "已发送");
			rightFileHolder.mFileProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理显示自己发送的视频消息
	 */
	private void handlerRightVideoMsgInfo(ChatInfo chatinfo, RightVideoViewHolder rightVideoHolder, int position) {
		//时间处理
		handlerTime(chatinfo, rightVideoHolder.mTime, position);
		handlerRightHead(rightVideoHolder.mHead);

		FileInfo fInfo = chatinfo.getFInfo();
		if (fInfo != null && !StringUtil.isEmpty(fInfo.getPreviewPath()) && new File(fInfo.getPreviewPath()).exists()) {
			ImageLoaderUtils.displayPic(mContext, "file://" + fInfo.getPreviewPath(), rightVideoHolder.mVideoPicture);
		} else if (fInfo != null && !StringUtil.isEmpty(fInfo.getPreviewUrl())) {
			ImageLoaderUtils.displayPic(mContext, fInfo.getPreviewUrl(), rightVideoHolder.mVideoPicture);
		}
		// The length is multiplied by 1000 as a long before formatting, which avoids int overflow;
		// a missing FileInfo gives an empty label.
		rightVideoHolder.mTvVideoLen.setText(fInfo == null ? "" : DateUtil.lengthTime(fInfo.getLen() * 1000L));

		rightVideoHolder.mItemStatus.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, mChatListView, position));
		// The play icon takes the tap, while the preview picture takes the long press.
		rightVideoHolder.mVideoIcon.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		rightVideoHolder.mVideoPicture.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		handlerRightStatus(chatinfo, rightVideoHolder.mItemStatus);
		// Same upload block as pictures, visible only while sending.
		handlerRightProcess(chatinfo, rightVideoHolder.mRootVideoProcess, rightVideoHolder.mPbVideoProcess, rightVideoHolder.mTvVideoProcess);
	}

	/**
	 * 处理显示对方发送的文字消息
	 */
	private void handlerLeftContentMsgInfo(ChatInfo chatinfo, LeftContentViewHolder leftContentHolder, int position) {
		//时间处理
		handlerTime(chatinfo, leftContentHolder.mTime, position);
		handlerLeftHead(chatinfo, leftContentHolder.mHead, position);
		// Only a received message with a group id shows the sender name above the bubble.
		handlerGroupName(chatinfo, leftContentHolder.mGroupName);

		try {
			leftContentHolder.mContent.setText(EmotionUtil.parseEmotion(mContext, leftContentHolder.mContent, chatinfo.getContent()));
		} catch (Exception e) {
			L.e(TAG, " ", e);
		}

		leftContentHolder.mContent.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		// Incoming text has no send status, so the icon is always hidden.
		leftContentHolder.mItemStatus.setVisibility(View.GONE);
	}

	/**
	 * 处理显示对方发送的图片消息
	 */
	private void handlerLeftPictureMsgInfo(ChatInfo chatinfo, LeftPictureViewHolder leftPictureHolder, int position) {
		//时间处理
		handlerTime(chatinfo, leftPictureHolder.mTime, position);
		handlerLeftHead(chatinfo, leftPictureHolder.mHead, position);
		handlerGroupName(chatinfo, leftPictureHolder.mGroupName);

		try {
			// Incoming pictures are shown only from their URL; the local path is not checked here.
			if (!StringUtil.isEmpty(chatinfo.getPictureUrl())) {
				ImageLoaderUtils.displayPic(mContext, chatinfo.getPictureUrl(), leftPictureHolder.mPicture);
			} else {
				leftPictureHolder.mPicture.setImageResource(R.drawable.chat_image_fail_round);
			}
		} catch (Exception e) {
			L.e(TAG, "处理图片出错，path=" + chatinfo.getPicturePath(), e);
			leftPictureHolder.mPicture.setImageResource(R.drawable.chat_image_fail_round);
		}

		// Uses the same position-based name as the right-hand picture, so either side can open the
		// same transition.
		ViewCompat.setTransitionName(leftPictureHolder.mPicture, mContext.getString(R.string.transition_name_pic, String.valueOf(position)));
		leftPictureHolder.mPicture.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		leftPictureHolder.mPicture.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
	}

	/**
	 * 处理显示对方发送的语音消息
	 */
	private void handlerLeftVoiceMsgInfo(ChatInfo chatInfo, LeftVoiceViewHolder leftVoiceHolder, View convertView, int position) {
		//时间处理
		handlerTime(chatInfo, leftVoiceHolder.mTime, position);
		handlerLeftHead(chatInfo, leftVoiceHolder.mHead, position);
		handlerGroupName(chatInfo, leftVoiceHolder.mGroupName);
		String voicePath = null;

		try {
			voicePath = voicePathOf(chatInfo);

			//处理播放的状态动画
			if (chatInfo.getMsgId() != null && chatInfo.getMsgId().equals(VoiceProcess.animState)) {
				leftVoiceHolder.mVoice.setBackgroundResource(R.drawable.speak_left_anim);
				AnimationDrawable anim = (AnimationDrawable) leftVoiceHolder.mVoice.getBackground();
				anim.start();
				if (mVoiceProcess != null) {
					mVoiceProcess.setVoiceAnimation(anim);
				}
			} else {
				// An idle incoming voice shows a static frame, while the right side clears its
				// background.
				leftVoiceHolder.mVoice.setBackgroundResource(R.drawable.chat_voice_left_3);
			}

			leftVoiceHolder.mVoiceLength.setText(String.valueOf(chatInfo.getVoiceLen()));
		} catch (Exception e) {
			L.e(TAG, " ", e);
		}

		// This constructor also gets the unread marker, so the listener can act on it when the
		// voice is played.
		convertView.findViewById(R.id.chat_item_layout_content).setOnClickListener(new ChatClickListener(mContext, this, mVoiceProcess, leftVoiceHolder.mVoice, leftVoiceHolder.mItemStatus, voicePath, position));
		convertView.findViewById(R.id.chat_item_layout_content).setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));

		// The marker doubles as the unread flag and is hidden once the message is read.
		if (chatInfo.isUnread()) {
			leftVoiceHolder.mItemStatus.setVisibility(View.VISIBLE);
		} else {
			leftVoiceHolder.mItemStatus.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理显示对方发送的位置消息
	 */
	private void handlerLeftLocationMsgInfo(ChatInfo chatinfo, LeftLocationViewHolder leftLocationHolder, View convertView, int position) {
		//时间处理
		handlerTime(chatinfo, leftLocationHolder.mTime, position);
		handlerLeftHead(chatinfo, leftLocationHolder.mHead, position);
		handlerGroupName(chatinfo, leftLocationHolder.mGroupName);
		String location = chatinfo.getContent();

		try {
			if (StringUtil.isEmpty(location)) {
				leftLocationHolder.mLocation.setVisibility(View.GONE);
			} else {
				leftLocationHolder.mLocation.setVisibility(View.VISIBLE);
				// Same layout of content as the right side: latitude, longitude, then address.
				leftLocationHolder.mLocation.setText(location.split(",")[2]);// 格式：纬度,经度,地址
			}

			leftLocationHolder.mLocationPic.setImageResource(R.drawable.map);
		} catch (Exception e) {
			L.e(TAG, " ", e);
			leftLocationHolder.mLocation.setVisibility(View.GONE);
			// The map image is set again in the catch in case the exception came before it was
			// set.
			leftLocationHolder.mLocationPic.setImageResource(R.drawable.map);
		}

		convertView.findViewById(R.id.chat_item_layout_content).setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		convertView.findViewById(R.id.chat_item_layout_content).setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
	}

	/**
	 * 处理显示对方发送的文件消息
	 */
	private void handlerLeftFileMsgInfo(ChatInfo chatinfo, LeftFileViewHolder leftFileHolder, View convertView, int position) {
		//时间处理
		handlerTime(chatinfo, leftFileHolder.mTime, position);
		handlerLeftHead(chatinfo, leftFileHolder.mHead, position);
		handlerGroupName(chatinfo, leftFileHolder.mGroupName);

		try {
			// A null getFInfo throws here and the catch keeps the last bound file details.
			leftFileHolder.mFileIcon.setImageDrawable(chatinfo.getFInfo().getIcon());
			leftFileHolder.mFileTitle.setText(chatinfo.getFInfo().getName());
			leftFileHolder.mFileDesc.setText(FileUtils.getFileSize(chatinfo.getFInfo().getSize()));
		} catch (Exception e) {
			L.e(TAG, " ", e);
		}

		convertView.findViewById(R.id.chat_item_layout_content).setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		convertView.findViewById(R.id.chat_item_layout_content).setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));

		// The three status checks are separate ifs, so a status other than 0, 1 or 2 leaves the
		// text and bar from the last bind.
		if (chatinfo.getSendStatus() == 0) {
			leftFileHolder.mFileStatus.setText("下载成功");
			leftFileHolder.mFileProgressBar.setVisibility(View.GONE);
		}

		if (chatinfo.getSendStatus() == 1) {
			// Status 1 is split by whether the file is on disk at getFInfo().getPath(): "已下载" if
			// it exists, "未下载" if not.
			if (!StringUtil.isEmpty(chatinfo.getFInfo().getPath()) && FileUtils.checkFilePathExists(chatinfo.getFInfo().getPath())) {
				leftFileHolder.mFileStatus.setText("已下载");
				leftFileHolder.mFileProgressBar.setVisibility(View.GONE);
			} else {
				leftFileHolder.mFileStatus.setText("未下载");
				leftFileHolder.mFileProgressBar.setVisibility(View.GONE);
			}
		}

		// Status 2, also set by setCurrentProgress, shows the bar with the message's progress.
		if (chatinfo.getSendStatus() == 2) {
			leftFileHolder.mFileStatus.setText("正在下载");
			leftFileHolder.mFileProgressBar.setVisibility(View.VISIBLE);
			leftFileHolder.mFileProgressBar.setProgress(chatinfo.getFilePrg());
		}
	}

	/**
	 * 处理显示对方发送的视频消息
	 */
	private void handlerLeftVideoMsgInfo(ChatInfo chatinfo, LeftVideoViewHolder leftVideoHolder, int position) {
		//时间处理
		handlerTime(chatinfo, leftVideoHolder.mTime, position);
		handlerLeftHead(chatinfo, leftVideoHolder.mHead, position);
		handlerGroupName(chatinfo, leftVideoHolder.mGroupName);

		// A missing FileInfo or preview URL leaves the picture as it was.
		String previewUrl = chatinfo.getFInfo() == null ? null : chatinfo.getFInfo().getPreviewUrl();
		if (!StringUtil.isEmpty(previewUrl)) {
			ImageLoaderUtils.displayPic(mContext, previewUrl, leftVideoHolder.mVideoPicture);
		}

		leftVideoHolder.mVideoIcon.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		leftVideoHolder.mVideoLayout.setOnLongClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
		// As with files, each status has its own check, and states not covered keep the views from
		// the last bind.
		if (chatinfo.getSendStatus() == 0) {
			leftVideoHolder.mVideoLayoutProgressBar.setVisibility(View.GONE);
			leftVideoHolder.mVideoIcon.setImageResource(R.drawable.video_play_btn_smal);
		}

		if (chatinfo.getSendStatus() == 1) {
			leftVideoHolder.mVideoLayoutProgressBar.setVisibility(View.GONE);
		}

		// During download the stop button shows and the continue button hides; both get listeners
		// for this row.
		if (chatinfo.getSendStatus() == 2) {
			leftVideoHolder.mVideoLayoutProgressBar.setVisibility(View.VISIBLE);
			leftVideoHolder.mVideoStop.setVisibility(View.VISIBLE);
			leftVideoHolder.mVideoContinue.setVisibility(View.GONE);
			leftVideoHolder.mVideoProgressBar.setProgress(chatinfo.getFilePrg());
			leftVideoHolder.mVideoStop.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));// 停止下载
			leftVideoHolder.mVideoContinue.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));// 继续下载
		}

		// The paused state keeps the progress and shows only the continue button; the play icon
		// stops taking clicks.
		if (chatinfo.getSendStatus() == 3) {
			leftVideoHolder.mVideoProgressBar.setProgress(chatinfo.getFilePrg());
			leftVideoHolder.mVideoStop.setVisibility(View.GONE);
			leftVideoHolder.mVideoContinue.setVisibility(View.VISIBLE);
			leftVideoHolder.mVideoIcon.setClickable(false);
			leftVideoHolder.mVideoContinue.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));// 继续下载
		}
	}

	/**
	 * 处理时间
	 */
	private void handlerTime(ChatInfo chatInfo, TextView time, int position) {
		// Sets the show flag on the message's own MsgDate object, so the choice is kept on the
		// message and redone at each bind.
		MsgDate msgDate = chatInfo.getMsgDate();

		// The first row always shows its time; any later row compares itself with the row above.
		if (position > 0) {
			int timeInterval = msgDate.getTimeInterval(getItem(position - 1).getMsgDate(), msgDate);
			// An interval of -1, or 180 or more as getTimeInterval reports it, shows the time, so
			// 179 hides it and 180 shows it.
			if (timeInterval == -1 || timeInterval >= 180) {
				msgDate.setShowOrNot(true);
			} else {
				msgDate.setShowOrNot(false);
			}
		} else {
			msgDate.setShowOrNot(true);
		}

		if (msgDate.getShowOrNot()) {
			time.setVisibility(View.VISIBLE);
			// The date is formatted, then turned into a description relative to now by
			// getTimeDiffDesc.
			time.setText(DateUtil.getTimeDiffDesc(DateUtil.formatDate(msgDate.getDate())));
		} else {
			time.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理群聊名称
	 */
	private void handlerGroupName(ChatInfo chatInfo, TextView name) {
		// The sender's name is shown only for incoming messages that carry a group id. It
		// falls back from the user name to the admin label, then to the raw user id.
		if (chatInfo.getSendType() == ChatInfo.SEND_TYPE_RECEIVED && !StringUtil.isEmpty(chatInfo.getGid())) { //如果是群聊，需要显示对方名称
			//设置群名称
			name.setVisibility(View.VISIBLE);

			//赋值
			if (!StringUtil.isEmpty(chatInfo.getUserName())) {
				// The user name comes first; with no name, "admin" as the user id shows the admin
				// string resource, and any other id is shown as it is.
				name.setText(chatInfo.getUserName());
			} else {
				if ("admin".equals(chatInfo.getUserId())) {
					name.setText(mContext.getString(R.string.admin));
				} else {
					name.setText(chatInfo.getUserId());
				}
			}
		}
	}

	/**
	 * 处理自己头像显示
	 */
	private void handlerRightHead(ImageView mHead) {
		// The right-hand avatar always comes from the current user singleton, never from the
		// message.
		CurrUserData me = CurrUserData.getInstance();
		ImageLoaderUtils.displayHead(mContext, me.getHeadUrl(), mHead, me.getRoleId());
	}

	/**
	 * 处理对方头像显示
	 */
	private void handlerLeftHead(ChatInfo chatInfo, ImageView headView, int position) {
		// The sender's head URL and role id come from the message itself.
		ImageLoaderUtils.displayHead(mContext, chatInfo.getHead(), headView, chatInfo.getRoleId());

		// Tapping the avatar goes to a listener for this row's position.
		headView.setOnClickListener(new ChatClickListener(mContext, mChatMsgService, this, position));
	}
}
