/*
 * Supplies the user's function-permission list from fixed JSON, not from a server request.
 * createObservable picks one of two payloads based on whether the current user isPar. It then
 * passes that payload with TYPE_TOKEN to createDummyReqDataObservable, which turns it into an
 * Observable of FuncPermissionVo.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.FuncPermissionVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.List;

import rx.Observable;

public class FuncPermissionHelper extends BaseHttpHelper {
    private static final TypeToken<RespVo<List<FuncPermissionVo>>> TYPE_TOKEN = new TypeToken<RespVo<List<FuncPermissionVo>>>() {
    };

    public static Observable<List<FuncPermissionVo>> createObservable() {
        // Mock 数据
        String mockDataJson = null;
        // Users who are not isPar get an empty SUCCESS list. isPar users get three entries keyed
        // by studentId: the first lists first- and second-level modules, and the other two list
        // none.
        if (!CurrUserData.getInstance().isPar()) {
            mockDataJson = "{\"RET\":[\"0\",\"请求成功\"],\"SUCCESS\":[]}";
        } else {
            mockDataJson = "{\"RET\":[\"0\",\"请求成功\"],\"SUCCESS\":[{\"studentId\": " +
                    "\"160371\",\"firstModules\":[\"CAMPUS_STYLE\",\"COURSE_LIVE\",\"COURSE_MICRO\",\"COURSE_RECORD\",\"FAMILY_SCHOOL\",\"PARENT_MEET\",\"PERSONAL_HOME\",\"VIDEO_ATTENDANCE\"]," +
                    "\"secondModules\":[\"CREATE_GROUP\",\"FILE_SEND\",\"IMAGE_SEND\",\"MODIFY_GROUP_NAME\",\"RELEASE_DYNAMICS\",\"SWITCH_CAMERAS\",\"VOICE_SEND\",\"WATCH_LIVE\",\"WATCH_VIDEO\"]},{\"studentId\": " +
                    "\"29770\"," +
                    "            \"firstModules\": []," +
                    "            \"secondModules\": []" +
                    "        }," +
                    "        {" +
                    "            \"studentId\": \"29830\"," +
                    "            \"firstModules\": []," +
                    "            \"secondModules\": []" +
                    "        }]}";
        }
        // The same TypeToken that would parse a server reply parses the fixed JSON here.
        return createDummyReqDataObservable(mockDataJson, TYPE_TOKEN);
    }
}
