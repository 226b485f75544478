/*
 * Lists a micro lesson's documents and opens their images in a pager, unless the lesson must be
 * paid for first. onCreate reads the lesson model from the arguments, and initViews registers for
 * bus events and builds either the list or an empty-state error. A tap on an unpaid priced lesson
 * posts TYPE_TOPAY for the detail screen; otherwise the item's images open at a start page kept
 * for the last opened item. Bus events update that start page and mark the lesson bought after a
 * successful payment.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MicroLessonDocumentAdapter;
import com.bratanor.xst.eventbus.MicroLessonPayEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.MicroLessonDetialVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class MicroLessonDocumentFragment extends YGFrameBaseFragment implements MicroLessonDocumentAdapter.OnItemClickListener {
	private static final String ARG_PARAM1 = "param1";

	private static final String ARG_PARAM2 = "param2";

	@InjectView(R.id.rv_list)
	RecyclerView rv_list;

	MicroLessonDetialVo microLessonDetialVo;
	ArrayList<MicroLessonDetialVo.DocListBean> asessNodeVos;
	MicroLessonDocumentAdapter mAdapter;
	/**
	 * Position of the item opened last; -1 means none yet, so the first tap always starts at page
	 * 0.
	 */
	private int mOldPosition = -1;
	/**
	 * Start page used when the mOldPosition item is reopened; it is set from UnreadEvent type
	 * 90001.
	 */
	private int itemPos = 0;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment MicroLessonDocumentFragment.
	 */
	public static MicroLessonDocumentFragment newInstance(MicroLessonDetialVo microLessonDetialVo) {
		MicroLessonDocumentFragment fragment = new MicroLessonDocumentFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_PARAM1, microLessonDetialVo);
		fragment.setArguments(args);
		return fragment;
	}

	public MicroLessonDocumentFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		microLessonDetialVo = getArguments().getParcelable(ARG_PARAM1);
	}


    @Override
    public boolean isShowToolBar() {
        return false;
    }
    @Override
	protected int tellMeLayout() {
		return R.layout.fragment_micro_lesson_document;
	}

	@Override
	public void initViews() {
		EventBus.getDefault().register(this);
		initUI();
	}

	private void initUI(){
		initListView();
	}

	private void initListView() {
		// A null model or an empty document list shows the empty-state message and leaves the list
		// without an adapter.
		if (microLessonDetialVo==null|| ListUtils.isEmpty(microLessonDetialVo.getDocList())) {
			showError(UIUtils.getString(R.string.content_empty_lesson_doclist));
		}else {
			asessNodeVos=microLessonDetialVo.getDocList();
			rv_list.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
			// The fragment passes itself as the item click listener.
			mAdapter=new MicroLessonDocumentAdapter(mContext,asessNodeVos,this);
			rv_list.setAdapter(mAdapter);
			showContent();
		}
	}

	@Override
	public void onItemClick(int position) {
		// The gate holds when the price is above zero and the lesson is neither bought nor the
		// user's own; such taps only ask for payment.
		if(ObjectUtils.convertToDouble(microLessonDetialVo.getList().getPrice(),0)>0&&!microLessonDetialVo.getList().getBuy()&&!microLessonDetialVo.getList().getIsOwn()){
			EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_TOPAY));
		}else {
            int startPos=0;
            // Example: item 2 opens at page 0, an event then sets itemPos to 4, and tapping item 2
            // again opens at page 4, while tapping item 3 opens at page 0.
            if(mOldPosition==position){//点击的是同一个条目
                startPos=itemPos;
            }
            if(!ListUtils.isEmpty(asessNodeVos.get(position).getImgsArray())) {
                UIHelper.showImagePagerPreview(mContext, asessNodeVos.get(position).getImgsArray().toArray(new String[0]), startPos,"1",position);
                // Remembered only when the item had images, so tapping an item without images does
                // not change which item resumes.
                mOldPosition=position;
            }

		}
	}
	/**
	 * The name makes EventBus deliver this off the main thread. Only type 90001 is handled, and
	 * its object must be an Integer for the cast to succeed.
	 */
	public void onEventBackgroundThread(UnreadEvent event) {
		switch (event.getType()) {
			case 90001:
				itemPos=(int) event.getObject();
				break;
		}
	}
	private boolean paySuccess=false;
	public void onEventMainThread(MicroLessonPayEvent event) {
		switch (event.getType()) {
			case TYPE_GETPAYSTATUS://获取支付状态
				// On success the model's list bean is marked bought, so the payment gate in
				// onItemClick lets later taps open the images.
				paySuccess=event.isPayStatus();
				if(paySuccess){
					microLessonDetialVo.getList().setIsBuy(true);
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in initViews.
		EventBus.getDefault().unregister(this);
	}
}
