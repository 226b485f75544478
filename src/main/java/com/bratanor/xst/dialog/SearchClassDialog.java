/*
 * Bottom-up search sheet that combines a keyword box with a grade and subject filter grid and
 * reports the choices to a Callback. The caller passes in the StringBuilders and lists to fill.
 * When the adapter reports done, onDone clears them, refills them from the selected indexes and
 * hands the same objects to searchOk, so the caller's copies change in place. Done can come from
 * the OK button or from Enter in the keyword box. setCallback must be called before either,
 * because showOK and the close button call mCallback directly.
 */
package com.bratanor.xst.dialog;

import android.app.Activity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MicroLessonFilterAdapter;
import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;

import java.util.List;
import java.util.Map;

public class SearchClassDialog extends BottomUpDialog implements View.OnClickListener {
    @InjectView(R.id.et_content_input)
    EditText etContentInput;
    @InjectView(R.id.ll_select_input)
    LinearLayout llSelectInput;
    protected int height;
    @InjectView(R.id.ll_rootView)
    RelativeLayout llRootView;
    @InjectView(R.id.iv_clear)
    ImageView ivClear;
    @InjectView(R.id.bt_Reset)
    AppCompatButton btReset;
    @InjectView(R.id.bt_ok)
    AppCompatButton btOk;
    private MicroLessonFilterAdapter mFilterAdapter;
    @InjectView(R.id.rv_micro_lesson_filter)
    RecyclerView mRvFilter;
    /**
     * Comma-joined ids of the selected grades, each followed by a comma; grades with ids 3 and 5
     * give "3,5,". subs holds subject ids in the same form.
     */
    StringBuilder gras;
    StringBuilder subs;
    /**
     * Display names in the same order as the ids in gras; subsArr does the same for subs.
     */
    List<String> graArr;
    List<String> subsArr;
    private List<MicroLessonSearchVo.GradeBean> gradeBeans;
    private List<MicroLessonSearchVo.SubjectBean> subjectBeans;
    MicroLessonSearchVo microllessonSearchVo;

    /**
     * The gradeBeans and subjectBeans order must match the adapter's child rows, because onDone
     * looks them up by the child positions the adapter reports.
     */
    public SearchClassDialog(Activity context, List<MicroLessonSearchVo.GradeBean> gradeBeans, List<MicroLessonSearchVo.SubjectBean> subjectBeans, StringBuilder gras, StringBuilder subs, List<String> graArr, List<String> subsArr, MicroLessonSearchVo microllessonSearchVo) {
        super(context);
        this.gras = gras;
        this.subs = subs;
        this.graArr = graArr;
        this.subsArr = subsArr;
        this.gradeBeans = gradeBeans;
        this.subjectBeans = subjectBeans;
        this.microllessonSearchVo = microllessonSearchVo;
        // Outside taps do not close the sheet, so it closes through onDone or the close button.
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_search_class, null);
        ButterKnife.inject(this, view);

