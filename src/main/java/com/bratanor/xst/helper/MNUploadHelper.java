/*
 * Uploads a local video file through the third-party uploader and returns its id, play URL and
 * cover URL. uploadVid registers the account credentials first. On success, the file goes to
 * folder "0" when no folder name is given; otherwise it goes to the folder found by that name, or
 * to one created for it. After the upload, the video's basic info and then its play info are
 * fetched in turn, and only then is Callback.onSuccess called. A failing step reports through
 * Callback.onError with its code as a string, and the chain goes no further.
 */
package com.bratanor.xst.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarano.sdk.uploadlibrary.callback.MWBaseInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWCreateFolderCallback;
import com.drarano.sdk.uploadlibrary.callback.MWExsistFoldersCallback;
import com.drarano.sdk.uploadlibrary.callback.MWPlayInfoCallback;
import com.drarano.sdk.uploadlibrary.callback.MWRegisterCallback;
import com.drarano.sdk.uploadlibrary.callback.MWUploadCallback;
import com.drarano.sdk.uploadlibrary.config.MWUploader;
import com.drarano.sdk.uploadlibrary.net.bean.FolderBean;
import com.drarano.sdk.uploadlibrary.net.bean.VideoBasicInfoResp;
import com.drarano.sdk.uploadlibrary.net.bean.VideoInfo;
import com.bratanor.util.L;
import com.bratanor.xst.application.EduSunApp;

import java.io.File;
import java.util.List;

public class MNUploadHelper {

    private static final String TAG = MNUploadHelper.class.getSimpleName();

    /**
     * Parcelable holder of the file path and an optional target folder name; a null folderName
     * selects folder "0".
     */
    public static class FileBean implements Parcelable {
        public String path;         // 本地文件路径
        public String folderName;   // 文件夹名称

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, path then folderName, must match the read order in the Parcel
            // constructor, or the two fields swap.
            dest.writeString(this.path);
            dest.writeString(this.folderName);
        }

        public FileBean() {
        }

        protected FileBean(Parcel in) {
            this.path = in.readString();
            this.folderName = in.readString();
        }

