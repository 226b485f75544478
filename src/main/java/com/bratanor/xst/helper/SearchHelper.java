/*
 * Searches for users to add as friends. The typed input is sent to the XST0100 endpoint under the
 * key SHKEY, and the reply is parsed as a list of SearchFriendActivity.SearchUserInfo. The result
 * reaches the caller's DataCallback through ReqDataCallback.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.model.response.RespVo;
import com.bratanor.xst.ui.chat.addfriend.activity.SearchFriendActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class SearchHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<List<SearchFriendActivity.SearchUserInfo>>> TYPE_TOKEN =
        new TypeToken<RespVo<List<SearchFriendActivity.SearchUserInfo>>>() {};

    public static Subscription getDataList(String input, DataCallback<List<SearchFriendActivity.SearchUserInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        // The input is sent exactly as typed, with no trimming or length check.
        params.put("SHKEY", input);
        ReqDataCallback<List<SearchFriendActivity.SearchUserInfo>> reqDataCallback = new ReqDataCallback<>(callback);
        return getRespData("XST0100", params, null, TYPE_TOKEN, reqDataCallback);
    }
}
