/*
 * Search screen for classes. The user types a query and presses the keyboard's search action.
 * LiveHelper.searchTeacherClass then fills mDataList with TeacherClassVo groups, which
 * SearchClsAdapter shows in a 3-column grid. Tapping a class returns that Class1Vo under EXTRA_CLS
 * and finishes. The clear icon follows whether the input holds text, and cancel finishes with no
 * result.
 */
package com.bratanor.xst.activity.classlive;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.BaseFilterAdapter;
import com.bratanor.xst.ui.dialog.adapter.SearchClsAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.TeacherClassVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 该页面模板,比较通用(主要模板:顶部一个输入框,底下一个recyclerView)，可根据实际情况改动
 */
public class SearchClsActivity extends YGFrameBaseActivity implements View.OnClickListener {
    @InjectView(R.id.et_content_input)
    EditText etContentInput;
    @InjectView(R.id.tv_cancel)
    TextView tv_cancel;
    @InjectView(R.id.iv_clear)
    ImageView ivClear;
    @InjectView(R.id.rv)
    RecyclerView mRv;

    /**
     * The adapter gets this same list object. search() changes it in place and then notifies the
     * adapter, so the field must not be reassigned.
     */
    private List<TeacherClassVo> mDataList = new ArrayList<>();
    private SearchClsAdapter mAdapter;

    /**
     * Result key for the chosen Class1Vo, read by the caller in onActivityResult.
     */
    public static final String EXTRA_CLS = "ec";

    @Override
    public boolean isShowToolBar() {
        // The toolbar is hidden because the layout has its own input bar. adjustToolBar in
        // initViews positions that bar in its place.
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_search_cls;
    }

    @Override
    protected void initViews() {
        ViewGroup llSelectInput = (ViewGroup) findViewById(R.id.ll_select_input);
        UIHelper.adjustToolBar(llSelectInput);


        // initAdapter runs before initEvent, so mAdapter exists before any search can call it.
        initAdapter();

        initEvent();
    }

    private void initAdapter() {
        mAdapter = new SearchClsAdapter(mDataList, new BaseFilterAdapter.Callback() {
            @Override
            public void onChange(int groupIndex, int childIndex, boolean isSelected, boolean isAll) {
                // groupIndex picks a TeacherClassVo in mDataList and childIndex picks a class in
                // its list. For example, (1, 2) returns the third class of the second entry.
                Class1Vo cls = mDataList.get(groupIndex).getClsList().get(childIndex);
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_CLS, cls));
                finish();
            }

            // Left empty because a single tap already returns a result in onChange.
            @Override
            public void onDone(Map<Integer, List<Integer>> selectedMap) {

            }
        });

        final GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 3);
        mRv.setLayoutManager(glm);
        int space = DensityUtil.dp2px(getApplicationContext(), 15);
        mRv.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        // As in ChgClsActivity, the adapter decides each position's span out of 3 columns.
        // mAdapter is already assigned at this point.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });

        mRv.setAdapter(mAdapter);
    }

    private void initEvent() {
        etContentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the input has focus, the clear icon is shown only if there is text. It is
                // always hidden when focus leaves.
                if (hasFocus) {
                    if (StringUtil.isEmpty(etContentInput.getText().toString())) {
                        ivClear.setVisibility(View.GONE);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivClear.setVisibility(View.GONE);
                }

            }
        });

        etContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, so input of only spaces still shows the
                // clear icon. It runs whether or not the input has focus.
                if (StringUtil.isEmpty(etContentInput.getText().toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etContentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning false for a blank or space-only query lets the system's default
                    // handling run. The keyboard stays open and no request is made.
                    if (StringUtil.isEmpty(etContentInput.getText().toString().trim())) {
                        return false;
                    }

                    KeyboardHelper.hideImm(etContentInput);

                    search();
                }
                // Every other editor action is also reported as handled.
                return true;
            }
        });
        // Focusing the input at start runs the focus listener, which hides the clear icon because
        // the input is empty.
        etContentInput.requestFocus();
    }

    private void search() {
        // The same trimmed text that passed the blank check is sent as the query.
        Subscription subscription = LiveHelper
                .searchTeacherClass(etContentInput.getText().toString().trim(), new BaseHttpHelper.DataListCallback<TeacherClassVo>() {
                    @Override
                    public void onSuccessMain(List<TeacherClassVo> list) {
                        // The list is cleared before adding, so a null result leaves the grid
                        // empty rather than showing the previous results.
                        mDataList.clear();

                        if (list != null) {
                            mDataList.addAll(list);
                        }
                        mAdapter.notifyDataSet();
                    }

                    @Override
                    public void onFail(YGException e) {
                        // On failure the old results are dropped and the adapter shows the
                        // exception's message.
                        mDataList.clear();
                        mAdapter.notifyError(e.getMessage());
                    }
                });
        // The subscription goes into the base activity's list.
        addToSubscriptionList(subscription);
    }

    @Override
    @OnClick({R.id.tv_cancel, R.id.iv_clear, R.id.bt_ok, R.id.bt_Reset})
    @Optional
    public void onClick(View v) {
        // bt_ok and bt_Reset match no case, so their clicks do nothing on this screen.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged, which hides the clear icon.
                etContentInput.setText(null);
                break;
        }
    }

    /**
     * @param fragment
     * @param reqCode
     */
    public static void startForResult(Fragment fragment, int reqCode) {
        // No extras are sent; a result comes back only when a class is tapped.
        Intent intent = new Intent(fragment.getActivity(), SearchClsActivity.class);
        fragment.startActivityForResult(intent, reqCode);
    }
}
