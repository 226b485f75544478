/*
 * Serves announcement requests without contacting a server: both methods build their result in
 * memory and hand it to getDummyRespData, which runs it through the same observable and
 * ReqDataCallback path as real requests, so callers still receive it through DataCallback.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.model.BaseDataVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 公告助手类
 */
public class AnnouncementHelper extends BaseHttpHelper {

    /**
     * 发布的列表查询接口
     * @param callback 回调
     */
    public static Subscription getPublishedList(int page, DataCallback<List<AnnouncementInfoVo>> callback) {
        // Builds 20 announcements with ids "0" through "19"; only the item at index 2 receives an
        // image list, and all others pass null.
        List<AnnouncementInfoVo> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            List<String> imageUrls = null;
            if(i == 2) {
                imageUrls = new ArrayList<>(3);
                imageUrls.add("http://img.example/a/1.png");
                imageUrls.add("http://img.example/a/2.png");
                imageUrls.add("http://img.example/a/3.png");
                imageUrls.add("http://img.example/a/2.png");
            }
            list.add(new AnnouncementInfoVo(i + "", "内容" +i, "发布人" +i, "发布人" + i, "http://img.example/b/avatar.jpg", "语文", 0,  imageUrls, null, "2020-3-9 17:13:00"));
        }
        return getDummyRespData(list, new ReqDataCallback<>(callback));
    }

    /**
     * 发布公告
     * @param vo 公告信息
     * @param callback 回调
     */
    public static Subscription publish(AnnouncementInfoVo vo, List<FileInfo> imageFiles, DataCallback<BaseDataVo> callback) {
        // Delivers a BaseDataVo constructed with 1 through the in-memory path, and no HTTP request
        // is made.
        return getDummyRespData(new BaseDataVo(1), new ReqDataCallback<>(callback));
    }
}
