/*
 * Runs one micro-lesson index, room or space request chosen by the loader id through a new
 * GetMicroLessonDataSession and returns the reply string. The request comes from the Bundle under
 * "name_key" and is cast per id; ids not listed, and any exception, give null.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.GetMicroLessonDataSession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.MicroLessonDynamicDelRequest;
import com.bratanor.xst.model.request.MicroLessonIndexRequest;
import com.bratanor.xst.model.request.MicroLessonRoomListRequest;
import com.bratanor.xst.model.request.MicroLessonUnPublishRequest;
import com.bratanor.xst.model.request.MicrolessonDetialRoomTaRequest;

public class GetMicroLessonIndexLoader extends AbstractAsyncNetRequestTaskLoader<String> {
    BaseRequest request;
    int taskId;

    public GetMicroLessonIndexLoader(Context context, int key, Bundle args) {
        super(context);
        this.taskId = key;
        // Null args leave request null, and the session calls that take a request then receive
        // null.
        if (args != null) {
            request = args.getParcelable("name_key");
        }
    }


    @Override
    protected String loadData() throws Exception {
        GetMicroLessonDataSession session = new GetMicroLessonDataSession();
        try {
            switch (taskId) {
                // For example, id 13 (LOADER_MICROLESSONDELETE) casts the request to
                // MicroLessonDynamicDelRequest; a mismatched class throws ClassCastException and
                // ends in null.
                case LoaderId.LOADER_MICROLLESSON_INDEX:
                    return session.getMicroLessonData(((MicroLessonIndexRequest) request));
                case LoaderId.LOADER_MICROLESSONROOM_LIST:
                    return session.getMicroLessonRoomList((MicroLessonRoomListRequest) request);
                case LoaderId.LOADER_MICROLESSON_ROOM_TA:
                    return session.getMicrolessonRoomTA((MicrolessonDetialRoomTaRequest) request);
                case LoaderId.LOADER_MICROLESSONDELETE:
                    return session.microLessonDelete((MicroLessonDynamicDelRequest) request);
                case LoaderId.LOADER_MYSPACEBYTEACHER:
                    // This call and the class-search call ignore the request, so they work without
                    // args.
                    return session.getMySpaceByTeacher();
                case LoaderId.LOADER_MICROLESSON_UNPUBLISH:
                    return session.unPublishMicroLesson((MicroLessonUnPublishRequest) request);
                case LoaderId.LOADER_MICROLLESSON_SEARCHCLASS:
                    return session.getSearchClassConditionResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
