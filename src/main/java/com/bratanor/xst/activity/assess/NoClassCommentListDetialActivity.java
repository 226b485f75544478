/*
 * Shows one pending class-evaluation task, identified by an int lesson id taken from the launching
 * intent, and offers sharing and cancelling it. initViews fixes the order: read the extras and set
 * up the buttons and toolbar, install the retry handler, show progress, start the detail and share
 * requests, then build the list adapter. The detail callback fills the header text views and
 * passes the teacher list to the adapter. The share callback stores shareBean, which the share
 * dialog needs. Cancelling asks for confirmation, sends a request, posts an event and closes the
 * screen.
 */
package com.bratanor.xst.activity.assess;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WXUtil;
import com.bratanor.widget.FullyLinearLayoutManager;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.assess.adapter.NoCommentAssessDetailAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.ShareBottomUpDialog;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.AssessRankHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetialHelper;
import com.bratanor.xst.model.AsessTeacherVo;
import com.bratanor.xst.model.AssessDetialWaitVo;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.wxapi.ShareInterface;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 待评课程列表详细
 */
public class NoClassCommentListDetialActivity extends YGFrameBaseActivity implements View.OnClickListener {


	/**
	 * Read from the intent in initTitle. When true, the cancel and live-share buttons are visible;
	 * otherwise they are GONE.
	 */
	public boolean isShowButton = false;

