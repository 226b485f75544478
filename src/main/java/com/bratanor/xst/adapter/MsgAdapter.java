package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EmotionUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MsgAdapter extends BaseAdapter {

	private List<ChatMessage> mChatMessageList;// 所有信息

	private LayoutInflater mInflater;

	private Context mContext;

	private Comparator mComparator;

	public MsgAdapter(List<ChatMessage> mMessageInfos,Context mContext) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mChatMessageList = mMessageInfos;

		this.mComparator = new Comparator<ChatMessage>() {
			@Override
			public int compare(ChatMessage lhs, ChatMessage rhs) {
				return rhs.getTime().compareTo(lhs.getTime());
			}
		};
	}

	/**
	 * 重置数据
	 */
	public void addAllData(List<ChatMessage> mMessageInfos) {
		this.mChatMessageList = mMessageInfos;
		Collections.sort(mMessageInfos,mComparator);
		notifyDataSetChanged();
	}

	/**
	 * 插入新消息
	 *
	 * @param chatMessage
	 */
	public void addNewData(ChatMessage chatMessage) {
		int currentPosition = -1;
		if (!ListUtils.isEmpty(mChatMessageList)) {
			for (int i = 0; i < mChatMessageList.size(); i++) {
				ChatMessage currentChatMessage = mChatMessageList.get(i);

				//判断是否存在,通过通知sourceId，群sourceId，用户sourceId判断
				if (chatMessage.getNoticeId() != 0) {
					boolean isSame = chatMessage.getNoticeId() == currentChatMessage.getNoticeId();
					if (isSame) {
						currentPosition = i;
						break;
					}
				} else if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
					boolean isSame = chatMessage.getGroupId().equals(currentChatMessage.getGroupId());
					if (isSame) {
						currentPosition = i;
						break;
					}
				} else {
					if (!StringUtil.isEmpty(chatMessage.getUserId())) {
						boolean isSame = StringUtil.isEmpty(
								currentChatMessage.getGroupId())
								&& chatMessage.getUserId().equals(
								currentChatMessage.getUserId());
						if (isSame) {
							currentPosition = i;
							break;
						}
					}
				}
			}

			if (currentPosition >= 0) {
				getItem(currentPosition).setContent(chatMessage.getContent());
				getItem(currentPosition).setMediaType(chatMessage.getMediaType());
				getItem(currentPosition).setTime(chatMessage.getTime());

				if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
					getItem(currentPosition).setUserId(chatMessage.getUserId());
				}

			} else {
				mChatMessageList.add(0, chatMessage);
			}

			//  时间排序
			Collections.sort(mChatMessageList, mComparator);

			notifyDataSetChanged();
		}

	}

	public void remove(int position){
		mChatMessageList.remove(position);
		notifyDataSetChanged();
	}

	public void removeAll(){
		if(!ListUtils.isEmpty(mChatMessageList)){
			mChatMessageList.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(mChatMessageList) ? mChatMessageList.size() : 0;
	}

	@Override
	public ChatMessage getItem(int position) {
		return mChatMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_msg, parent, false);
			viewHolder.interactionHead = (ImageView) convertView
					.findViewById(R.id.interactionHead);
			viewHolder.interactionName = (TextView) convertView
					.findViewById(R.id.interactionName);
			viewHolder.interactionDate = (TextView) convertView
					.findViewById(R.id.interactionDate);
			viewHolder.interactionMessage = (TextView) convertView
					.findViewById(R.id.interactionMessage);
			viewHolder.interactionUnread = (TextView) convertView
					.findViewById(R.id.interactionUnread);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ChatMessage chatMessage = getItem(position);
		if (chatMessage.getNoticeId()!=0) {
			switch (chatMessage.getNoticeId()) {
				case 20013:
					viewHolder.interactionName.setText(R.string.system_notice);
					viewHolder.interactionHead
							.setImageResource(R.drawable.ic_interaction_xtgg);
					break;

				case 60000:
					viewHolder.interactionName.setText(R.string.video_attendance);
					viewHolder.interactionHead
							.setImageResource(R.drawable.ic_interaction_school_notice);
					break;

				default:
					viewHolder.interactionName.setText(String.valueOf(chatMessage.getNoticeId()));
					viewHolder.interactionHead
							.setImageResource(0);
					break;
			}

			if (StringUtil.isEmpty(chatMessage.getContent())) {
				viewHolder.interactionMessage.setText(R.string.no_data);
			} else {
				viewHolder.interactionMessage.setText(chatMessage.getContent());
			}

		} else if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
			GroupInfo chatGroupInfo = GroupDao.getInstance().getGroupInfoById(
					chatMessage.getGroupId());

			String senderName = "";
			if(CurrUserData.getInstance().getUserID().equals(chatMessage.getUserId())){
				senderName = "";
			} else if ("admin".equals(chatMessage.getUserId())) {
				senderName = mContext.getString(R.string.admin);
			} else {
				UserVo userInfo = UserDao.getInstance().getUser(chatMessage.getUserId());
				if(userInfo!=null) {
					if (null != chatGroupInfo && !StringUtil.isEmpty(chatGroupInfo.getClassId())&&userInfo.getRoleId() == CurrUserData.ROLE_PARENT&&chatGroupInfo.getRoomType()==1) {
						StringBuilder stringBuilder = new StringBuilder();
						List<StudentVo> studentVoList = ((ParentVo) userInfo).getChildVoList();
						if(!ListUtils.isEmpty(studentVoList)) {
							for (int i = 0; i < studentVoList.size(); i++) {
								if (chatGroupInfo.getClassId().equals(studentVoList.get(i).getClassId())) {
									stringBuilder.append(studentVoList.get(i).getRealName()).append("、");
								}

							}
						}
						if(stringBuilder.length()>0){
							stringBuilder.replace(stringBuilder.length()-1, stringBuilder.length(), "的");
						}
						stringBuilder.append("家长");
						senderName = stringBuilder.toString();
					} else {
						senderName = userInfo.getRealName();
					}
				}else{
					senderName = chatMessage.getUserId();
				}
			}
			loadGroupDataType(chatMessage, viewHolder, senderName);

			if (null != chatGroupInfo&&!StringUtil.isEmpty(chatGroupInfo.getClassId())) {
				viewHolder.interactionHead.setImageResource(R.drawable.ic_interaction_class);
			} else if (null != chatGroupInfo&&chatGroupInfo.getRoomType()==2) {
				viewHolder.interactionHead.setImageResource(R.drawable.ic_interaction_class);
			} else {
				viewHolder.interactionHead.setImageResource(R.drawable.ic_interaction_group);
			}

			if (chatGroupInfo != null) {
				viewHolder.interactionName.setText(chatGroupInfo.getName());
			} else {
				viewHolder.interactionName.setText(chatMessage.getGroupId());
			}

		} else {
			UserVo chatUserInfo = UserDao.getInstance().getUser(
					chatMessage.getUserId());

			if (chatUserInfo != null&&!StringUtil.isEmpty(chatUserInfo.getRealName())) {
				viewHolder.interactionName.setText(chatUserInfo.getRealName());
				ImageLoaderUtils.displayHead(mContext, chatUserInfo.getHeadUrl(), viewHolder.interactionHead, chatUserInfo.getRoleId());

			} else {
				viewHolder.interactionName.setText(chatMessage.getUserId());
			}
			loadUserDataType(chatMessage, viewHolder);

		}

		int unreadNum=0;

		if (chatMessage.getNoticeId()!=0) {
			unreadNum = UnreadHelper.getUnreadNum(chatMessage.getNoticeId());
		} else if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
			unreadNum = UnreadHelper.getUnreadNum(10002,chatMessage.getGroupId());
		}else{
			unreadNum = UnreadHelper.getUnreadNum(10000,chatMessage.getUserId());
		}

		if (unreadNum == 0) {
			viewHolder.interactionUnread.setVisibility(View.GONE);
		} else {
			viewHolder.interactionUnread.setVisibility(View.VISIBLE);
			if (unreadNum > 99) {
				viewHolder.interactionUnread.setText("99+");
			} else {
				viewHolder.interactionUnread.setText(String.valueOf(unreadNum));
			}
		}

		if (!StringUtil.isEmpty(chatMessage.getTime())) {
			String timeDisplay= DateUtil.getTimeDisplay(DateUtil.formatDate(chatMessage.getTime()));
			viewHolder.interactionDate.setText(timeDisplay);
		}else{
			viewHolder.interactionDate.setText("");
		}
		return convertView;
	}

	/**
	 * 处理用户类型消息显示
	 * 
	 */
	private void loadUserDataType(ChatMessage messageInfo,
								  ViewHolder viewHolder) {
		switch (messageInfo.getMediaType()) {
			case 0:
				viewHolder.interactionMessage.setText(EmotionUtil.parseEmotion(mContext,viewHolder.interactionMessage,
						messageInfo.getContent()));
				break;
			case 1:
				viewHolder.interactionMessage.setText("[图片]");
				break;
			case 2:
				viewHolder.interactionMessage.setText("[语音]");
				break;
			case 3:
				viewHolder.interactionMessage.setText("[位置]");
				break;
			case 4:
				viewHolder.interactionMessage.setText("[文件]");
				break;
			case 6:
				viewHolder.interactionMessage.setText("[视频]");
				break;
			default:
				break;
		}
	}

	/**
	 * 处理群组消息显示
	 */
	private void loadGroupDataType(ChatMessage messageInfo,
								   ViewHolder viewHolder, String senderName) {
		String showSendName = "";
		if (!StringUtil.isEmpty(senderName)) {
			showSendName = senderName + ": ";
		}
		switch (messageInfo.getMediaType()) {
			case 0:
				viewHolder.interactionMessage.setText(EmotionUtil.parseEmotion(mContext,viewHolder.interactionMessage, showSendName
						+ messageInfo.getContent()));
				break;
			case 1:
				viewHolder.interactionMessage.setText(showSendName + "[图片]");
				break;
			case 2:
				viewHolder.interactionMessage.setText(showSendName + "[语音]");
				break;
			case 3:
				viewHolder.interactionMessage.setText(showSendName + "[位置]");
				break;
			case 4:
				viewHolder.interactionMessage.setText(showSendName + "[文件]");
				break;
			case 6:
				viewHolder.interactionMessage.setText(showSendName + "[视频]");
				break;
			default:
				break;
		}
	}

	private static class ViewHolder {
		ImageView interactionHead;

		TextView interactionName;

		TextView interactionDate;

		TextView interactionMessage;

		TextView interactionUnread;
	}
}
