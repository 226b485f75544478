/*
 * Runs one ranking request chosen by the loader id through a new GetMicroLessonDataSession and
 * returns the reply string; the request comes from the Bundle under "name_key". Ids not listed,
 * and any exception, give null.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.GetMicroLessonDataSession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.MicroLessonRankingListRequest;

public class GetMicroLessonRankingListLoader extends AbstractAsyncNetRequestTaskLoader<String> {
    BaseRequest request;
    int taskId;

    public GetMicroLessonRankingListLoader(Context context, int key, Bundle args) {
        super(context);
        this.taskId = key;
        if (args != null) {
            request = args.getParcelable("name_key");
        }
    }


    @Override
    protected String loadData() throws Exception {
        GetMicroLessonDataSession session = new GetMicroLessonDataSession();
        try {
            switch (taskId) {
                case LoaderId.LOADER_MICROLESSONRANKING:
                    return session.getRankingList(((MicroLessonRankingListRequest) request));
                case LoaderId.LOADER_RANKING_FILTER:
                    // The filter call takes no request, so it works with null args.
                    return session.getRankingFilter();
                case LoaderId.LOADER_ASSESS_RANKING:
                    // Id 29 reuses the MicroLessonRankingListRequest of id 11 for the assessment
                    // ranking.
                    return session.getAssessRankingList((MicroLessonRankingListRequest) request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
