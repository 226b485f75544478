/*
 * Runs one micro-lesson request chosen by the loader id and returns the server reply string from
 * GetMicroLessonDataSession. The constructor keeps the id and reads the request from the Bundle
 * under "name_key"; loadData casts it to the type that id expects. Ids not listed, and any
 * exception, give null.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.GetMicroLessonDataSession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.MicroLessonCollectRequest;
import com.bratanor.xst.model.request.MicroLessonDetailRequest;
import com.bratanor.xst.model.request.MicroLessonPayRequest;
import com.bratanor.xst.model.request.MicroLessonShareDataRequest;
import com.bratanor.xst.model.request.MicroLessonWatchAndPayRequest;

public class GetMicroLessonDetialLoader extends AbstractAsyncNetRequestTaskLoader<String> {
    BaseRequest request;
    int taskId;

    public GetMicroLessonDetialLoader(Context context, int key, Bundle args) {
        super(context);
        this.taskId = key;
        // Without args the request stays null, and the session call receives null.
        if (args != null) {
            request = args.getParcelable("name_key");
        }
    }


    @Override
    protected String loadData() throws Exception {
        GetMicroLessonDataSession session = new GetMicroLessonDataSession();
        try {
            // For example, id 34 (LOADER_MICROLESSON_COLLECT) calls collectLesson. A request of
            // another class throws ClassCastException, which the catch turns into null.
            switch (taskId) {
                case LoaderId.LOADER_MICROLESSON_DETAILS:
                    //微课详情
                    return session.getMicroLessonDetail((MicroLessonDetailRequest) request);
                case LoaderId.LOADER_MICROLESSON_SHARE:
                    //精品微课分享成功后通知后台
                    return session.shareLesson(((MicroLessonShareDataRequest) request));
                case LoaderId.LOADER_MICROLESSON_COLLECT:
                    return session.collectLesson(((MicroLessonCollectRequest) request));
                case LoaderId.LOADER_MICROLESSON_PAY:
                    return session.payLesson(((MicroLessonPayRequest) request));
                case LoaderId.LOADER_MICROLESSON_COLLECTLIST:
                    // The collect list reuses MicroLessonWatchAndPayRequest as its request type.
                    return session.getCollectLessonList(((MicroLessonWatchAndPayRequest) request));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
