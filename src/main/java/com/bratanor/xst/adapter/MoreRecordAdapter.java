/*
 * Shows a chat's message history in a list, one row per message, with the newest entry of the
 * backing list at the top. getView reuses rows through a ViewHolder and picks a sender name from
 * the group id and the message direction. It then reads the message's JSON content for its media
 * type, shows that section of the row and hides the others, and attaches a MoreRecordListener
 * holding that row's data. The listener's onClick branches on the clicked view's id to preview an
 * image, open the map, play a voice clip or open a file. Voice rows share one VoiceProcess, which
 * tracks the clip now playing in VoiceProcess.animState.
 */
package com.bratanor.xst.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.EmotionUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.NativeImageLoader;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.VoiceProcess;
import com.bratanor.widget.RoundedImageView;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.file.IntentBuilder;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MessageInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a private copy of the messages; setData replaces the rows but does not call
 * notifyDataSetChanged, so the caller refreshes the list.
 */
public class MoreRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<MessageInfo> mListData;
	private LayoutInflater mInflater;
	/**
	 * Shared by every voice row and handed to each voice listener, so playback and row animation
	 * go through one player.
	 */
	private VoiceProcess voicePro;
	private String mUserId;
	/**
	 * A non-empty value switches sender naming to per-message user lookup in getView.
	 */
	private String mGroupId;
	/**
	 * Sender name shown for incoming messages when there is no group id.
	 */
	private String name;
	/**
	 * Current user's record, read once in the constructor and used as the sender name of outgoing
	 * messages.
	 */
	private UserVo info;

	/**
	 * Starts with an empty list, so getCount is 0 until setData is called.
	 */
	public MoreRecordAdapter(Context mContext, String mUserId, String mGroupId,
			String name, VoiceProcess voicePro) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.mUserId = mUserId;
		this.mGroupId = mGroupId;
		this.name = name;
		this.voicePro = voicePro;
		mListData = new ArrayList<MessageInfo>();

		info = UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID());
	}

	/**
	 * Copies the given elements into the adapter's own list; a null argument makes addAll throw a
	 * NullPointerException.
	 */
	public void setData(List<MessageInfo> mListData) {
		this.mListData.clear();
		this.mListData.addAll(mListData);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		// Reverses the order: with 5 messages, position 0 reads index 4 and position 4 reads index
		// 0, so the list's last element is shown first.
		return mListData.get(mListData.size() - position - 1);
	}

	@Override
	public long getItemId(int position) {
		// Returns the screen position, not the reversed list index that getItem uses.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Goes through getItem, so the row shows the reversed entry.
		MessageInfo messageInfo = (MessageInfo) getItem(position);
		// Inflates and looks up the child views only for a new row; reused rows get them back from
		// the tag.
		if (convertView == null) {
			// Inflated with a null parent, so the row's root layout params from the XML are not
			// applied against the list.
			convertView = mInflater.inflate(R.layout.item_morercd, null);
			holder = new ViewHolder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.morercd_name);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.morercd_time);

			holder.text_tv = (TextView) convertView
					.findViewById(R.id.morercd_text);

			holder.img_layout = (RelativeLayout) convertView
					.findViewById(R.id.morercd_layout_img);
			holder.img_img = (RoundedImageView) convertView
					.findViewById(R.id.morercd_img);

			holder.video_layout = (RelativeLayout) convertView
					.findViewById(R.id.morercd_layout_video);
			holder.video_img = (RoundedImageView) convertView
					.findViewById(R.id.morercd_msg_video);
			holder.video_play = (ImageView) convertView
					.findViewById(R.id.conver_play_video);

			holder.voice_lay = (LinearLayout) convertView
					.findViewById(R.id.morercd_layout_voice);
			holder.voice_img = (ImageView) convertView
					.findViewById(R.id.voice_img);
			holder.span_tv = (TextView) convertView.findViewById(R.id.tv_span);

			holder.location_lay = (RelativeLayout) convertView
					.findViewById(R.id.morercd_layout_location);
			holder.location_img = (ImageView) convertView
					.findViewById(R.id.location_img);
			holder.location_tv = (TextView) convertView
					.findViewById(R.id.morercd_loc_add);

			holder.file_icon = (ImageView) convertView
					.findViewById(R.id.conver_msg_file_img);
			holder.file_name = (TextView) convertView
					.findViewById(R.id.conver_msg_file_name);
			holder.file_size = (TextView) convertView
					.findViewById(R.id.conver_msg_file_size);
			holder.file_status = (TextView) convertView
					.findViewById(R.id.conver_msg_file_status);
			holder.file_prg = (ProgressBar) convertView
					.findViewById(R.id.conver_msg_file_prg);
			holder.file_lay = (RelativeLayout) convertView
					.findViewById(R.id.morercd_layout_file);
			// Stores the holder so the else branch can skip findViewById on reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Direction 1: message from another user, 0: sent by the current user
		String sendName = name;
		if (!StringUtil.isEmpty(mGroupId)) {
			if (messageInfo.getDirectiom() == 1) {
				// 根据userId取得用户名
				UserVo lInfo = UserDao.getInstance().getUser(
						messageInfo.getUserId());
				if (lInfo != null) {
					sendName = lInfo.getRealName();
				} else {
					sendName = String.valueOf(messageInfo.getUserId());
				}
			} else if (messageInfo.getDirectiom() == 0) {
				sendName = info.getRealName();
			}
		} else {
			if (messageInfo.getDirectiom() == 1) {
			} else if (messageInfo.getDirectiom() == 0) {
				sendName = info.getRealName();
			}
		}

		// Each case shows its own section and hides the other five, because a reused row may still
		// show another type. An unlisted media type falls to default and keeps whatever sections
		// the reused row last had.
		switch (messageInfo.getMediaType()) {
		case 0: // text
			holder.text_tv.setVisibility(View.VISIBLE);
			holder.img_layout.setVisibility(View.GONE);
			holder.location_lay.setVisibility(View.GONE);
			holder.video_layout.setVisibility(View.GONE);
			holder.file_lay.setVisibility(View.GONE);
			holder.voice_lay.setVisibility(View.GONE);
			// Content goes through parseEmotion before display, not straight into setText.
			holder.text_tv.setText(EmotionUtil.parseEmotion(mContext,
					holder.text_tv, messageInfo.getContent()));

			break;
		case 1: // picture

			holder.img_layout.setVisibility(View.VISIBLE);
			holder.text_tv.setVisibility(View.GONE);
			holder.location_lay.setVisibility(View.GONE);
			holder.video_layout.setVisibility(View.GONE);
			holder.file_lay.setVisibility(View.GONE);
			holder.voice_lay.setVisibility(View.GONE);

			// Both stay null unless a branch sets them, and the listener below receives whatever
			// was set.
			String path = null;
			String url = null;
			try {
				JSONObject jsonObj = new JSONObject(messageInfo.getContent());
				// "url" is read before "path"; content without a "url" key reads it as empty, so a
				// local path is still used. A remote url wins over a
				// local file only when it contains "http".
				if (!StringUtil.isEmpty(jsonObj.optString("url"))
						&& jsonObj.optString("url").contains("http")) {
					url = jsonObj.getString("url");

					ImageLoaderUtils.displayPic(mContext, url, holder.img_img);
				} else if (!StringUtil.isEmpty(jsonObj.getString("path"))
						&& FileUtils.checkFilePathExists(jsonObj
								.getString("path"))) {
					path = jsonObj.getString("path");

					// Thumbnail side is a third of the screen width less 50 px; for example, (1080
					// - 50) / 3 = 343. The cast needs an Activity context; any other context
					// throws ClassCastException, which lands in the catch and shows the failure
					// image.
					int width = (((Activity) mContext).getWindowManager()
							.getDefaultDisplay().getWidth() - 50) / 3;
					holder.img_img.setImageBitmap(PhotoProcess.getSmallPhoto(
							path, width, width));
				}

				else {
					holder.img_img
							.setImageResource(R.drawable.chat_image_fail_round);
				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.img_img.setImageResource(R.drawable.chat_image_fail_round);
			}

			// Built after the try, so a click still gets any url or path that was set before an
			// exception.
			holder.img_layout.setOnClickListener(new MoreRecordListener(
					mContext, url, path, position));
			break;
		case 6: // video
			holder.text_tv.setVisibility(View.GONE);
			holder.img_layout.setVisibility(View.GONE);
			holder.voice_lay.setVisibility(View.GONE);
			holder.location_lay.setVisibility(View.GONE);
			holder.file_lay.setVisibility(View.GONE);
			holder.video_layout.setVisibility(View.VISIBLE);
			// Called outside the try, so any exception it lets out reaches the caller of getView.
			FileInfo vInfo = getVideoInfo(messageInfo);

			try {
				// If the local file exists, its bitmap and the small play button are shown.
				// Otherwise a placeholder and the download icon are shown.
				if (!StringUtil.isEmpty(vInfo.getPath()) && FileUtils.checkFilePathExists(vInfo.getPath())) {

					NativeImageLoader.getInstance().loadNativeBitmap(mContext,
							vInfo.getPath(), holder.video_img, 0, 0);

					holder.video_play
							.setImageResource(R.drawable.video_play_btn_smal);
				} else {

					holder.video_img
							.setImageResource(R.drawable.video_conversation_btn);
					holder.video_play
							.setImageResource(R.drawable.video_download_btn);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only the play button is clickable; onClick matches its id conver_play_video.
			holder.video_play.setOnClickListener(new MoreRecordListener(
					mContext, vInfo));

			break;
		case 2: // voice
			holder.voice_lay.setVisibility(View.VISIBLE);
			holder.text_tv.setVisibility(View.GONE);
			holder.img_layout.setVisibility(View.GONE);
			holder.location_lay.setVisibility(View.GONE);
			holder.video_layout.setVisibility(View.GONE);
			holder.file_lay.setVisibility(View.GONE);

			String vPath = null;
			String vUrl = null;
			try {
				JSONObject jsonObj = new JSONObject(messageInfo.getContent());
				// Shows the integer "length" followed by a double-quote mark, for example 12
				// becomes 12". A missing "length" throws and skips to the catch.
				holder.span_tv.setText(jsonObj.getInt("length") + "\"");
				// A missing "path" leaves vPath null; a missing "url" stops parsing here and vUrl
				// stays null. The click handler treats a null path or url as absent.
				vPath = jsonObj.optString("path", null);
				vUrl = jsonObj.getString("url");
				// While voicePro plays this row's clip (its id is in animState), the row gets the
				// running frame animation and voicePro is given it, so playback can control that
				// animation.
				if (voicePro.isPlay() && messageInfo.getMsgId() != null
						&& messageInfo.getMsgId().equals(VoiceProcess.animState)) {
					holder.voice_img
							.setBackgroundResource(R.drawable.speak_left_anim);
					AnimationDrawable anim = (AnimationDrawable) holder.voice_img
							.getBackground();
					anim.start();
					voicePro.setVoiceAnimation(anim);
				} else {
					holder.voice_img
							.setBackgroundResource(R.drawable.chat_voice_left_3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.voice_img
						.setBackgroundResource(R.drawable.chat_voice_left_3);
			}
			// Passes this row's voice_img so playback can animate the icon of the row that was
			// tapped.
			holder.voice_lay.setOnClickListener(new MoreRecordListener(
					mContext, voicePro, holder.voice_img, vPath, vUrl,
					messageInfo.getMsgId()));

			break;
		case 4: // file
			holder.file_lay.setVisibility(View.VISIBLE);
			holder.text_tv.setVisibility(View.GONE);
			holder.img_layout.setVisibility(View.GONE);
			holder.voice_lay.setVisibility(View.GONE);
			holder.location_lay.setVisibility(View.GONE);
			holder.video_layout.setVisibility(View.GONE);

			// Never returns null; on bad content the FileInfo is only partly filled.
			FileInfo fInfo = getFileInfo(messageInfo);

			try {
				holder.file_icon.setImageDrawable(fInfo.getIcon());
				holder.file_name.setText(fInfo.getName());
				holder.file_size.setText(FileUtils.getFileSize(fInfo.getSize()));
				// sendSuccess 0 hides the progress bar. Value 1 shows the downloaded text if the
				// local file exists, otherwise the not-downloaded text with no bar. Value 2 always
				// shows the not-downloaded text. Any other value leaves the status and bar as the
				// reused row had them.
				if (messageInfo.getSendSuccess() == 0) {
					holder.file_prg.setVisibility(View.GONE);
				}
				if (messageInfo.getSendSuccess() == 1) {
					if (!StringUtil.isEmpty(fInfo.getPath()) && FileUtils.checkFilePathExists(fInfo.getPath())) {
						holder.file_status.setText("已下载");
					} else {
						holder.file_status.setText("未下载");
						holder.file_prg.setVisibility(View.GONE);
					}
				}
				if (messageInfo.getSendSuccess() == 2) {
					holder.file_status.setText("未下载");
					holder.file_prg.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.file_lay.setOnClickListener(new MoreRecordListener(mContext,
					fInfo));
			break;
		case 3: // location
			holder.location_lay.setVisibility(View.VISIBLE);
			holder.text_tv.setVisibility(View.GONE);
			holder.img_layout.setVisibility(View.GONE);
			holder.voice_lay.setVisibility(View.GONE);
			holder.file_lay.setVisibility(View.GONE);
			holder.video_layout.setVisibility(View.GONE);
			// Content is read as comma-separated fields, and the third one is shown, so "a,b,c"
			// displays "c". Fewer than three fields throws ArrayIndexOutOfBoundsException, and the
			// catch hides the text.
			String location = messageInfo.getContent();
			try {
				if (StringUtil.isEmpty(location)) {
					holder.location_tv.setVisibility(View.GONE);
				} else {
					holder.location_tv.setVisibility(View.VISIBLE);
					holder.location_tv.setText(location.split(",")[2]);
				}
				holder.location_img.setImageResource(R.drawable.map);
			} catch (Exception e) {
				e.printStackTrace();
				holder.location_tv.setVisibility(View.GONE);
				holder.location_img.setImageResource(R.drawable.map);
			}

			// The whole raw content goes into the listener's path field, which onClick passes to
			// UIHelper.showMap.
			holder.location_lay.setOnClickListener(new MoreRecordListener(
					mContext, null, messageInfo.getContent(), position));
			break;
		default:
			break;
		}
		// Set after the switch, so every row gets a name and time, including default-case rows.
		holder.name_tv.setText(sendName);
		holder.time_tv.setText(messageInfo.getTimeTag());
		return convertView;
	}

	/**
	 * Holds one row's child views so reused rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView name_tv;
		public TextView time_tv;
		public TextView text_tv;
		public RoundedImageView img_img;
		public RoundedImageView video_img;
		public ImageView location_img;
		public TextView location_tv;
		public RelativeLayout location_lay;
		public RelativeLayout img_layout;
		public RelativeLayout video_layout;
		public ImageView video_play;
		public ImageView voice_img;
		public TextView span_tv;
		public LinearLayout voice_lay;
		public ImageView file_icon;
		public TextView file_name;
		public TextView file_size;
		public TextView file_status;
		public ProgressBar file_prg;
		public RelativeLayout file_lay;
	}

	/**
	 * Each constructor fills only the fields its row type needs, and onClick picks its branch from
	 * the clicked view's id. An instance is therefore only useful on the view it was attached to
	 * in getView: image and location layouts, the voice layout, or the file layout and video play
	 * button.
	 */
	public class MoreRecordListener implements View.OnClickListener {

		private Context mContext;
		private String url;
		private String path;
		private ImageView voiceImage;
		private String voicePath;
		private String voiceUrl;
		private String msgId;
		private int position;
		private VoiceProcess mVoiceProcess;
		private FileInfo mFileInfo;

		public MoreRecordListener(Context mContext, String url, String path,
				int position) {
			this.mContext = mContext;
			this.url = url;
			this.path = path;
			this.position = position;
		}

		public MoreRecordListener(Context mContext, VoiceProcess voicePro,
				ImageView img, String voicePath, String voiceurl, String msgId) {
			this.mContext = mContext;
			mVoiceProcess = voicePro;
			voiceImage = img;
			this.voicePath = voicePath;
			this.voiceUrl = voiceurl;
			this.msgId = msgId;
		}

		public MoreRecordListener(Context mContext, FileInfo fileInfo) {
			this.mContext = mContext;
			mFileInfo = fileInfo;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.morercd_layout_img:

				// A local file that still exists is preferred over the remote url.
				if (!StringUtil.isEmpty(path) && FileUtils.checkFilePathExists(path)) {
					String curentImgPath = path;
					// Passes a one-element array with index 0, so the preview opens on that single
					// image.
					ImagePreviewActivity.startAty(mContext,
							new String[] { curentImgPath }, 0, 0, null, -1);
				} else if (!StringUtil.isEmpty(url)) {
					ImagePreviewActivity.startAty(mContext,
							new String[] { url }, 0, 0, null, -1);
				}
				break;

			case R.id.morercd_layout_location:
				UIHelper.showMap(mContext, 2, path);
				break;
			case R.id.morercd_layout_voice:
				// A local file that exists is played directly. Otherwise, if a url is present, it
				// is downloaded under a name made of the current epoch seconds, and that path
				// under VoiceProcess.FILE_PATH is played. For example, 12345678 ms gives the name
				// "12345". With neither, the click does nothing.
				String curentVoicePath = "";
				if (!StringUtil.isEmpty(voicePath) && FileUtils.checkFilePathExists(voicePath)) {
					curentVoicePath = voicePath;
				} else if (!StringUtil.isEmpty(voiceUrl)) {
					String voiceName = String.valueOf(System
							.currentTimeMillis() / 1000);
					mVoiceProcess.downLoadVoice(voiceUrl, voiceName);
					curentVoicePath = VoiceProcess.FILE_PATH + voiceName;
				} else {
					break;
				}
				// msgId is passed along with the clip; getView compares row ids with
				// VoiceProcess.animState to decide which row gets the running animation.
				mVoiceProcess.playRecordVoice(curentVoicePath, voiceImage, 1,
						msgId);
				break;
			case R.id.morercd_layout_file:
				try {
					// Opens the local file through IntentBuilder when it exists, otherwise shows a
					// toast asking the user to download it first; the video case below does the
					// same with its own text.
					if (!StringUtil.isEmpty(mFileInfo.getPath()) && FileUtils.checkFilePathExists(mFileInfo.getPath())) {
						IntentBuilder.viewFile(mContext, mFileInfo.getPath());
					} else {
						T.show("请先下载文件");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.conver_play_video:
				try {
					if (!StringUtil.isEmpty(mFileInfo.getPath()) && FileUtils.checkFilePathExists(mFileInfo.getPath())) {
						IntentBuilder.viewFile(mContext, mFileInfo.getPath());
					} else {
						T.show("请先下载视频");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Builds the FileInfo in one of three ways. Outgoing (direction 0) needs "path", takes "url"
	 * or an empty string, then "size", "name" and a type taken from the name, with no icon.
	 * Incoming with sendSuccess 0 reads name, size, path and an optional url, taking type and icon
	 * from the path. Other incoming rows read url, name and size, and get an icon from the
	 * placeholder path "-1". On an exception the object keeps only the fields set before it.
	 */
	private FileInfo getVideoInfo(MessageInfo messageInfo) {
		FileInfo fInfo;
		if (messageInfo.getDirectiom() == 0) {
			fInfo = new FileInfo();
			JSONObject json;
			try {
				json = new JSONObject(messageInfo.getContent());
				// Read first, so content without "path" leaves every field unset.
				fInfo.setPath(json.getString("path"));
				if (json.has("url")) {
					fInfo.setUrl(json.getString("url"));
				} else {
					fInfo.setUrl("");
				}
				fInfo.setSize(json.getLong("size"));
				fInfo.setName(json.getString("name"));
				fInfo.setType(FileUtils.getFileFormat(json.getString("name")));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else

		{

			fInfo = new FileInfo();
			if (messageInfo.getSendSuccess() == 0) {

				try {

					JSONObject json = new JSONObject(messageInfo.getContent());
					fInfo.setName(json.getString("name"));
					fInfo.setSize(json.getLong("size"));
					fInfo.setPath(json.getString("path"));
					// Nested try makes "url" optional here: a missing key sets an empty url
					// without stopping the outer parse.
					try {
						fInfo.setUrl(json.getString("url"));
					} catch (Exception e) {
						fInfo.setUrl("");
						e.printStackTrace();
					}
					String fileType;

					fileType = FileUtils.getFileFormat(json.getString("path"));

					Drawable drawable = FileUtil.getChatFileDrawable(mContext,
							fInfo.getPath(), fileType);
					fInfo.setIcon(drawable);
					fInfo.setType(fileType);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject json = new JSONObject(messageInfo.getContent());
					fInfo.setUrl(json.getString("url"));
					fInfo.setName(json.getString("name"));
					fInfo.setSize(json.getLong("size"));
					String tp = FileUtils.getFileFormat(json.getString("name"));
					Drawable drawable = FileUtil.getChatFileDrawable(mContext,
							"-1", tp);
					fInfo.setIcon(drawable);
					fInfo.setType(tp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return fInfo;

	}

	/**
	 * Same three-way split as getVideoInfo, with small differences. The outgoing branch sets no
	 * type and silently drops any parse failure. The remote branch takes the type from the text
	 * after the last dot of "name": "report.pdf" gives "pdf", and a name without a dot gives the
	 * whole name because lastIndexOf returns -1.
	 */
	private FileInfo getFileInfo(MessageInfo item) {
		FileInfo fInfo;

		if (item.getDirectiom() == 0) {

			fInfo = new FileInfo();
			try {
				JSONObject json = new JSONObject(item.getContent());
				File file = new File(json.getString("path"));
				String fileType = FileUtils.getFileFormat(file.getPath());
				Drawable drawable = FileUtil.getChatFileDrawable(mContext,
						json.getString("path"), fileType);

				fInfo.setName(json.getString("name"));
				fInfo.setSize(json.getLong("size"));
				fInfo.setPath(json.getString("path"));
				fInfo.setIcon(drawable);
			} catch (Exception e) {
			}

		} else

		{

			fInfo = new FileInfo();
			if (item.getSendSuccess() == 0) {

				try {
					JSONObject json = new JSONObject(item.getContent());
					fInfo.setName(json.getString("name"));
					fInfo.setSize(json.getLong("size"));
					fInfo.setPath(json.getString("path"));

					// The File is made only to read back the same path string for getFileFormat.
					File file = new File(fInfo.getPath());

					String fileType = FileUtils.getFileFormat(file.getPath());
					Drawable drawable = FileUtil.getChatFileDrawable(mContext,
							fInfo.getPath(), fileType);
					fInfo.setIcon(drawable);
					fInfo.setType(fileType);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {

				try {
					JSONObject json = new JSONObject(item.getContent());
					fInfo.setUrl(json.getString("url"));
					fInfo.setName(json.getString("name"));
					fInfo.setSize(json.getLong("size"));
					String name = json.getString("name");
					// For "a.b.txt" the result is "txt", since only the last dot counts.
					String tp = name.substring(name.lastIndexOf(".") + 1);
					Drawable drawable = FileUtil.getChatFileDrawable(mContext,
							"-1", tp);
					fInfo.setIcon(drawable);
					fInfo.setType(tp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return fInfo;

	}

}