	@InjectView(R.id.bt_classevaluation_cancel)
	AppCompatButton bt_classevaluation_cancel;
	@InjectView(R.id.bt_classevaluation_live_share)
	AppCompatButton bt_classevaluation_live_share;
	@InjectView(R.id.tv_item_classcomment_classname)
	TextView tvItemClasscommentClassname;
	@InjectView(R.id.tv_item_classcomment_time)
	TextView tvItemClasscommentTime;
	@InjectView(R.id.tv_item_classcomment_end_time)
	TextView tvItemClasscommentEndTime;
	@InjectView(R.id.tv_item_classcomment_groupteacher)
	TextView tvItemClasscommentGroupteacher;
	@InjectView(R.id.rv_list)
	RecyclerView rv_list;
	/**
	 * Handed to the adapter when it is constructed. Loaded rows reach the adapter through setData.
	 */
	ArrayList<AsessTeacherVo> asessTeacherVos;
	NoCommentAssessDetailAdapter mAdapter;
	/**
	 * Set to -1 when the extra is absent. The same id goes to the detail, share and cancel
	 * requests.
	 */
	private int lessionId;
	ShareBottomUpDialog mShareDialog;
	/**
	 * Stays null until getShareData succeeds. While it is null, showShareDialog does nothing.
	 */
	ShareDetialVo.ShareMicroLessonVo shareBean;
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.activity_noclasscommentlist_detial;
	}

	private void initTitle() {
		// These keys must match the ones written in start().
		isShowButton = getIntent().getBooleanExtra("extra_key_date", false);
		lessionId = getIntent().getIntExtra("extra_key_date1", -1);
		if (isShowButton) {
			bt_classevaluation_cancel.setVisibility(View.VISIBLE);
			bt_classevaluation_live_share.setVisibility(View.VISIBLE);
		} else {
			bt_classevaluation_cancel.setVisibility(View.GONE);
			bt_classevaluation_live_share.setVisibility(View.GONE);
		}
		// Non-admin roles get a "分享" toolbar button only when setOtherTitle returns 1. Admins get
		// the "查看点评" title and no share button.
		if (CurrUserData.getInstance().getRoleId() != CurrUserData.ROLE_ADMIN) {
			int type = setOtherTitle();
			if (type == 1) {
				// The activity itself is the listener, so taps on this button reach onClick.
				getToolBar().setRightBtn(-1, "分享", this);
			}
		} else {
			getToolBar().setTitle("查看点评");
		}

	}

	@Override
	protected void initViews() {
		initTitle();
		initEvent();
		// The progress state stays up until a detail callback switches to showContent or
		// showError.
		showProgress();
		// The request starts before initListView creates mAdapter. The success callback depends on
		// mAdapter being assigned by the time it runs.
		getDetialData();
		initListView();
	}

	private void initListView() {
		rv_list.setLayoutManager(new FullyLinearLayoutManager(UIUtils.getContext()));
		rv_list.setNestedScrollingEnabled(false);//不支持嵌套滚动
		rv_list.setHasFixedSize(true);//如果item高度是确定的，是为了优化
		// Every row gets a 0.5dp bottom divider drawn in line_common_color.
		rv_list.addItemDecoration(new UniversalItemDecoration() {
			@Override
			public Decoration getItemOffsets(int position) {
				ColorDecoration decoration = new ColorDecoration();
				decoration.bottom = DensityUtil.dp2px(getApplicationContext(), 0.5f);
				decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
				return decoration;
			}
		});

		mAdapter = new NoCommentAssessDetailAdapter(this, asessTeacherVos);
		rv_list.setAdapter(mAdapter);

	}

	private void getDetialData() {
		// Each call, including a retry from the error view, also re-requests the share data.
		getShareData();
		Subscription subscription = GetAssessDetialHelper.getToAssessDetialWait(lessionId, new BaseHttpHelper.DataCallback<AssessDetialWaitVo>() {
			@Override
			public void onSuccessMain(AssessDetialWaitVo data) {
				// A successful response with null data is shown with the same error view as a
				// network failure.
				if(data!=null){
					tvItemClasscommentClassname.setText(data.getClazzName());
					tvItemClasscommentTime.setText(data.getAssessTime());
					tvItemClasscommentEndTime.setText(data.getDeadLine());
					tvItemClasscommentGroupteacher.setText(data.getAssessGroup());
					mAdapter.setData(data.getAsessTeacher());
					showContent();
				}else{
					showError(UIUtils.getString(R.string.bad_net));
				}
			}

			@Override
			public void onFail(CommonException e) {
				// On failure, the server message is shown as a toast and the error view offers a
				// retry.
				T.show(e.getMessage());
				showError(UIUtils.getString(R.string.bad_net));
			}
		});
		addToSubscriptionList(subscription);
	}


	private void initEvent() {
		// Each retry registers two new subscriptions.
		setErrorOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDetialData();
			}
		});
	}

	@Override
	@OnClick({R.id.tvToolBarRight, R.id.bt_classevaluation_live_share, R.id.bt_classevaluation_cancel})
	@Optional
	public void onClick(View v) {
		// The toolbar share button and the live-share button both open the share dialog. The
		// cancel button asks for confirmation first.
		switch (v.getId()) {
			case R.id.tvToolBarRight:
			case R.id.bt_classevaluation_live_share:
				showShareDialog();
				break;
			case R.id.bt_classevaluation_cancel:
				showDelDialog();
				break;
		}
	}


	private  void getShareData(){
		Subscription subscription = AssessRankHelper.shareLesson(lessionId, new BaseHttpHelper.DataCallback<ShareDetialVo.ShareMicroLessonVo>() {
			@Override
			public void onSuccessMain(ShareDetialVo.ShareMicroLessonVo data) {
				shareBean=data;
			}

			// The failure is ignored, so shareBean keeps its previous value, which is null on
			// first load.
			@Override
			public void onFail(CommonException e) {

			}
		});
		addToSubscriptionList(subscription);
	}

	private ShareBottomUpDialog getShareDialog() {
		// The dialog is created once and reused. A fresh callback is installed each time it is
		// shown.
		if (mShareDialog == null) {
			mShareDialog = new ShareBottomUpDialog(this, false);
		}
		return mShareDialog;
	}

	private void showShareDialog() {
		if(shareBean!=null){
			// Every share target reads shareBean's fields and dismisses the dialog after handing
			// off to WXUtil. Results come back through mShareInterface.
			getShareDialog().setCallback(new ShareBottomUpDialog.Callback() {
				@Override
				public void wx() {
					WXUtil.getInstance().shareWX(0, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(),  shareBean.getPicUrl(),mShareInterface);
					mShareDialog.dismiss();
				}

				@Override
				public void wxpyq() {
					WXUtil.getInstance().shareWX(1, shareBean.getUrl(), shareBean.getTitle(), shareBean.getShareChar(),  shareBean.getPicUrl(),mShareInterface);
					mShareDialog.dismiss();
				}

				@Override
				public void qqkj() {
					WXUtil.getInstance().shareToQzone(NoClassCommentListDetialActivity.this, shareBean.getUrl(), shareBean.getTitle(),
							shareBean.getShareChar(),  shareBean.getPicUrl(), 4,mShareInterface);

					mShareDialog.dismiss();
				}

				@Override
				public void qq() {
					WXUtil.getInstance().shareQQ(3, shareBean.getTitle(), shareBean.getShareChar(), shareBean.getUrl(), NoClassCommentListDetialActivity.this,mShareInterface);
					mShareDialog.dismiss();
				}
			}).show();
		}

	}


	private void showDelDialog() {
		// The cancel side has a null listener. Only confirming sends the cancel request.
		getYGDialog().setConfirm("是否取消该评课任务", getString(R.string.cancel), null, getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cannelClassCommentTask();
			}
		}).show();
	}

	private void cannelClassCommentTask() {
		Subscription subscription = GetAssessDetialHelper.cannelClassCommentTask(lessionId, new BaseHttpHelper.OperateCallback() {
			@Override
			public void onSuccessMain(String msg) {
				// On success, the server message is shown, event 30001 is posted, and the activity
				// closes.
				T.show(msg);
				EventTools.sendEventMessage(30001);
				finish();
			}

			@Override
			public void onFail(CommonException e) {
				// The toast combines "取消失败" with the error type's code through the err_code_is
				// format. The activity stays open.
				T.show(EduSunApp.getInstance().getString(R.string.err_code_is, "取消失败", e.getType().getCode()));
			}
		});
		addToSubscriptionList(subscription);
	}

	/**
	 * Only shareError and openError log anything. Cancel and success results are ignored.
	 */
	private ShareInterface mShareInterface = new ShareInterface() {

		@Override
		public void shareError(int type, String msg) {
			L.e(TAG, msg);
		}

		@Override
		public void shareCancel(int type, String msg) {
		}

		@Override
		public void shareSuccess(int type, String msg) {

		}

		@Override
		public void openError(int type, String msg) {
			L.e(TAG, msg);
		}

		@Override
		public void openSuccess(int type, String msg) {
		}
	};

	public static void start(Context mContext, boolean isShowButton,int lessionId,int  type) {
		// The boolean and the lesson id are read back in initTitle. The type is stored under
		// "extra_key_title".
		Intent intent = new Intent(mContext, NoClassCommentListDetialActivity.class);
		intent.putExtra("extra_key_date", isShowButton);
		intent.putExtra("extra_key_date1", lessionId);
		intent.putExtra("extra_key_title", type);
		mContext.startActivity(intent);
	}
}
