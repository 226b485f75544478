/*
 * Lists images, videos or audio on external storage through the MediaStore content provider.
 * getImage, getVideo and getAudio each choose a URI and columns and pass them to
 * getContentProvider, which reads display name and path from columns 0 and 1 into ScannerDataVo
 * and adds a duration for video. getInstance keeps the Context from its first call for all later
 * queries.
 */
package com.bratanor.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bratanor.xst.model.ScannerDataVo;

import java.util.ArrayList;
import java.util.List;

public class MediaScannerUtils {
    Context context;
    /**
     * Media kind codes; getContentProvider checks only TYPE_VIDEO, to read the extra duration
     * column.
     */
    final int TYPE_VIDEO = 0;
    final int TYPE_PHOTO = 1;
    final int TYPE_MUSIC = 2;

    public MediaScannerUtils(Context context) {
        this.context = context;
    }

    static MediaScannerUtils mediaScannerUtils;

    /**
     * Synchronized so that concurrent first calls create one instance; contexts passed on later
     * calls are ignored.
     */
    public synchronized static MediaScannerUtils getInstance(Context context) {
        if (mediaScannerUtils == null) {
            mediaScannerUtils = new MediaScannerUtils(context);
        }
        return mediaScannerUtils;
    }

    public List<ScannerDataVo> getImage() {
        final int TYPE_PHOTO = 1;//媒体类型
        // Column order matters: getContentProvider reads the name at index 0 and the path at index
        // 1.
        String[] PROJECTION = new String[]{
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA
                //此处还可以自行添加所需信息
        };
        // The sort order is a bare column name, so rows come back ascending by display name.
        return getContentProvider(TYPE_PHOTO, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, MediaStore.Images.Media.DISPLAY_NAME);
    }

    public List<ScannerDataVo> getVideo() {
        final int TYPE_VIDEO = 0;
        final String[] PROJECTION = new String[]{
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION
        };
        return getContentProvider(TYPE_VIDEO, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, MediaStore.Video.Media.DISPLAY_NAME);
    }

    public List<ScannerDataVo> getAudio() {
        final int TYPE_MUSIC = 2;
        final String[] PROJECTION = new String[]{
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA
        };
        return getContentProvider(TYPE_MUSIC, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, MediaStore.Audio.Media.DISPLAY_NAME);
    }

    public List<ScannerDataVo> getContentProvider(int type, Uri uri, String[] PROJECTION, String sortOrder) {
        // No selection, so every row of the URI is returned; a null cursor gives null, not an
        // empty list.
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, sortOrder);
        if (cursor == null) {
            return null;

        }
        List<ScannerDataVo> data = new ArrayList<ScannerDataVo>();
        while (cursor.moveToNext()) {
            ScannerDataVo vo = new ScannerDataVo(cursor.getString(0), cursor.getString(1));
            if (type == TYPE_VIDEO) {
                // DURATION, at index 2 and in milliseconds, is read as text and converted to int
                // with ObjectUtils.convertToInt.
                vo.setVideoLength(ObjectUtils.convertToInt(cursor.getString(2), 0));
            }
            data.add(vo);
        }
        cursor.close();

        return data;
    }

}
