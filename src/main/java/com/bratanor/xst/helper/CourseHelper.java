/*
 * Fetches the current user's class course list and adapts the single HomePageCourseRespVo response
 * into list callbacks. onSuccessSub copies vo.getList() into a list owned by the anonymous
 * callback and forwards it. onSuccessMain forwards that same list, and failures pass straight
 * through. Each call to getCourseList builds a new callback, so lists never mix between requests.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.HomePageCourseRespVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CourseHelper extends BaseHttpHelper {
    private static final String TAG = CourseHelper.class.getSimpleName();

    /**
     * 获取用户班级课程列表
     *
     */
    public static Subscription getCourseList(final DataListCallback<HomePageCourseRespVo.ClassVo> dataListCallback) {
        DataCallback<HomePageCourseRespVo> dataCallback = new DataCallback<HomePageCourseRespVo>() {
            List<HomePageCourseRespVo.ClassVo> mList = new ArrayList<>();

            @Override
            public void onSuccessSub(HomePageCourseRespVo vo) {
                // A null response or a null list gives an empty list rather than null.
                if (vo != null && vo.getList() != null) {
                    for (HomePageCourseRespVo.ClassVo item : vo.getList()) {
                        mList.add(item);
                    }
                }
                dataListCallback.onSuccessSub(mList);
            }

            @Override
            public void onSuccessMain(HomePageCourseRespVo homePageCourseRespVo) {
                // Ignores its argument and sends the list that onSuccessSub filled, which stays
                // empty if onSuccessSub has not run.
                dataListCallback.onSuccessMain(mList);
            }

            @Override
            public void onFail(CommonException e) {
                dataListCallback.onFail(e);
            }
        };
        return getDataListFirst(null, "XST13000", HomePageCourseRespVo.class, dataCallback);
    }
}
