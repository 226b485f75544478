/*
 * Runs one micro-lesson question-and-answer request chosen by the loader id through a new
 * GetMicroLessonDataSession and returns the reply string. The request is read from the Bundle
 * under "name_key" and cast per id; ids not listed, and any exception, give null.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.GetMicroLessonDataSession;
import com.bratanor.xst.model.request.AskQuestionRequest;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.MicroLessonResponseRequest;
import com.bratanor.xst.model.request.QuestionReplayRequest;

public class GetMicroLessonQuestionAndAnswerLoader extends AbstractAsyncNetRequestTaskLoader<String> {
    BaseRequest request;
    int taskId;

    public GetMicroLessonQuestionAndAnswerLoader(Context context, int key, Bundle args) {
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
                case LoaderId.LOADER_GET_RESPONSE:
                    return session.getResponseData(((MicroLessonResponseRequest) request));
                case LoaderId.LOADER_QUESTIONREPLAY:
                    return session.questionReplay(((QuestionReplayRequest) request));
                // Id 19 shares MicroLessonResponseRequest with id 10 above but calls
                // getDetailResponse instead.
                case LoaderId.LOADER_GET_DETIAL_RESPONSE:
                    return session.getDetailResponse(((MicroLessonResponseRequest) request));
                case LoaderId.LOADER_ASKQUESTION:
                    // A request of another class throws ClassCastException here, and the catch
                    // below turns it into null.
                    return session.askQuestion(((AskQuestionRequest) request));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
