/*
 * Runs one homepage request chosen by the loader id through a new HomepageSession and returns the
 * reply string. The request is read from the Bundle under "name_key" and cast per id; ids not
 * listed, and any exception, give null.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.HomepageSession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.GetHomepageActivityListRequest;
import com.bratanor.xst.model.request.GetUserInfoRequest;

public class HomepageLoader extends AbstractAsyncNetRequestTaskLoader<String> {
    BaseRequest request;
    int taskId;

    public HomepageLoader(Context context, int key, Bundle args) {
        super(context);
        this.taskId = key;
        if (args != null) {
            request = args.getParcelable("name_key");
        }
    }


    @Override
    protected String loadData() throws Exception {
        HomepageSession session = new HomepageSession();
        try {
            switch (taskId) {
                case LoaderId.LOADER_HOMEPAGE_GETUSERINFO:
                    // Ids 44 and 46 both expect a GetUserInfoRequest, and id 45 expects a
                    // GetHomepageActivityListRequest.
                    return session.getHomepageUserInfo(((GetUserInfoRequest) request));
                case LoaderId.LOADER_HOMEPAGE_GETHOMEPAGEACTIVITYLIST:

                    return session.getHomepageActivityList(((GetHomepageActivityListRequest) request));
                case LoaderId.LOADER_HOMEPAGE_GETUSERMICROLESSONSPACE:
                    // A mismatched request class throws ClassCastException, and the catch below
                    // turns it into null.
                    return session.getUserMicrolessonSpace(((GetUserInfoRequest) request));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
