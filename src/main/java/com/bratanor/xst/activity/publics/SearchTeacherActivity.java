/*
 * Lets the user type a teacher name, run a search and pick one result to return to the caller.
 * startForResult opens the screen with RequestCode.SEARCH_TCH. initViews creates the adapter over
 * mDataList and wires the input listeners. The IME search action calls search(), whose callback
 * clears and refills mDataList before notifying the adapter. Tapping a result returns the
 * SearchTeacherVo under EXTRA_TCH with RESULT_OK and finishes, while cancel finishes without
 * setting any result.
 */
package com.bratanor.xst.activity.publics;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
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

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SearchTeacherAdapter;
import com.bratanor.xst.data.RequestCode;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.TeacherHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.SearchTeacherVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SearchTeacherActivity extends YGFrameBaseActivity implements View.OnClickListener {

    /**
     * The key under which the chosen SearchTeacherVo is returned; callers read it from the result
     * intent.
     */
    public static final String EXTRA_TCH = "et";

    @InjectView(R.id.et_content_input)
    EditText etContentInput;

    @InjectView(R.id.iv_clear)
    ImageView ivClear;

    @InjectView(R.id.tv_cancel)
    TextView tv_cancel;

    @InjectView(R.id.rv)
    RecyclerView mRv;

    /**
     * Passed to the adapter when it is built. search() clears and refills this same instance and
     * never reassigns it, then notifies the adapter.
     */
    private List<SearchTeacherVo> mDataList = new ArrayList<>();
    private SearchTeacherAdapter mAdapter;

    @Override
    public boolean isShowToolBar() {
        // The layout has its own search bar, ll_select_input, so the base toolbar is turned off.
        // initViews passes that bar to UIHelper.adjustToolBar.
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_search_cls;
    }

    @Override
    protected void initViews() {
        //init adapter
        initAdapter();
        initEvent();

        UIHelper.adjustToolBar(findViewById(R.id.ll_select_input));
    }

    private void initAdapter() {
        mAdapter = new SearchTeacherAdapter(mDataList, new SearchTeacherAdapter.Callback() {
            @Override
            public void onClick(SearchTeacherVo vo) {
                // vo is stored as an intent extra, so putExtra only accepts it if SearchTeacherVo
                // is Serializable or Parcelable.
                setResult(RESULT_OK, new Intent().putExtra(SearchTeacherActivity.EXTRA_TCH, vo));
                SearchTeacherActivity.this.finish();
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.setAdapter(mAdapter);
    }

    private void initEvent() {
        etContentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field has focus, the clear icon shows only if there is text. Losing
                // focus always hides it.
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
                // Runs on every edit without checking focus, so emptying the field hides the icon
                // at once.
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
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // A blank or whitespace-only query returns false, which leaves the IME to
                        // its default handling, and no request is sent.
                        if (StringUtil.isEmpty(etContentInput.getText().toString().trim())) {
                            return false;
                        }
                        KeyboardHelper.hideImm(etContentInput);
                        search();
                        break;
                }
                // Any other action id, and a search that was started, is reported as handled.
                return true;
            }

        });

    }

    private void search() {
        // Switches the adapter to its waiting state before the request starts, and it stays there
        // until one of the callbacks notifies it again.
        mAdapter.notifyWaiting();

        // The query is trimmed first, so input such as "  Li " is searched as "Li".
        Subscription subscription = TeacherHelper.searchTeacher(etContentInput.getText().toString().trim(), new BaseHttpHelper.DataListCallback<SearchTeacherVo>() {

            @Override
            public void onSuccessMain(List<SearchTeacherVo> data) {
                mDataList.clear();
                // A null result counts as no matches: the list stays empty, but the adapter is
                // still refreshed.
                if (data != null) {
                    mDataList.addAll(data);
                }
                mAdapter.notifyDataSet();
            }

            @Override
            public void onFail(YGException e) {
                // On failure, the old results are dropped and the exception message is passed to
                // the adapter's error state.
                mDataList.clear();
                mAdapter.notifyError(e.getMessage());
            }
        });
        // Registers the request with the base activity through addToSubscriptionList.
        addToSubscriptionList(subscription);
    }

    @Override
    @OnClick({R.id.bt_ok, R.id.tv_cancel, R.id.iv_clear, R.id.bt_Reset})
    @Optional
    public void onClick(View view) {
        // bt_ok and bt_Reset are also routed here but have no case, so taps on them fall through
        // with no effect.
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting null empties the field, which fires afterTextChanged and so hides the
                // clear icon.
                etContentInput.setText(null);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Both overloads use RequestCode.SEARCH_TCH. The fragment version delivers the result to the
     * fragment's onActivityResult.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, SearchTeacherActivity.class);
        activity.startActivityForResult(intent, RequestCode.SEARCH_TCH);
    }

    public static void startForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SearchTeacherActivity.class);
        fragment.startActivityForResult(intent, RequestCode.SEARCH_TCH);
    }
}