        // initTag must run first, because it creates mFilterAdapter, which the Enter key handler
        // from initEvent calls.
        initTag();
        initEvent();
        return view;
    }

    private void initEvent() {
        // The clear icon shows only while the box has focus and holds text; losing focus always
        // hides it.
        etContentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtil.isEmpty(etContentInput.getText().toString())) {
                        ivClear.setVisibility(View.GONE);
                    } else  {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        etContentInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every change, including setText(null) from the clear and reset buttons,
            // which hides the icon again.
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(etContentInput.getText().toString())) {
                    ivClear.setVisibility(View.GONE);
                } else  {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });

        etContentInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter acts, so one press triggers once. Returning false
                // leaves the key to the EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    KeyboardHelper.hideImm(etContentInput);
                    //修改搜索内容后进行搜索
                    search();
                }
                return false;
            }

            private void search() {
                // Only the adapter is told; showOK reads the keyword itself from the box.
                mFilterAdapter.done();
            }
        });
    }

    private void initTag() {
        // The callback ignores individual toggles in onChange and acts only on onDone with the
        // final selection.
        mFilterAdapter = new MicroLessonFilterAdapter(microllessonSearchVo, new BaseFilterAdapter.Callback() {


            @Override
            public void onChange(int groupIndex, int childIndex, boolean isSelected, boolean isAll) {
            }

            @Override
            public void onDone(Map<Integer, List<Integer>> selectedMap) {
                // Dismisses first; showOK dismisses again after notifying the caller.
                SearchClassDialog.this.dismiss();

                // Empties the caller's shared builders and lists so they hold only this selection,
                // not the results of an earlier search.
                graArr.clear();
                gras.delete(0, gras.length());
                subsArr.clear();
                subs.delete(0, subs.length());
                // Group 0 fills the grade outputs and group 1 the subject outputs; any other group
                // index is skipped.
                for (Map.Entry<Integer, List<Integer>> item : selectedMap.entrySet()) {
                    Integer groupIndex = item.getKey();
                    if (groupIndex == 0) {// 年级

                        List<Integer> selectedIndexList = item.getValue();
                        // A null index list is recorded as the fixed label 全部 with id -1, which
                        // makes gras "-1,".
                        if (selectedIndexList == null) {
                            graArr.add("全部");
                            gras.append("-1").append(",");
                        } else {
                            // Each child index selects a grade bean; indexes [0, 2] append the
                            // names and ids of beans 0 and 2, in that order.
                            for (Integer selectedIndex : selectedIndexList) {
                                graArr.add(gradeBeans.get(selectedIndex).getGraName());
                                gras.append(gradeBeans.get(selectedIndex).getGraId()).append(",");
                            }
                        }
                    } else if (groupIndex == 1) { // 科目
                        List<Integer> selectedIndexList = item.getValue();
                        // Subjects follow the same rule: a null list gives the fixed label and
                        // "-1,", otherwise each index adds one bean.
                        if (selectedIndexList == null) {
                            subsArr.add("全部");
                            subs.append("-1").append(",");
                        } else {
                            for (Integer selectedIndex : selectedIndexList) {
                                subsArr.add(subjectBeans.get(selectedIndex).getSubName());
                                subs.append(subjectBeans.get(selectedIndex).getSubId()).append(",");
                            }
                        }
                    }
                }
                showOK();
            }

        });

        // Three spans per row, with the adapter choosing each cell's width through getSpanSize, as
        // in the ranking filter.
        GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mFilterAdapter.getSpanSize(position);
            }
        });
        mRvFilter.setLayoutManager(glm);
        int space = DensityUtil.dp2px(mContext, 15);
        mRvFilter.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        mRvFilter.setAdapter(mFilterAdapter);
    }

    private Callback mCallback;

    public SearchClassDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @OnClick({R.id.bt_ok, R.id.iv_clear, R.id.iv_close, R.id.bt_Reset})
    @Optional
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                mFilterAdapter.done();
                break;
            case R.id.iv_clear:
                // Clearing the text also hides the clear icon through the text watcher.
                etContentInput.setText(null);
                break;
            case R.id.iv_close:
                // Tells the adapter to cancel, closes the sheet, and then notifies the caller
                // through its dismiss method.
                mFilterAdapter.cancel();
                dismiss();
                mCallback.dismiss();
                break;
            case R.id.bt_Reset:
                // Reset clears both the keyword and the adapter's selection but leaves the sheet
                // open.
                etContentInput.setText(null);
                mFilterAdapter.reset();
                break;
            default:
                break;

        }
    }

    private void showOK() {
        // The keyword is trimmed, so "  abc " becomes "abc" and an all-space box gives "".
        mCallback.searchOk(gras, subs, etContentInput.getText().toString().trim(), graArr, subsArr);
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * searchOk receives the same builder and list objects that were passed to the constructor, now
     * refilled.
     */
    public interface Callback {
        void searchReset();

        void searchOk(StringBuilder gras, StringBuilder subs, String keyWord, List<String> graArr, List<String> subsArr);

        void dismiss();
    }
}