        public static final Parcelable.Creator<FileBean> CREATOR = new Parcelable.Creator<FileBean>() {
            @Override
            public FileBean createFromParcel(Parcel source) {
                return new FileBean(source);
            }

            @Override
            public FileBean[] newArray(int size) {
                return new FileBean[size];
            }
        };
    }

    /**
     * 上传文件
     */
    public static void uploadVid(final FileBean bean, final Callback callback) {
        // Registration runs on each upload call, and the chosen path starts only from its success
        // callback, so nothing is uploaded when registration fails.
        MWUploader.getInstance().registerCallback(EduSunApp.getInstance(), "YOUR_MW_ACCOUNT", "YOUR_MW_PASSWORD", new MWRegisterCallback() {
            @Override
            public void onSuccess(int i) {
                if (bean.folderName == null) {
                    uploadMNVideo(bean, "0", callback);
                } else {
                    checkMNFolder(bean, callback);
                }
            }

            @Override
            public void onError(int i, String s) {
                L.e(TAG, "MNRegisterCallback onError" + i + " errorMsg " + s);
                callback.onError(String.valueOf(i), s);
            }
        });
    }

    /**
     * Releases the callback registered by uploadVid.
     */
    public static void unregister() {
        MWUploader.getInstance().unregisterCallback();
    }

    /**
     * 上传文件
     */
    private static void uploadMNVideo(FileBean bean, String folderId, final Callback callback) {
        L.d(TAG, "\u89c6\u9891\u672c\u5730\u8def\u5f84=" + bean.path);
        File file = new File(bean.path);
        // A missing local file fails before any upload, with an empty code string.
        if (!file.exists()) {
            callback.onError("", "\u672c\u5730\u89c6\u9891\u4e0d\u5b58\u5728\uff5e");
            return;
        }

        // Progress values from the uploader are passed straight through to onUploading; success
        // moves on to the info lookups with the returned video id.
        MWUploader.getInstance().startUploadFile(file, folderId, false, new MWUploadCallback() {
            @Override
            public void onSuccess(final String videoId) {
                getMNVideoInfo(videoId, callback);
            }

            @Override
            public void onError(int i, String s) {
                L.d(TAG, "\u4e0a\u4f20\u5931\u8d25 code=" + i + ", msg=" + s);
                callback.onError(String.valueOf(i), s);
            }

            @Override
            public void onUploading(double v) {
                callback.onUploading(v);
            }
        });
    }

    /**
     * 获取视频信息
     */
    private static void getMNVideoInfo(final String videoId, final Callback callback) {
        // Basic info is fetched only for its cover URL, which is handed on to the play-info step.
        MWUploader.getInstance().getVideoInfo(videoId, new MWBaseInfoCallback() {
            @Override
            public void onSuccess(VideoBasicInfoResp videoBasicInfoResp) {
                getMNPlayInfo(videoId, videoBasicInfoResp, callback);
            }

            @Override
            public void onError(int i, String s) {
                L.d(TAG, "\u67e5\u8be2\u89c6\u9891\u4fe1\u606f1\u5931\u8d25 code=" + i + ", msg=" + s);
                callback.onError(String.valueOf(i), s);
            }
        });
    }

    /**
     * 获取播放链接
     */
    private static void getMNPlayInfo(final String videoId, final VideoBasicInfoResp videoBasicInfoResp, final Callback callback) {
        MWUploader.getInstance().getPlayInfo(videoId, new MWPlayInfoCallback() {
            @Override
            public void onSuccess(VideoInfo info) {
                // Uses only the first play entry, so the three values delivered are the uploaded
                // id, that entry's play_url and the cover URL from the basic info.
                callback.onSuccess(videoId, info.data.dataList.get(0).play_url, videoBasicInfoResp.data.video_cover_url);
            }

            @Override
            public void onError(int i, String s) {
                L.d(TAG, "\u67e5\u8be2\u89c6\u9891\u4fe1\u606f2\u5931\u8d25 code=" + i + ", msg=" + s);
                callback.onError(String.valueOf(i), s);
            }
        });
    }

    /**
     * 检查文件夹是否存在
     */
    private static void checkMNFolder(final FileBean bean, final Callback callback) {
        MWUploader.getInstance().getExistFolders(new MWExsistFoldersCallback() {
            @Override
            public void onSuccess(List<FolderBean> folderBeanList) {
                // Matches folder_name exactly with equals, and the first match wins; a null or
                // empty list, or no match, leads to creating the folder. Example: folderName
                // "math" with existing folders "Math" and "math" uploads to the id of "math".
                if (folderBeanList != null && folderBeanList.size() > 0) {
                    for (FolderBean folderBean : folderBeanList) {
                        if (bean.folderName.equals(folderBean.folder_name)) {
                            uploadMNVideo(bean, folderBean.id, callback);
                            return;
                        }
                    }
                }
                createMNFolder(bean, callback);
            }

            @Override
            public void onError(String s, String s1) {
                L.d(TAG, "\u83b7\u53d6\u5df2\u5b58\u5728\u76ee\u5f55\u5931\u8d25 code=" + s + ", msg=" + s1);
                callback.onError(s, s1);
            }
        });
    }

    /**
     * 创建文件夹
     */
    private static void createMNFolder(final FileBean bean, final Callback callback) {
        MWUploader.getInstance().createNewFolder(bean.folderName, new MWCreateFolderCallback() {
            @Override
            public void onSuccess(String s) {
                // The string returned on creation is used as the new folder's id for the upload.
                uploadMNVideo(bean, s, callback);
            }

            @Override
            public void onError(String s, String s1) {
                L.d(TAG, "\u65b0\u5efa\u76ee\u5f55\u5931\u8d25 code=" + s + ", msg=" + s1);
                callback.onError(s, s1);
            }
        });
    }

    /**
     * Receives the final result or the first error; progress arrives through onUploading while the
     * upload step runs.
     */
    public interface Callback {
        void onSuccess(String videoId, String playUrl, String coverUr);

        void onError(String code, String msg);

        void onUploading(double progress);
    }
}
