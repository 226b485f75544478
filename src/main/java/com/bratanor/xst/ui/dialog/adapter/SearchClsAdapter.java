/*
 * Feeds a BaseFilterAdapter with one group per teacher, whose children are that teacher's classes.
 * Each group title shows the teacher name followed by the subject in smaller grey text. Children
 * show class names, none is ever reported as selected and isMulti is false. notifyDataListChanged
 * rebuilds the groups from the teacher list.
 */
package com.bratanor.xst.ui.dialog.adapter;

import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.TeacherClassVo;

import java.util.List;

public class SearchClsAdapter extends BaseFilterAdapter {

    private List<TeacherClassVo> mDataList;

    public SearchClsAdapter(List<TeacherClassVo> dataList, Callback callback) {
        super(callback);
        mDataList = dataList;
        checkTch();
    }

    private void checkTch() {
        for (final TeacherClassVo tchVo : mDataList) {
            addGroupItem(new GroupItem(tchVo.getClsList()) {

                @Override
                protected CharSequence getGroupTitle() {
                    SpannableString  ss = new SpannableString(tchVo.getTchName() + "  " + tchVo.getSubjectName());
                    // For example, the name "Wang" and the subject "Math" give "Wang  Math",
                    // length 10, so both spans cover 6 to 10, the subject only.
                    int start = ss.length() - tchVo.getSubjectName().length();
                    int end = ss.length();
                    ss.setSpan(new RelativeSizeSpan(0.66667f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    return ss;
                }

                @Override
                protected CharSequence getChildTitle(int index) {
                    // Items of the class list must be Class1Vo, or the cast fails.
                    return ((Class1Vo) tchVo.getClsList().get(index)).getClsName();
                }

                @Override
                protected boolean isChildSelected(int index) {
                    return false;
                }

                @Override
                protected boolean isMulti() {
                    return false;
                }
            });
        }
    }

    @Override
    public void notifyDataListChanged() {
        // This clears the base class's mDataList, which is a different field from the teacher list
        // that this class's field of the same name hides. checkTch then adds the groups again.
        super.mDataList.clear();
        checkTch();
        super.notifyDataListChanged();
    }
}
