/*
 * Collects a search term and hands it back to the activity that opened this screen. initViews
 * focuses the search field and handles the keyboard search action. That action, or a click on the
 * right-hand text view, calls exit, which puts the trimmed text in a result intent under
 * "name_key", sets RESULT_OK and finishes the activity. The caller only sees the result if it
 * started the activity for a result.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

public class MicroLessonSearchFragment extends BaseFragment implements View.OnClickListener {

    EditText etSearchBar;
    TextView tvRight;
    LinearLayout llSearchBar;

    public static MicroLessonSearchFragment newInstance() {
        MicroLessonSearchFragment fragment = new MicroLessonSearchFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_micro_lesson_search;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        UIHelper.adjustToolbar(llSearchBar);
        etSearchBar.requestFocus();
        etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key with blank text returns false, so the event is not consumed and
                // the field keeps its default handling; any other action, or a non-blank search,
                // is consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtil.isEmpty(etSearchBar.getText().toString().trim())) {
                        KeyboardHelper.hideImm(etSearchBar);
                        exit();
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Unlike the keyboard action, this path exits even when the field is blank, returning
            // an empty string.
            case R.id.tv_right:
                exit();
                break;
        }
    }

    private void exit() {
        Intent intent = new Intent();
        intent.putExtra("name_key", etSearchBar.getText().toString().trim());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
