/*
 * Shows one micro lesson's teacher, price, view count, introduction and collection state, and
 * drives buying and collecting it. onCreate takes the lesson model from the argument Bundle.
 * initViews registers for bus events, then initData fills the views from the model's list bean and
 * starts fetching the user's bean balance. The buy button and a TYPE_TOPAY bus event both open the
 * pay dialog, which needs that balance and either pays or opens the wallet, whose result refetches
 * the balance. Purchase and collection calls update the bean and views on success, and purchases
 * post a pay status for other listeners.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.CollapsibleTextView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.microlesson.MicroLessonRoomDetialActivity;
import com.bratanor.xst.ui.my.activity.MyWalletActivity;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.MicroLessonPayEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MicroLessonDataHelper;
import com.bratanor.xst.model.GetLearnBeanVo;
import com.bratanor.xst.model.MicroLessonDetailVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.bratanor.ygbase.utils.ImageLoaderUtils;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

public class MicroLessonDetialFragment extends YGFrameBaseFragment implements View.OnClickListener {

	/**
	 * These fields are filled by the generated view injector and set back to null by its reset, so
	 * they are valid only between those calls.
	 */
	@InjectView(R.id.iv_tearche_head)
	ImageView ivTearcheHead;
	@InjectView(R.id.tv_tearche_name)
	TextView tvTearcheName;
	@InjectView(R.id.tv_class_name)
	TextView tvClassName;
	@InjectView(R.id.tv_room_desc)
	TextView tvRoomDesc;
	@InjectView(R.id.tv_course_name)
	TextView tvCourseName;
	@InjectView(R.id.tv_course_price)
	TextView tvCoursePrice;
	@InjectView(R.id.tv_see_person)
	TextView tvSeePerson;
	@InjectView(R.id.tv_content)
	CollapsibleTextView tvContent;
	@InjectView(R.id.bt_detail_buy)
	TextView bt_detail_buy;
    @InjectView(R.id.bt_show_myincome)
	TextView bt_show_myincome;
	@InjectView(R.id.tv_collection)
	TextView tvCollection;
	@InjectView(R.id.tv_school_name)
	TextView tvSchoolName;
	@InjectView(R.id.iv_collection)
	ImageView ivCollection;
    @InjectView(R.id.rl_collection)
    RelativeLayout rl_collection;

	/**
	 * Bundle key under which newInstance stores the lesson model and onCreate reads it back.
	 */
	private static final String ARG_PARAM1 = "param1";

	/**
	 * Set in onCreate from the arguments. initData dereferences it, so the fragment has to be
	 * created through newInstance with a non-null model.
	 */
	MicroLessonDetailVo microLessonDetialVo;
	/**
	 * The lesson shown here; its buy and collect flags are updated in place after successful
	 * calls, so later clicks see the new state.
	 */
	private MicroLessonDetailVo.ListBean bean;
    /**
     * Price kept as the server's string. Each check parses it with 0 as the fallback argument, and
     * a parsed value of zero or below counts as free.
     */
    private String learnBeanNum;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment MicroLessonDetialFragment.
	 */
	public static MicroLessonDetialFragment newInstance(MicroLessonDetailVo microLessonDetialVo) {
		MicroLessonDetialFragment fragment = new MicroLessonDetialFragment();
		Bundle args = new Bundle();
		// The model goes into the arguments because the framework restores arguments when it
		// recreates the fragment through the empty constructor.
		args.putParcelable(ARG_PARAM1, microLessonDetialVo);
		fragment.setArguments(args);
		return fragment;
	}
	public MicroLessonDetialFragment() {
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
		return R.layout.fragment_micro_lesson_detial;
	}

	@Override
	public void initViews() {
		// Registering here and unregistering in onDestroyView ties event delivery to the view's
		// lifetime, so handlers that touch views only run while the views exist.
		EventBus.getDefault().register(this);
		initUI();
		initData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	private void initUI(){
		
	}

	private void initData(){
		// When the model has no list bean, no view is filled and showContent is not called.
		bean=microLessonDetialVo.getList();
		if(bean!=null){
            tvCourseName.setText(bean.getLessonName());
            learnBeanNum=bean.getPrice();
            // Three cases pick the button. For the user's own lesson, a price of zero or less
            // shows a selected free label; otherwise the buy button is hidden and the purchase
            // count and income are shown. For anyone else's lesson the button shows bought, free,
            // or the price with a pay prompt; for example, an unbought price "5" gives "5学豆/确认支付"
            // unselected.
            if(bean.getIsOwn()){
                if(ObjectUtils.convertToDouble(learnBeanNum,0)<=0){
                    bt_detail_buy.setVisibility(View.VISIBLE);
                    bt_show_myincome.setVisibility(View.GONE);
                    bt_detail_buy.setText("免费");
                    bt_detail_buy.setSelected(true);
                }else{
                    bt_detail_buy.setVisibility(View.GONE);
                    bt_show_myincome.setVisibility(View.VISIBLE);
                    bt_show_myincome.setText("已购买："+bean.getBuyNum()+"\n已收益："+bean.getIncome());
                }
            }else{
                bt_detail_buy.setVisibility(View.VISIBLE);
                bt_show_myincome.setVisibility(View.GONE);
                if(bean.getBuy()){
                    bt_detail_buy.setText("已购买");
                    bt_detail_buy.setSelected(true);
                }else {
                    if (ObjectUtils.convertToDouble(learnBeanNum, 0) <= 0) {
                        bt_detail_buy.setText("免费");
                        bt_detail_buy.setSelected(true);
                    } else {
                        bt_detail_buy.setText(learnBeanNum + "学豆/确认支付");
                        bt_detail_buy.setSelected(false);
                    }
                }
            }
            // The price label follows the same rule: a parsed value of zero or less shows the free
            // text, otherwise the raw string plus the bean unit, for example "12学豆".
            tvCoursePrice.setText(ObjectUtils.convertToDouble(learnBeanNum,0)<=0?"免费":learnBeanNum+"学豆");
			tvSeePerson.setText(bean.getViewNum()+"次播放");
			tvTearcheName.setText(bean.getName());
			tvSchoolName.setText("任"+ bean.getSchName());
			// isContentEmpty also rejects the literal text "null", so the class line is set only
			// when both grade and subject hold real text; otherwise the layout's default text
			// stays.
			if(!isContentEmpty(bean.getPublishGraName()) &&!isContentEmpty(bean.getSubject())){
				tvClassName.setText(bean.getPublishGraName()+bean.getSubject()+"老师");
			}
			// Writes the flag back to the bean as well as styling the row, keeping bean and view
			// in step.
			showCollection(bean.getIsCollect());
			// setDesc gets an empty string instead of null when the lesson has no introduction.
			tvContent.setDesc(bean.getInstroduction()==null?"":bean.getInstroduction(), TextView.BufferType.NORMAL);
			ImageLoaderUtils.displayHead(UIUtils.getContext(),bean.getHeadUrl(),ivTearcheHead, 2);
			// Starts the balance fetch now so the pay dialog can work when buy is tapped; until
			// the fetch succeeds, ShowPayDialog does nothing.
			getLearnBean();
			showContent();
		}

	}
	/**
	 * True for null, for empty, and for the four-letter text "null".
	 */
	private boolean isContentEmpty(String str){
		if(TextUtils.isEmpty(str)||str.equals("null")){
			return true;
		}else {
			return false;

		}
	}
	@OnClick({R.id.ll_room_desc, R.id.rl_collection,R.id.bt_detail_buy })
	@Optional
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_collection:
				if(bean!=null){
					// bean.getCollect is sent as the request flag, while the response handler
					// toggles based on bean.getIsCollect.
					goCollectMicroLesson(bean.getCollect());
				}
				break;
			case R.id.bt_detail_buy:
                // Only priced lessons react, so a free lesson's button does nothing here. For a
                // lesson already bought, the tap just restores the bought label.
                if(null!=bean && ObjectUtils.convertToDouble(learnBeanNum, 0)>0){
					if(!bean.getBuy()){
                        ShowPayDialog();
					}else{
                        bt_detail_buy.setText("已购买");
                        bt_detail_buy.setSelected(true);
                    }
                }
				break;
			case R.id.ll_room_desc:
				if(bean!=null) {
					Intent intent = new Intent(mContext, MicroLessonRoomDetialActivity.class);
					intent.putExtra("extra_key_date1", bean.getUserId());
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Stores the state on the bean first, then sets the icon's selected state and the label's text
	 * and colour to match.
	 */
	private void showCollection(boolean isCollection){
		bean.setIsCollect(isCollection);
		ivCollection.setSelected(isCollection);
		if(isCollection){
			tvCollection.setText("已收藏");
			tvCollection.setTextColor(UIUtils.getColor(R.color.color_04A0FA));
		}else {
			tvCollection.setText("收藏");
			tvCollection.setTextColor(UIUtils.getColor(R.color.color_666666));
		}
	}
    /**
     * EventBus delivers this on the main thread because of the method name. The document fragment
     * posts TYPE_TOPAY when an unpaid priced lesson's document is tapped, so this screen shows the
     * same dialog as its buy button.
     */
    public void onEventMainThread(MicroLessonPayEvent event) {
        switch (event.getType()) {
            case TYPE_TOPAY://去支付
                ShowPayDialog();
                break;
        }
    }

    private void ShowPayDialog() {
        if (learnBeanVo!=null) {
            String message;
            // Balance minus price, truncated to an int. A balance of 10 and a price of 3 give 7,
            // so the dialog asks for confirmation; a balance of 2 and a price of 3 give -1, so it
            // asks for a recharge.
            final int needLearnBeanNum=(int) (ObjectUtils.convertToDouble(learnBeanVo.getLearnBeanNum(),0)-ObjectUtils.convertToDouble(learnBeanNum,0));
            if (needLearnBeanNum>=0) {
                message= "该微课会花费您" + learnBeanNum + "学豆，确认购买吗?";
            }else{
                message="您的钱包只有"+ learnBeanVo.getLearnBeanNum() +"学豆，请充值";
            }
            YGDialog ygDialog=new YGDialog(mContext);
            // The confirm handler reuses needLearnBeanNum to either pay or open the wallet with
            // request code 100, the code that onActivityResult checks.
            ygDialog.setConfirm(message,"取消",null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (needLearnBeanNum>=0) {
                        payLesson();
                    }else{
                        MyWalletActivity.startAty(MicroLessonDetialFragment.this, 100);
                    }
                }
            }).show();
        }
    }

    /** 充值结果回调 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful recharge the balance is fetched again so the next dialog uses the new
        // amount; any other result is ignored.
        if (requestCode == 100 && Activity.RESULT_OK == resultCode) {//充值成功
            getLearnBean();
            return;
        }
    }
    /**
     * Balance from the last successful fetch. It is null until the first success, and a failed
     * fetch leaves the previous value in place.
     */
    private GetLearnBeanVo learnBeanVo;
    private void getLearnBean(){
        Subscription msg= MicroLessonDataHelper.getLearnBean(new BaseHttpHelper.DataCallback<GetLearnBeanVo>() {
            @Override
            public void onSuccessMain(GetLearnBeanVo data) {
                learnBeanVo=data;
                // Also stores the parsed balance in the shared current-user data singleton.
                CurrUserData.getInstance().setLearnBeanOverage(ObjectUtils.convertToDouble(learnBeanVo.getLearnBeanNum(),0));

            }
            @Override
            public void onFail(CommonException e) {

            }
        });
        // The subscription is handed to the base fragment's list.
        addToSubscriptionList(msg);
    }

	private void payLesson(){
        Subscription msg=MicroLessonDataHelper.payLesson(""+bean.getLessonId(), new BaseHttpHelper.OperateCallback() {
			@Override
			public void onSuccessMain(String data) {
				// Marks the bean bought, so a later buy tap shows the bought label instead of
				// opening the dialog.
				bean.setIsBuy(true);
				T.show("购买成功");
                bt_detail_buy.setText("已购买");
                bt_detail_buy.setSelected(true);
                // The pay status event lets the document fragment mark its own copy bought and
                // open previews; a failure posts false.
                EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_GETPAYSTATUS,true));
			}

			@Override
			public void onFail(CommonException e) {
				T.show("购买失败");
                EventBus.getDefault().post(new MicroLessonPayEvent(MicroLessonPayEvent.Type.TYPE_GETPAYSTATUS,false));
			}
		});
		addToSubscriptionList(msg);
	}
	private void goCollectMicroLesson(final int IsCollect) {
		Subscription msg = MicroLessonDataHelper.goCollectMicroLesson(""+bean.getLessonId(),IsCollect,new BaseHttpHelper.OperateCallback() {
			@Override
			public void onSuccessMain(String data) {
				// The branch tests the flag before it toggles. A collected lesson becomes
				// uncollected, and the activity result 401 carries the lesson id; otherwise the
				// lesson becomes collected and the result is 0.
				if (bean.getIsCollect()) {
					showCollection(false);
					Intent intent = new Intent().putExtra("extra_key_date", bean.getLessonId());
					getActivity().setResult(400+1,intent);
				} else {
					showCollection(true);
					getActivity().setResult(0);
				}
			}

			@Override
			public void onFail(CommonException e) {
				T.show("收藏失败");
			}
		});
		addToSubscriptionList(msg);
	}
}
