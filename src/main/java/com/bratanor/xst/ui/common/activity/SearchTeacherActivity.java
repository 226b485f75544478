/*
 * Lets the user type a search term, query teachers through TeacherHelper and list the matches in a
 * RecyclerView. The tapped match goes back to the calling screen as an activity result. initViews
 * builds the adapter over mDataList and then wires the input listeners. A search key press on
 * non-blank text hides the keyboard and calls search, whose callback refills mDataList and tells
 * the adapter to redraw. The clear icon's visibility follows the input's text and focus, and
 * cancelling closes the screen without setting a result.
 */
package com.bratanor.xst.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.TeacherHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.SearchTeacherVo;
import com.bratanor.xst.ui.common.adapter.SearchTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchTeacherActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_TCH = "name_key";

    EditText etContentInput;
    TextView tv_cancel;
    ImageView ivClear;
    RecyclerView mRv;

    private SearchTeacherAdapter mAdapter;

    private List<SearchTeacherVo> mDataList = new ArrayList<>();

    /**
     * Opens this screen for a result with no extras; reqCode is the code the caller later sees in
     * its result callback.
     */
    public static <T> void startAty(T src, int reqCode){
        startAtyByCls(src, SearchTeacherActivity.class, null, reqCode);
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_search_cls;
    }
    @Override
    protected void initViews() {
        initAdapter();
        initEvent();
        UIHelper.adjustToolbar(findViewById(R.id.ll_select_input));
    }

    private void initAdapter() {
        // The adapter is given mDataList itself, and search refills that same list object in place
        // instead of replacing it, then notifies the adapter.
        mAdapter = new SearchTeacherAdapter(mDataList, new SearchTeacherAdapter.Callback() {
            @Override
            public void onClick(SearchTeacherVo item) {
                // A tap returns the tapped item under EXTRA_TCH with RESULT_OK and closes the
                // screen.
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_TCH, item));
                finish();
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.setAdapter(mAdapter);
    }

    private void initEvent() {
        // Shows the clear icon only while the input is focused and holds text; losing focus hides
        // it whatever the text.
        etContentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
                // Unlike the focus listener, this ignores focus: any non-empty text shows the
                // clear icon, and emptied text, including text cleared through iv_clear, hides it.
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
                // Only the search action starts a query. For that action, blank input is returned
                // as false so the event is left unconsumed; the test uses trim, so "  " counts as
                // blank. Every other action returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtil.isEmpty(etContentInput.getText().toString().trim())) {
                        return false;
                    }
                    KeyboardHelper.hideImm(etContentInput);
                    search();
                }
                return true;
            }
        });
    }

    private void search() {
        // Puts the adapter into its loading state before the request. The trimmed text is the
        // query, and the returned subscription is registered through addToSubscriptionList.
        mAdapter.notifyLoading();
        addToSubscriptionList(TeacherHelper.searchTeacher(etContentInput.getText().toString().trim(), new BaseHttpHelper.DataCallback<List<SearchTeacherVo>>() {
            @Override
            public void onSuccessMain(List<SearchTeacherVo> datas) {
                // Old results are dropped before new ones are added, and a null list from the
                // callback leaves the list empty rather than failing.
                mDataList.clear();
                if (datas != null) {
                    mDataList.addAll(datas);
                }
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException e) {
                // On failure the list is emptied and the adapter shows the exception's message in
                // its error state; it is not told that the data changed.
                mDataList.clear();
                mAdapter.notifyError(e.getMessage());
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting the text to null fires the TextWatcher above, which then hides the clear
                // icon.
                etContentInput.setText(null);
                break;
            case R.id.tv_cancel:
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED and
                // no extra.
                finish();
                break;
        }
    }
}
