/*
 * Lists the documents of a micro lesson and, when a row is tapped, opens that document's images in
 * a preview screen. If the lesson has a price and is neither bought nor owned, the tap posts a
 * to-pay event instead. The lesson detail arrives through newInstance's arguments and is read in
 * onCreate, before initViews builds the list from its document list. Event bus callbacks keep two
 * pieces of state: the image index last reported, reused when the same document is reopened, and a
 * pay flag that leads to setIsBuy(true) on the lesson's list object.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.MicroLessonPayEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.model.MicroLessonDetailVo;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonDocumentAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link MicroLessonDocumentFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 微课文档
 */
@Deprecated
public class MicroLessonDocumentFragment extends BaseFragment implements MicroLessonDocumentAdapter.OnItemClickListener {
    /**
     * Bundle key for the lesson detail; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_DETAIL = "name_key";
    ArrayList<MicroLessonDetailVo.DocListBean> asessNodeVos;
    RecyclerView rv_list;
    MicroLessonDocumentAdapter mAdapter;
    /**
     * Index of the document last opened in preview; -1 until one has been opened.
     */
    private int mOldPosition = -1;
    /**
     * Image index taken from the last UnreadEvent of type 90001. It is used as the start index
     * only when the same document as mOldPosition is opened again.
     */
    private int itemPos = 0;
    boolean paySuccess =false;
    MicroLessonDetailVo param1;

    @Override
    protected boolean isShowToolbar() {
        return false;
    }


    public MicroLessonDocumentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        param1 = getArguments().getParcelable(ARG_DETAIL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initViews, so events stop arriving once the view is gone.
        EventTools.unregister(this);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 the lesson detail.
     * @return A new instance of fragment MicroLessonDocumentFragment.
     */
    public static MicroLessonDocumentFragment newInstance(MicroLessonDetailVo param1) {
        MicroLessonDocumentFragment fragment = new MicroLessonDocumentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DETAIL, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_micro_lesson_document;
    }

    @Override
    public void initViews() {
        EventTools.register(this);
        initListView();
    }


    private void initListView() {
        // With no detail or no documents, only the empty view is shown and mAdapter and
        // asessNodeVos stay null.
        if (param1 == null || ListUtils.isEmpty(param1.getDocList())) {
            showEmpty(getString(R.string.content_empty_lesson_doclist));
            return;
        }
        asessNodeVos = param1.getDocList();

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MicroLessonDocumentAdapter(mContext, asessNodeVos, this);
        rv_list.setAdapter(mAdapter);
        showContent();
    }

    @Override
    public void onItemClick(final int position) {
        // The price goes through convertToDouble with 0 as the fallback. For example, a price of
        // "9.9" with getBuy and getIsOwn both false posts the pay event and opens nothing.
        if(ObjectUtils.convertToDouble(param1.getList().getPrice(),0)>0&&(!param1.getList().getBuy()&&!param1.getList().getIsOwn())){
            EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_TOPAY));

        }else {
            int startIndex = 0;
            // Example: open document 2, then an event sets itemPos to 4; reopening document 2
            // starts at image 4, while opening document 3 starts at 0.
            if (mOldPosition == position) {
                startIndex = itemPos;
            }
            List<String> imgsArray=  asessNodeVos.get(position).getImgsArray();
            // A document without images opens nothing and leaves mOldPosition unchanged.
            if(ListUtils.isEmpty(imgsArray)){
                return;
            }
            String[] imgArray = imgsArray.toArray(new String[0]);
            ImagePreviewActivity.startAty(mContext, imgArray, startIndex, 1, null, -1);
            // Recorded only after a preview was started, so the next tap can tell whether it is a
            // reopen.
            mOldPosition = position;
        }
    }

    /**
     * Delivered on a background thread. Only type 90001 is used, and its object must unbox to an
     * int.
     */
    public void onEventBackgroundThread(UnreadEvent event) {
        if (event.getType() == 90001) {
            itemPos = (int) event.getObject();
        }
    }

    /**
     * Only TYPE_GETPAYSTATUS is handled; a successful status calls setIsBuy(true) on the lesson's
     * list object.
     */
    public void onEventMainThread(MicroLessonPayEvent event) {
        switch (event.getType()) {
            case TYPE_GETPAYSTATUS:
                paySuccess = event.isPayStatus();
                if (paySuccess){
                    param1.getList().setIsBuy(true);
                }
                break;
        }
    }
}
