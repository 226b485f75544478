/*
 * Class-search screen: the user types a name and presses the keyboard's search action. The trimmed
 * text is sent to LiveHelper.searchTeacherClass, and the results refill mDataList. That list is
 * shared with SearchClsAdapter, which shows it in a three-column grid. Tapping a class puts the
 * chosen Class1Vo into the result Intent under EXTRA_CLS and closes the screen. The clear icon
 * follows the input's focus and content, and cancel closes the screen without setting a result.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.content.Intent;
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

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.TeacherClassVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;
import com.bratanor.xst.ui.dialog.adapter.SearchClsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索班级
 */
public class SearchClsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which the picked Class1Vo is placed in the RESULT_OK Intent.
     */
    public static final String EXTRA_CLS = "name_key";
    /**
     * Left package-private so the view injector can assign these four views directly.
     */
    EditText etContentInput;
    TextView tv_cancel;
    ImageView ivClear;
    RecyclerView mRv;
    private SearchClsAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so search results are cleared and added in
     * place rather than assigning a new list.
     */
    private List<TeacherClassVo> mDataList = new ArrayList<>();

    /**
     * Opens the screen with no extras; requestCode is passed through so the caller can match the
     * result carrying EXTRA_CLS.
     */
    public static <T> void startAty(T context, int requestCode) {
        startAtyByCls(context, SearchClsActivity.class, null, requestCode);
    }

    @Override
    protected void initViews() {
        UIHelper.adjustToolbar((ViewGroup) findViewById(R.id.ll_select_input));
        initAdapter();
        initEvent();
    }

    private void initAdapter() {
        // onDone is left empty, so only onChange, a single pick, produces a result.
        mAdapter = new SearchClsAdapter(mDataList, new BaseFilterAdapter.Callback() {
            @Override
            public void onDone(Map<Integer, List<Integer>> idArr) {

            }

            @Override
            public void onChange(int topPos, int pos, boolean isParentSelected, boolean isAllSelected) {
                // topPos picks the group in mDataList and pos picks the class inside that group's
                // list; topPos 1 with pos 0 gives the first class of the second group.
                Class1Vo vo = mDataList.get(topPos).getClsList().get(pos);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_CLS, vo));
                finish();
            }
        });
        // The adapter decides how many of the three spans each position takes, so some rows can
        // fill a whole line.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        mRv.setLayoutManager(manager);
        // Applies the same 15dp spacing horizontally and vertically between grid cells.
        int dp = UIUtils.dp2px(15);
        mRv.addItemDecoration(new RecyclerViewGridItemDecoration(dp, dp));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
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

                // The clear icon shows only while the field has focus and holds text.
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks the untrimmed text, so a lone space still shows the clear icon.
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
                // Returning true consumes the action; any action other than search is also
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A query that is only whitespace, such as "   ", trims to empty. It returns
                    // false without searching and leaves default handling to the system.
                    if (!StringUtil.isEmpty(etContentInput.getText().toString().trim())) {

                        //关闭虚拟键盘
                        KeyboardHelper.hideImm(etContentInput);


                        search();

                    } else {
                        return false;
                    }
                }
                return true;
            }
        });

        // Focus is requested after the listeners are set, so the focus listener runs and sets the
        // icon's first state.
        etContentInput.requestFocus();
    }

    private void search() {
        // The request is added to the activity's subscription list. A null result counts as empty
        // and clears the grid.
        addToSubscriptionList(LiveHelper.searchTeacherClass(etContentInput.getText().toString().trim(), new BaseHttpHelper.DataCallback<List<TeacherClassVo>>() {
            @Override
            public void onSuccessMain(List<TeacherClassVo> obj) {
                mDataList.clear();
                if (obj != null) {
                    mDataList.addAll(obj);
                }
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException e) {
                // On failure, earlier results are dropped and the adapter shows the exception's
                // message instead.
                mDataList.clear();
                mAdapter.notifyError(e.getMessage());
            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing the text triggers afterTextChanged, which hides the clear icon.
                etContentInput.setText(null);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_search_cls;
    }
}
