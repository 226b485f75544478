/*
 * Loads the watch or pay history reply string through a new MicroLessonWatchAndPaySession, using
 * the request read from the Bundle under "name_key". Only id 27 (LOADER_WATCHORPAYHISTORY) is
 * handled; any other id, or an exception, gives null.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.MicroLessonWatchAndPaySession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.MicroLessonWatchAndPayRequest;

public class GetMicroLessonWatchAndPayLoader extends AbstractAsyncNetRequestTaskLoader<String> {
    BaseRequest request;
    int taskId;

    public GetMicroLessonWatchAndPayLoader(Context context, int key, Bundle args) {
        super(context);
        this.taskId = key;
        if (args != null) {
            // Without args the request stays null and is passed on as null.
            request = args.getParcelable("name_key");
        }
    }


    @Override
    protected String loadData() throws Exception {
        MicroLessonWatchAndPaySession session = new MicroLessonWatchAndPaySession();
        try {
            switch (taskId) {
                case LoaderId.LOADER_WATCHORPAYHISTORY:

                    return session.getMicroLessonWatchAndPayDataesult(((MicroLessonWatchAndPayRequest) request));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
