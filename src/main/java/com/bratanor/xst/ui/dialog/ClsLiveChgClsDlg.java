/*
 * Lets the user pick one class, either from a grade-and-class grid or from a teacher search, and
 * reports it through Callback.onSelect. One RecyclerView and one GridLayoutManager are shared:
 * setChgClsAdapter and setSearchClsAdapter swap both the adapter and the span lookup, and show()
 * always starts on the grade grid. The confirmed choice lives in mGdeIndex and mClsIndex. Either
 * path can write these indexes, and show and dismiss push them back into the grid adapter. Search
 * requests are tracked in a CompositeSubscription that dismiss clears.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WindowUtil;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;
import com.bratanor.xst.ui.dialog.adapter.ChgClsAdapter;
import com.bratanor.xst.ui.dialog.adapter.SearchClsAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.TeacherClassVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ClsLiveChgClsDlg extends BottomUpDialog implements View.OnClickListener {

    @InjectView(R.id.et_content_input)
    EditText mEtInput;
    @InjectView(R.id.iv_clear)
    ImageView mIvClear;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.rv)
    RecyclerView mRv;

    /**
     * Inflated root, assigned in initInflateView and resized in onCreate.
     */
    private View mRoot;
    private GridLayoutManager mGlm;
    private ChgClsAdapter mChgClsAdapter;
    private SearchClsAdapter mSearchClsAdapter;
    /**
     * Confirmed grade and class indexes into mClsList; both start at 0 and become -1 when a search
     * result has no matching class.
     */
    private int mGdeIndex = 0;
    private int mClsIndex = 0;
    /**
     * Search results; the search adapter was built with this list, and search() refills it in
     * place instead of replacing it.
     */
    private List<TeacherClassVo> mTchList = new ArrayList<>();
    private List<GradeVo> mClsList;
    private Callback mCallback;
    private CompositeSubscription mCompositeSubscription = null;

    public ClsLiveChgClsDlg(Activity context, List<GradeVo> clsList, @NonNull Callback callback) {
        super(context);
        mClsList = clsList;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on initInflateView having assigned mRoot by this point; the sheet takes two
        // thirds of the screen height, e.g. 1280 px on a 1920 px screen.
        mRoot.getLayoutParams().height = WindowUtil.getScreenHeight(mContext) * 2 / 3;
    }

    @Override
    protected View initInflateView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.activity_search_cls, null);
        // Views must be injected before initAdapter and initEvent, because both use them.
        ButterKnife.inject(this, mRoot);
        initAdapter();
        initEvent();
        return mRoot;
    }

    private void initAdapter() {
        // Three columns; each adapter's getSpanSize decides how many of them a row item takes.
        mGlm = new GridLayoutManager(mContext, 3);
        mRv.setLayoutManager(mGlm);
        int space = DensityUtil.dp2px(mContext, 15);
        mRv.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));

        mChgClsAdapter = new ChgClsAdapter(mClsList, mGdeIndex, mClsIndex, new BaseFilterAdapter.Callback() {
            @Override
            public void onChange(int groupIndex, int childIndex, boolean virtualTag, boolean hasSelected) {
                // Group 0 is the grade row: tapping a grade selects it with class -1 and redraws
                // the grid. Group 1 is the class row: tapping a class calls done(), and the chosen
                // indexes arrive in onDone.
                if (groupIndex == 0) {
                    mChgClsAdapter.setSelectedIndex(childIndex, -1);
                    mChgClsAdapter.notifyDataListChanged();
                } else if (groupIndex == 1) {
                    mChgClsAdapter.done();
                }
            }

            @Override
            public void onDone(Map<Integer, List<Integer>> map) {
                // The map holds the selected child indexes per group. The first one of each group
                // is committed, the class is reported and the dialog closes.
                mGdeIndex = map.get(0).get(0);
                mClsIndex = map.get(1).get(0);
                mCallback.onSelect(mClsList.get(mGdeIndex).getClsList().get(mClsIndex));
                dismiss();
            }
        });
        setChgClsAdapter();

        mSearchClsAdapter = new SearchClsAdapter(mTchList, new BaseFilterAdapter.Callback() {
            @Override
            public void onChange(int groupIndex, int childIndex, boolean virtualTag, boolean hasSelected) {
                // groupIndex picks the teacher entry and childIndex a class in its list; the class
                // is reported before its position in the grade list is looked up.
                Class1Vo vo = mTchList.get(groupIndex).getClsList().get(childIndex);
                mCallback.onSelect(vo);

                // Locate the selected class in the grade list so the selection is kept
                mGdeIndex = -1;
                mClsIndex = -1;
                for (int i = 0; i < mClsList.size(); ++i) {
                    for (int j = 0; j < mClsList.get(i).getClsList().size(); ++j) {
                        if (mClsList.get(i).getClsList().get(j).getId().equals(vo.getId())) {
                            mGdeIndex = i;
                            mClsIndex = j;
                            // Setting i past the end and then breaking leaves both loops, so the
                            // first class with an equal id wins.
                            i = mClsList.size();
                            break;
                        }
                    }
                }
                // With no match both indexes stay -1 and a toast is shown; the dialog still
                // closes.
                if (mGdeIndex == -1 || mClsIndex == -1) {
                    T.show("教师的班级 对应不到 班级列表");
                }

                dismiss();
            }

            @Override
            public void onDone(Map<Integer, List<Integer>> map) {

            }
        });
    }

    private void initEvent() {
        mTvCancel.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        // The clear button starts hidden and is shown only while the input is non-empty.
        mIvClear.setVisibility(View.GONE);
        mEtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the button follows the current text; losing focus always hides
                // it.
                if (hasFocus) {
                    if (StringUtil.isEmpty(mEtInput.getText().toString())) {
                        UIUtils.goneFade(mIvClear);
                    } else {
                        UIUtils.visibleFade(mIvClear);
                    }
                } else {
                    UIUtils.goneFade(mIvClear);
                }
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit regardless of focus, including the setText(null) in dismiss
                // and onClick, which hides the button.
                if (StringUtil.isEmpty(mEtInput.getText().toString())) {
                    UIUtils.goneFade(mIvClear);
                } else {
                    UIUtils.visibleFade(mIvClear);
                }
            }
        });
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request, and blank or whitespace-only text
                // returns false without searching. Any other action is reported as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtil.isEmpty(mEtInput.getText().toString().trim())) {
                        return false;
                    }
                    KeyboardHelper.hideImm(mEtInput);
                    search();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTvCancel) {
            dismiss();
        } else if (v == mIvClear) {
            // Clearing the text goes through the text watcher, which hides this button.
            mEtInput.setText(null);
        }
    }

    private void search() {
        // The grid switches to the search adapter in its loading state before the request starts
        // with the trimmed input.
        setSearchClsAdapter();
        mSearchClsAdapter.notifyLoading();
        Subscription subscription = LiveHelper.searchTeacherClass(mEtInput.getText().toString().trim(),
                new BaseHttpHelper.DataListCallback<TeacherClassVo>() {
                    @Override
                    public void onSuccessMain(List<TeacherClassVo> data) {
                        // A null result leaves the list empty rather than failing.
                        mTchList.clear();
                        if (data != null) {
                            mTchList.addAll(data);
                        }
                        mSearchClsAdapter.notifyDataListChanged();
                    }

                    @Override
                    public void onFail(CommonException e) {
                        // The list is emptied before the adapter shows the error message.
                        mTchList.clear();
                        mSearchClsAdapter.notifyError(e.getMessage());
                    }
                });
        // Tracked so that dismiss can unsubscribe a request still in flight.
        addToSubscriptionList(subscription);
    }

    private void setChgClsAdapter() {
        // The layout manager is shared, so the span lookup must be swapped together with the
        // adapter, or spans would come from the other adapter.
        mGlm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mChgClsAdapter.getSpanSize(position);
            }
        });
        // Restores the confirmed selection before the grid is attached.
        mChgClsAdapter.setSelectedIndex(mGdeIndex, mClsIndex);
        mRv.setAdapter(mChgClsAdapter);
    }

    private void setSearchClsAdapter() {
        mGlm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mSearchClsAdapter.getSpanSize(position);
            }
        });
        mRv.setAdapter(mSearchClsAdapter);
    }

    @Override
    public void show() {
        super.show();
        // Returns to the grade grid on every show, even if the dialog was last closed on search
        // results.
        setChgClsAdapter();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores the committed indexes before reset(), which discards grade taps that were never
        // confirmed. It then unsubscribes any pending search.
        mChgClsAdapter.setSelectedIndex(mGdeIndex, mClsIndex);
        mChgClsAdapter.reset();
        clearSubscriptionList();

        // The input is cleared and unfocused, so the next show starts with an empty field and a
        // hidden clear button.
        mEtInput.setText(null);
        mEtInput.clearFocus();
    }

    protected void addToSubscriptionList(Subscription subscription) {
        // Created lazily on the first search.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    protected void clearSubscriptionList() {
        if (mCompositeSubscription != null) {
            // clear() unsubscribes every tracked subscription but keeps the composite usable for
            // later searches.
            mCompositeSubscription.clear();
        }
    }

    /**
     * Receives the chosen class from both the grid and the search path; on the search path it
     * fires even when the class is absent from the grade list.
     */
    public interface Callback {
        void onSelect(Class1Vo clsVo);
    }
}
