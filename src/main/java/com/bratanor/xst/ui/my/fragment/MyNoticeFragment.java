package com.bratanor.xst.ui.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.my.adapter.MyNoticeAdapter;
import com.bratanor.xst.dao.NotificationDao;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.NotificationDBVo;
import com.bratanor.xst.model.NotificationListVo;
import com.bratanor.xst.ui.chat.contacts.activity.ContactsActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.my.activity.MyNoticeListDetailActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per module that has a stored notification. The fragment stays registered on
 * EventBus from onCreate to onDestroy, so 90000 events rebuild the list during that whole span.
 */
public class MyNoticeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

	private MyNoticeAdapter mListAdapter;
	@InjectView(R.id.interactionListView)
	ListView mListView;
	@InjectView(R.id.emptyView)
	TextView mEmptyView;

	private List<NotificationListVo> mData;

	/**
	 * This stays true while no listed module has an unread count above 0. It is reset to true
	 * before each rebuild.
	 */
	boolean isNull = true;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	public static MyNoticeFragment newInstance() {
		MyNoticeFragment fragment = new MyNoticeFragment();
		return fragment;
	}

	@Override
	protected boolean isShowToolbar() {
		return false;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.fragment_mynotice;
	}

	@Override
	public void initViews() {
		mData = new ArrayList<NotificationListVo>();
		showContent();
		initListView();
		initData();
	}

	private void initListView() {
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setEmptyView(mEmptyView);
		mListAdapter = new MyNoticeAdapter(getActivity(), mData);
		mListView.setAdapter(mListAdapter);
	}

	private void initData() {
		getNotificationData();
	}

	private void getNotificationData() {
		showContent();

		// Rows follow the order of the module_id array. A module with no stored notification gets
		// no row.
		int[] moduleIds = getResources().getIntArray(R.array.module_id);
		mData.clear();
		isNull = true;
		for (int i = 0; i < moduleIds.length; i++) {
			processMessage(moduleIds[i]);

			// The adapter is filled once, after the last module. If module_id is empty the loop
			// never runs, so the adapter is not refilled and no counts are cleared.
			if (i == moduleIds.length - 1) {
				mListAdapter.addAllData(mData);

				// When no listed row has unread items, every module's count and the 90000 count
				// are set to 0.
				if (isNull)
					cleanData();
			}
		}

	}

	private void cleanData() {
		int[] moduleIds = getResources().getIntArray(R.array.module_id);
		for (int i = 0; i < moduleIds.length; i++) {
			UnreadHelper.updateUnread(moduleIds[i], 0);
		}

		UnreadHelper.updateUnread(90000, 0);
	}
	
	public void processMessage(int moduleId) {
		NotificationListVo bean = new NotificationListVo(moduleId);

		NotificationDBVo notificationDBVo = NotificationDao.getInstance()
				.getSelectModuleNotification(moduleId);

		if (notificationDBVo != null) {
			String title = "";
			int drawableId = 0;
			int unReadNum = 0;
			// A module id not listed here still gets a row, with an empty title, drawable 0 and
			// unread 0.
			switch (moduleId) {
			case 1001:
				title = "听课评课";
				drawableId = R.drawable.lesson;
				unReadNum = UnreadHelper.getUnreadNum(1001);
				break;
			case 1002:
				title = "家长会";
				drawableId = R.drawable.par;
				unReadNum = UnreadHelper.getUnreadNum(1002);
				break;
			case 1003:
				title = "微课";
				drawableId = R.drawable.video;
				unReadNum = UnreadHelper.getUnreadNum(1003);
				break;
			case 1009:
				title = "视频考勤";
				drawableId = R.drawable.check;
				unReadNum = UnreadHelper.getUnreadNum(1009);
				break;
			case 10010:
				title = "风采";
				drawableId = R.drawable.activity;
				unReadNum = UnreadHelper.getUnreadNum(10010);
				break;
			case 10011:
				title = "预约提醒";
				drawableId = R.drawable.warn;
				unReadNum = UnreadHelper.getUnreadNum(10011);
				break;
			case 10012:
				title = "提现通知";
				drawableId = R.drawable.withdraw;
				unReadNum = UnreadHelper.getUnreadNum(10012);
				break;
			case 10015:
				title = "系统通知";
				drawableId = R.drawable.sys;
				unReadNum = UnreadHelper.getUnreadNum(10015);
				break;
			case 10016:
				title = "意见反馈";
				drawableId = R.drawable.img_feedback;
				unReadNum = UnreadHelper.getUnreadNum(10016);
				break;
			}
			bean.setPushTitle(title);
			bean.setModuleId(notificationDBVo.getModuleId());
			bean.setId(notificationDBVo.getId());
			bean.setPushTime(notificationDBVo.getPushTime());
			bean.setDrawableId(drawableId);
			bean.setPushContent(notificationDBVo.getTitle());
			if (unReadNum > 0) {
				isNull = false;
			}
		
			
			bean.setPushUnReadNum(unReadNum);
			mData.add(bean);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			getActivity().finish();
			break;
		case R.id.tv_contacts:
			Intent intent = new Intent(getActivity(), ContactsActivity.class);
			startActivity(intent);
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyNoticeListDetailActivity.startAty(getActivity(), mData.get(position).getModuleId(),false,104);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		getYGDialog().setConfirm("删除后,将无法恢复此消息?", "取消", null, "确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a row with unread items resets its count and posts 90000. This fragment
				// also handles 90000 by rebuilding mData.
				if(mData.get(position).getPushUnReadNum()>0)
				sendUploadUnReadMsg(mData.get(position).getModuleId());
				NotificationDao.getInstance().deleteData(
						mData.get(position).getModuleId());
				mData.remove(position);
				mListAdapter.notifyDataSetChanged();
			}
		}).show();
		return true;

	}
	
	
	/**
	 * Zeroes this module's unread count, then posts 90000 to every registered subscriber,
	 * including this fragment.
	 */
	private void sendUploadUnReadMsg(int moduleId) {
		UnreadHelper.updateUnread(moduleId, 0);
		
		EventBus.getDefault().post(new UnreadEvent(90000));
	}
	

	/**
	 * Only type 90000 is acted on. Other event types are ignored.
	 */
	public void onEventMainThread(UnreadEvent event) {
		switch (event.getType()) {
		case 90000:
			getNotificationData();
			break;
		}
	}
}
