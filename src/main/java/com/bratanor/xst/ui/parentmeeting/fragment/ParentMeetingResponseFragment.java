/*
 * Shows a paged list of one parent meeting's questions with their answers, lets a parent post a
 * new question, and lets the adapter's item callbacks answer or hide a question. initViews reads
 * the arguments that newInstance stored, lazyLoad triggers the first fetch, and every fetch goes
 * through getListData. Its callback flattens the server's nested questions into mDataList through
 * packageData and then notifies the adapter. mPage is shared by the pull handlers, getListData and
 * its callback, so it is set before each request. Successful questions, answers and hides all
 * reload from page one, and a successful answer also notifies the host activity through
 * OnAnswerListener.
 */
package com.bratanor.xst.ui.parentmeeting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratanor.util.EventTools;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.OffsetChangedEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.ParentMeetingHelper;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.ParentMeetingResponsePackageVo;
import com.bratanor.xst.model.ParentMeetingResponseVo;
import com.bratanor.xst.model.ReplyParentMeetingVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.dialog.CommonDialog;
import com.bratanor.xst.ui.dialog.InputDialog;
import com.bratanor.xst.ui.parentmeeting.adapter.ParentMeetingResponseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParentMeetingResponseFragment extends BaseFragment implements View.OnClickListener, ParentMeetingResponseAdapter.OnItemClickListener {

	/**
	 * These argument keys are written by newInstance and read back in initViews, so both sides
	 * must use the same constant.
	 */
	private static final String ARG_IS_ADVISER = "name_key";
	private static final String ARG_PM_ID = "name_key_2";
	private static final String ARG_ANSWER_COUNT = "name_key_3";
	/**
	 * ParentMeetingResponseFragment$$ViewInjector.inject assigns these four fields and its reset
	 * nulls them, which is why they are package-private rather than private.
	 */
	PullToRefreshRecyclerView mRefreshRv;
	EditText            mEtContentInput;
	AppCompatButton     mTvCommit;
	LinearLayout           mRootContentInput;
	private       ParentMeetingResponseAdapter mAdapter;
	private       boolean                      mAdviser;
	private       int                          mId;
	/**
	 * mPage is the 1-based page of the latest list request: 1 for a full reload, incremented by
	 * each pull-up.
	 */
	private       int                          mPage;
	/**
	 * The adapter receives this same list instance in initListView, so the list is cleared and
	 * refilled in place and never replaced.
	 */
	private ArrayList<ParentMeetingResponsePackageVo> mDataList = new ArrayList<>();
	private       String                                    mContent;
	OnAnswerListener                          mListener;
	private  int mAnswerCount;
	/**
	 * mOnce is true from lazyLoad until the next successful list response, so event 80006 is
	 * posted at most once per lazy load.
	 */
	protected boolean mOnce = false;

	public ParentMeetingResponseFragment() {
		// Required empty public constructor
	}

	/**
	 * The role flag, meeting id and answer count go into the arguments bundle. If a key is absent,
	 * initViews falls back to adviser true and -1 for both numbers.
	 */
	public static ParentMeetingResponseFragment newInstance(boolean adviser, int id, int answerCount) {
		ParentMeetingResponseFragment fragment = new ParentMeetingResponseFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_IS_ADVISER, adviser);
		args.putInt(ARG_PM_ID, id);
		args.putInt(ARG_ANSWER_COUNT, answerCount);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int tellMeLayout() {
		return R.layout.fragment_parent_meeting_response;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement OnAnswerListener, because answer() calls
		// mListener.onAnswered after a successful reply.
		if (!(activity instanceof OnAnswerListener)) {
			throw new RuntimeException(" must implement OnAnswerListener");
		}
		mListener = (OnAnswerListener) activity;
		addAnswerListener(mListener);
		super.onAttach(activity);
	}

	@Override
	public void initViews() {
		Bundle bundle = getArguments();
		mAdviser = bundle.getBoolean(ARG_IS_ADVISER, true);
		mId = bundle.getInt(ARG_PM_ID, -1);
		mAnswerCount = bundle.getInt(ARG_ANSWER_COUNT, -1);
		initListView();
		// Only parents see the question input row; for every other user it is removed from the
		// layout.
		if (CurrUserData.getInstance().isPar()){
			mRootContentInput.setVisibility(View.VISIBLE);
		}else {
			mRootContentInput.setVisibility(View.GONE);
		}
		mTvCommit.setOnClickListener(this);
		// This registration pairs with the unregister in onDestroyView, so OffsetChangedEvent
		// arrives only while the view exists.
		EventTools.register(this);
	}

	@Override
	protected void lazyLoad() {
		mOnce = true;
		refreshData();
	}

	@Override
	public void onDestroyView() {
		EventTools.unregister(this);
		super.onDestroyView();
	}

	private void initListView() {
		mRefreshRv.setNestedScrollingEnabled(false);
		// Refresh starts disabled; onEventMainThread later switches it on or off.
		mRefreshRv.setEnableRefresh(false);
		mRefreshRv.setEnableOverScroll(false);
		RecyclerView recyclerView = mRefreshRv.getRefreshableView();
		mAdapter = new ParentMeetingResponseAdapter(mAdviser, mDataList, this);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
			public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
				// A pull-down restarts at page 1, so the callback rebuilds the rows; a pull-up
				// advances mPage, so the callback appends.
				mPage = 1;
				getListData();
			}

			@Override
			public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
				mPage++;
				getListData();
			}
		});
	}

	private void refreshData() {
		// refreshData shows the loading state and resets to page 1, so the callback replaces
		// mDataList instead of appending to it.
		showLoading();
		mPage = 1;
		getListData();
	}

	private void getListData() {
		// The method returns early only when the fragment is not added and the list view is still
		// bound; in every other case the request is sent.
		if (!isAdded() && null != mRefreshRv) {
			return;
		}

		// mPage is read when the request is built and again in the callback, so both reads assume
		// it is not changed while the request is in flight.
		addToSubscriptionList(ParentMeetingHelper.getAnswerList(mPage, mId, mAdviser, new BaseHttpHelper.DataCallback<ParentMeetingResponseVo>() {
			@Override
			public void onSuccessMain(ParentMeetingResponseVo data) {
				showContent();
				// Only the first success after lazyLoad can post 80006, and it posts only for a
				// parent user with a positive answer count.
				if (mOnce){
					if (mAnswerCount>0&&CurrUserData.getInstance().isPar()){
						EventTools.sendEventMessage(80006);
					}
					mOnce = false;
				}
				// Another page is expected only when this page was non-empty and held at least 30
				// items: 30 items allows another pull-up, while 29 or 0 ends paging.
				mRefreshRv.setHasMoreData(!ListUtils.isEmpty(data.getQuestionsAndAnswersList()) && data.getQuestionsAndAnswersList().size() >= Integer.parseInt("30"));
				// An empty page leaves mDataList untouched, even on page 1, and only ends the
				// running refresh animation.
				if (ListUtils.isEmpty(data.getQuestionsAndAnswersList())) {
					if (1 == mPage) {
						mRefreshRv.onPullDownRefreshComplete();
					} else {
						mRefreshRv.onPullUpRefreshComplete();
					}
					return;
				}
				// Page 1 replaces all rows; any later page appends its rows after the ones already
				// shown.
				if (1 == mPage) {
					packageData(true,data.getQuestionsAndAnswersList());
					mRefreshRv.onPullDownRefreshComplete();
				} else {
					packageData(false, data.getQuestionsAndAnswersList());
					mRefreshRv.onPullUpRefreshComplete();
				}
			}

			@Override
			public void onFail(CommonException error) {
				// A failed first page shows the error state. A failed later page shows only a
				// toast and steps mPage back so the next pull-up requests the same page again; for
				// example, a failed page 3 leaves mPage at 2.
				if (1 == mPage) {
					mRefreshRv.onPullDownRefreshComplete();
					showError(error, null);
				} else {
					mRefreshRv.onPullUpRefreshComplete();
					mPage--;
					showBarToast(error.getMessage(), false);
				}
			}
		}));
	}

	// Flattens each question into a header row followed by its answer rows
	private void packageData(boolean b, List<ParentMeetingResponseVo.QuestionsAndAnswersListBean> questionsAndAnswersList) {
		// When b is true, the previous rows are discarded for a first-page load; otherwise the new
		// rows follow the existing ones.
		if (b){
			mDataList.clear();
		}
		for (int i = 0; i < questionsAndAnswersList.size(); i++) {
			ParentMeetingResponseVo.QuestionsAndAnswersListBean bean = questionsAndAnswersList.get(i);
			// The header row uses the flags (true, true). Its position is the question's index
			// within this response, so positions restart at 0 on every page.
			ParentMeetingResponsePackageVo parentVo = new ParentMeetingResponsePackageVo(true,true, bean.getStatus(), bean.getId(), bean.getIsMySelfAnswer(), bean.getAskQuestionsName(),bean.getQuestion());
			parentVo.setName(bean.getAskQuestionsName());
			parentVo.setAskQuestionsUserId(bean.getAskQuestionsUserId());
			// The question counts as the current user's when the asker id equals the current user
			// id converted to int, with -1 passed as the default.
			parentVo.setMyQuestion(parentVo.getAskQuestionsUserId() == ObjectUtils.convertToInt(CurrUserData.getInstance().getUserID(), -1));
			parentVo.setIsMyAnswer(false, false);
			parentVo.setPosition(i);
			mDataList.add(parentVo);
			// A question without answers still gets one placeholder row after its header, built
			// with the flags (false, true) and marked as the end.
			if (ListUtils.isEmpty(bean.getAnswersList())){
				ParentMeetingResponsePackageVo vo = new ParentMeetingResponsePackageVo(false,true, bean.getStatus(), bean.getId(), bean.getIsMySelfAnswer(), bean.getAskQuestionsName(),bean.getQuestion());
				vo.setPosition(i);
				vo.setEnd(true);
				vo.setIsMyAnswer(false, false);
				mDataList.add(vo);
			}else{
				for (int k=0; k<bean.getAnswersList().size(); k++){
					ParentMeetingResponseVo.QuestionsAndAnswersListBean.AnswersListBean answer = bean.getAnswersList().get(k);
					ParentMeetingResponsePackageVo vo;
					// The first answer row gets the flags (false, true), later ones get (false,
					// false), and the last is marked as the end. For example, two answers give
					// header (true, true), answer (false, true), then answer (false, false, end).
					if (k == 0){
						vo = new ParentMeetingResponsePackageVo(false,true, bean.getStatus(), bean.getId(), bean.getIsMySelfAnswer(), bean.getAskQuestionsName(),bean.getQuestion());
					}else{
						vo = new ParentMeetingResponsePackageVo(false,false, bean.getStatus(), bean.getId(), bean.getIsMySelfAnswer(), bean.getAskQuestionsName(),bean.getQuestion());
					}
					vo.setIsRead(answer.getIsRead());
					vo.setReplyId(answer.getReplyId());
					vo.setName(answer.getReplyName());
					vo.setReplyName(answer.getReplyName());
					vo.setAnswerId(answer.getId());
					vo.setContent(answer.getContent());
					// Each answer row records whether its parent question belongs to the current
					// user, a value taken from the header built above.
					vo.setIsMyAnswer(true,parentVo.isMyQuestion());
					vo.setPosition(i);
					if (k == bean.getAnswersList().size()-1){
						vo.setEnd(true);
						mDataList.add(vo);
					}else{
						mDataList.add(vo);
					}
				}
			}
		}
		// The adapter is notified once, after the whole page has been flattened.
		mAdapter.notifyDataListChanged();
	}

	@Override
	public void onHide(boolean hide, final int questionId) {
		// When hide is true, only a toast is shown; otherwise the confirm dialog opens, and
		// hideContent runs only if the user confirms.
		if (hide){
			showBarToast("该问题已被隐藏",true);
		}else{
			showHideDialog(questionId);
		}
	}

	private void showHideDialog(final int questionId) {
		new CommonDialog(mContext)
				.setConfirm("是否隐藏该问题?", "隐藏后仅对自己和提问家长可见", "取消", null, "确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								hideContent(questionId);
							}
						}).show();
	}

	private void hideContent(int questionId) {
		addToSubscriptionList(ParentMeetingHelper.hideQuestion(questionId,new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
			@Override
			public void onSuccessMain(CreateParentMeetingRespVo data) {
				// A request can complete yet report failure through getStatus, so only a true
				// status reloads the list from page 1.
				if (data.getStatus()){
					showBarToast("隐藏成功..",true);
					refreshData();
				}else {
					showBarToast("隐藏失败..",false);
				}
			}

			@Override
			public void onFail(CommonException error) {
				showBarToast(error.getMessage(), false);
			}
		}));
	}

	@Override
	public void onAnswer(boolean isAdvise, final int position) {
		// When isAdvise is true, only a toast is shown. Otherwise position indexes mDataList, and
		// the dialog prompt is built from that row's asker name and question.
		if (isAdvise){
			showBarToast("该问题已回答",true);
		}else{
			String content = "回答"+mDataList.get(position).getAskQuestionsName() +"："+mDataList.get(position).getQuestion();
			showAnswerDialog(position, content);
		}
	}

	private void showAnswerDialog(final int position, String content) {
		new InputDialog(mContext,content, new InputDialog.OnFinishListener() {
			@Override
			public void onFinish(String content) {
				answer(position, content);
			}

			@Override
			public void dismiss() {

			}
		}).show();
	}

	private void answer(final int position, final String content) {
		// The wait dialog opened here is dismissed in both the success and the failure callback.
		getYGDialog().setWait(null).show();
		ReplyParentMeetingVo vo  = new ReplyParentMeetingVo(mId,content);
		// The question id is read from mDataList at position, so position must still point at the
		// intended row when the dialog finishes.
		vo.setQuestionId(mDataList.get(position).getQuestionId());
		vo.setReplyName(CurrUserData.getInstance().getRealName());
		addToSubscriptionList(ParentMeetingHelper.parentsMeetReply(vo,new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
			@Override
			public void onSuccessMain(CreateParentMeetingRespVo data) {
				getYGDialog().dismiss();
				if (data.getStatus()){
					showBarToast("回答成功..",true);
					mEtContentInput.setText("");
					mEtContentInput.clearFocus();
					KeyboardHelper.hideImm(mEtContentInput);
					refreshData();
					// The host activity is notified right after the reload is started, not after
					// the reload finishes.
					mListener.onAnswered();
				}else {
					showBarToast("回答失败..",false);
				}
			}

			@Override
			public void onFail(CommonException error) {
				getYGDialog().dismiss();
				showBarToast(error.getMessage(), false);
			}
		}));
	}

	@Override
	protected boolean isShowToolbar() {
		return false;
	}

	@Override
	protected boolean isSwipeBack() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the commit button's id is handled; clicks from any other view are ignored.
		switch (v.getId()) {
			case R.id.tv_commit:
				if (checkData()) {
					commit();
				}
				break;
		}
	}

	private boolean checkData() {
		// The input is trimmed before the check, so whitespace-only text is rejected. The trimmed
		// text is kept in mContent for commit.
		mContent = this.mEtContentInput.getText().toString().trim();
		if (TextUtils.isEmpty(mContent)) {
			showBarToast("请输入您要提的问题..", false);
			return false;
		}
		return true;
	}

	private void commit() {
		// commit sends mContent, so it relies on checkData having run just before it.
		ReplyParentMeetingVo vo  = new ReplyParentMeetingVo(mId,mContent);
		getYGDialog().setWait(null).show();
		addToSubscriptionList(ParentMeetingHelper.askQuestions(vo,new BaseHttpHelper.DataCallback<CreateParentMeetingRespVo>() {
			@Override
			public void onSuccessMain(CreateParentMeetingRespVo data) {
				getYGDialog().dismiss();
				if (data.getStatus()){
					showBarToast("提问成功..",true);
					mEtContentInput.setText("");
					mEtContentInput.clearFocus();
					KeyboardHelper.hideImm(mEtContentInput);
					// Event 80005 is posted before the reload starts.
					EventTools.sendEventMessage(80005);
					refreshData();
				}else {
					showBarToast("提问失败..",false);
				}
			}

			@Override
			public void onFail(CommonException error) {
				getYGDialog().dismiss();
				showBarToast(error.getMessage(), false);
			}
		}));
	}

	/**
	 * The listener is replaced rather than added to, and onAttach calls this method with the host
	 * activity.
	 */
	public void addAnswerListener(OnAnswerListener mListener) {
		this.mListener = mListener;
	}

	public interface OnAnswerListener{
		void onAnswered();
	}

	/**
	 * An OPNE event enables refresh and a CLOSE event disables it; any other type leaves the
	 * setting unchanged.
	 */
	public void onEventMainThread(OffsetChangedEvent event) {
		switch (event.getType()) {
			case OPNE:
				mRefreshRv.setEnableRefresh(true);
				break;
			case CLOSE:
				mRefreshRv.setEnableRefresh(false);
				break;
		}
	}
}
