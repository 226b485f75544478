/*
 * Fetches the micro-lesson cover list or opening list by loader id and returns the reply string;
 * the request is read from the Bundle under "name_key". Ids not listed, and any exception, give
 * null.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.MicroLessonCoverAndOpeningSession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.CoverRequest;

public class MicroLessonLessonCoverAndOpeningLoader extends AbstractAsyncNetRequestTaskLoader<String> {
    BaseRequest request;
    int taskId;

    public MicroLessonLessonCoverAndOpeningLoader(Context context, int key, Bundle args) {
        super(context);
        this.taskId = key;
        if (args != null) {
            request = args.getParcelable("name_key");
        }
    }


    @Override
    protected String loadData() throws Exception {
        MicroLessonCoverAndOpeningSession session = new MicroLessonCoverAndOpeningSession();
        try {
            switch (taskId) {
                case LoaderId.LOADER_MICROLESSON_COVERLIST:
                    // Both lists come from static session methods, and id 38 needs a CoverRequest.
                    return MicroLessonCoverAndOpeningSession.getCoverList(((CoverRequest) request));
                case LoaderId.LOADER_MICROLESSON_OPENINGLIST:
                    // Id 39 takes no request, so it works with null args.
                    return MicroLessonCoverAndOpeningSession.getOpeningList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
