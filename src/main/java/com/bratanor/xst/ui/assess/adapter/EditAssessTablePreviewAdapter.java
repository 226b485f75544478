package com.bratanor.xst.ui.assess.adapter;

import android.content.Context;

import com.bratanor.xst.model.EditAssessTableDetailVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the table of an existing task: the scored aspects as in
 * CreateAssessTablePreviewAdapter, then one group holding the written (subjective) questions.
 */
public class EditAssessTablePreviewAdapter extends CreateAssessTablePreviewAdapter {

    public EditAssessTablePreviewAdapter(Context context, EditAssessTableDetailVo tableDetailVo) {
        super(context, tableDetailVo == null ? null : tableDetailVo.mAssessTable);
        if (tableDetailVo != null && tableDetailVo.mAspectList != null && !tableDetailVo.mAspectList.isEmpty()) {
            List<String> questions = new ArrayList<>();
            for (EditAssessTableDetailVo.AspectVo aspect : tableDetailVo.mAspectList) {
                questions.add(aspect.mDesc);
            }
            addGroup("主观评价", questions);
        }
    }
}
