/*
 * Builds the grade and subject filter popups for micro lessons from one shared layout: a title, a
 * close button that dismisses the popup, and a four-column grid list. Each builder creates its
 * adapter and stores it in a public static field so other code can reach the current one. It then
 * returns the popup without showing it, leaving that to the caller.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.popupwindow.CommonPopupWindow;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.ui.common.adapter.BaseFilterAdapter;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonSelectGradeAdapter;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonSelectSubAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课
 */
public class MicroLessonHelper extends BaseHttpHelper {

    /**
     * Replaced on every getGraPopup call, so it refers to the adapter of the most recently built
     * grade popup.
     */
    public static MicroLessonSelectGradeAdapter mMicroLessonSelectGradeAdapter;
    /**
     * Replaced on every getSubPopup call, so it holds the adapter of the latest subject popup.
     */
    public static MicroLessonSelectSubAdapter mMicroLessonSelectSubAdapter;


    public static PopupWindow getGraPopup(Activity context, int typlePage, final String title, List<MicroLessonSearchVo.GradeBean> list, BaseFilterAdapter.Callback callback) {
        // Inflates against the activity's content view to get layout parameters, without attaching
        // to it, so the view belongs only to the popup.
        final View view = LayoutInflater.from(context).inflate(R.layout.popup_micro_lesson_list, (ViewGroup) context.findViewById(android.R.id.content), false);
        final CommonPopupWindow pw = new CommonPopupWindow(view);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {// 关闭
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // Selection events reach the caller through the callback handed to the adapter; the popup
        // itself does not listen for them.
        mMicroLessonSelectGradeAdapter = new MicroLessonSelectGradeAdapter(list,false, callback);
        rvList.setLayoutManager(new GridLayoutManager(context, 4));
        // 10dp converted to pixels is used for both spacing arguments of the grid decoration.
        int spacing = UIUtils.dp2px(10);
        rvList.addItemDecoration(new RecyclerViewGridItemDecoration(spacing, spacing));
        rvList.setAdapter(mMicroLessonSelectGradeAdapter);
        return pw;
    }

    public static PopupWindow getSubPopup(Activity context, int typlePage, final String title, ArrayList<MicroLessonSearchVo.SubjectBean> list, BaseFilterAdapter.Callback callback) {
        final View view = LayoutInflater.from(context).inflate(R.layout.popup_micro_lesson_list, (ViewGroup) context.findViewById(android.R.id.content), false);
        final CommonPopupWindow pw = new CommonPopupWindow(view);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        mMicroLessonSelectSubAdapter = new MicroLessonSelectSubAdapter(list, callback);
        rvList.setLayoutManager(new GridLayoutManager(context, 4));
        int spacing = UIUtils.dp2px(10);
        rvList.addItemDecoration(new RecyclerViewGridItemDecoration(spacing, spacing));
        rvList.setAdapter(mMicroLessonSelectSubAdapter);
        return pw;
    }

}
