package com.bratanor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.bratanor.xst.data.ConstData;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VideoOperateThread {

    /**
     * Created eagerly as the single instance. Every setter writes to it and returns it, so
     * configuration calls can be chained.
     */
    private static VideoOperateThread mThread = new VideoOperateThread();

    private VideoOperateThread() {
    }

    public static VideoOperateThread getInsatance() {
        return mThread;
    }

    private List<String> videoList;
    private Handler mHandler;

    private Context context;
    /**
     * Set by getFinalVideoFileName just before the write, and cleared again if the write fails;
     * the runnable reads null as "no merged file".
     */
    private String finalVideoPath = null;

    /**
     * Drops only the list; the handler and context keep their earlier values.
     */
    public VideoOperateThread clearParams() {
        videoList = null;
        return mThread;
    }

    public VideoOperateThread setVideoList(List<String> videoList) {
        mThread.videoList = videoList;
        return mThread;
    }

    public VideoOperateThread setHandler(Handler handler) {
        mThread.mHandler = handler;
        return mThread;
    }

    public VideoOperateThread setContext(Context ctx) {
        mThread.context = ctx;
        return mThread;
    }

    /**
     * Builds one movie from every clip in videoList and writes it to a new timestamped file.
     * Exceptions are logged and swallowed, so callers learn of failure only through
     * finalVideoPath.
     */
    private void appendVideos() {
        try {
            List<Track> videoTracks = new LinkedList<Track>();
            List<Track> audioTracks = new LinkedList<Track>();

            long StartTime = System.currentTimeMillis(); // 获取开始时间
            Log.e("VideoMerger", "程序开始运行时间： " + StartTime + "ns");

            for (String fileName : videoList) {
                // A clip that fails to parse is skipped, so the output holds only the clips that
                // could be read.
                try {
                    Movie movie = MovieCreator.build(fileName);
                    for (Track t : movie.getTracks()) {
                        // The track handler type picks the list: "soun" goes to audio and "vide"
                        // goes to video. Other handler types are dropped.
                        if (t.getHandler().equals("soun")) {
                            audioTracks.add(t);
                        }
                        if (t.getHandler().equals("vide")) {
                            videoTracks.add(t);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            Movie mergedMovie = new Movie();
            // AppendTrack plays its tracks back to back in list order. A kind with no tracks adds
            // nothing to the movie.
            if (audioTracks.size() > 0) {
                mergedMovie.addTrack(new AppendTrack(audioTracks
                        .toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                mergedMovie.addTrack(new AppendTrack(videoTracks
                        .toArray(new Track[videoTracks.size()])));
            }

            Container out = new DefaultMp4Builder().build(mergedMovie);
            // Generating the name here also sets finalVideoPath. If opening the file then fails,
            // the path stays set, which is why the runnable also checks that the file exists.
            RandomAccessFile ram = new RandomAccessFile(
                    String.format(getFinalVideoFileName()), "rw");
            // Shows whether writeContainer finished. If it threw, the finally block removes the
            // partial file and clears the path, so the runnable stops before it deletes any
            // source.
            boolean written = false;
            try {
                FileChannel fc = ram.getChannel();
                out.writeContainer(fc);
                fc.close();
                written = true;
            } finally {
                ram.close();
                if (!written) {
                    new File(finalVideoPath).delete();
                    finalVideoPath = null;
                }
            }

            long EndTime = System.currentTimeMillis(); // 获取结束时间
            Log.e("VideoMerger", "程序运行时间： " + (EndTime - StartTime) + "ns");// 输出程序运行时间

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable mergeRunnable = new Runnable() {
        public void run() {
            // Two or more clips are merged and, once the merged file is written, the sources
            // deleted. A single clip is passed on
            // unchanged. An empty list sends no message. In both sending branches, message 4
            // carries the resulting file path.
            if (videoList.size() > 1) {
                // Cleared first, so a path left over from an earlier run cannot pass the check
                // below.
                finalVideoPath = null;
                appendVideos();
                // On failure the sources are kept, only the list is emptied, and no message is
                // sent.
                if (finalVideoPath == null || !new File(finalVideoPath).exists()) {
                    videoList.clear();
                    return;
                }
                // 合成后在此处删除原文件
                for (String path : videoList) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                File file = new File(finalVideoPath);
                while (!file.exists()) {
                }
                Message message = mHandler.obtainMessage();
                message.what = 4;
                message.obj = finalVideoPath;
                message.sendToTarget();
            } else if (videoList.size() == 1) {
                File file = new File(videoList.get(0));
                while (!file.exists()) {
                }
                Message message = mHandler.obtainMessage();
                message.what = 4;
                message.obj = videoList.get(0);
                message.sendToTarget();
            }
            // setVideoList stores the caller's list by reference, so this also empties the list
            // the caller passed in.
            videoList.clear();
        }
    };

    public Runnable getMergeRunnable() {
        return mergeRunnable;
    }

    /**
     * Names follow VID_yyyyMMdd_HHmmss.mp4 at one-second resolution, so two merges in the same
     * second would produce the same path.
     */
    private String getFinalVideoFileName() {
        // The video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        finalVideoPath = GetVideoFolder() + "/VID_" + timeStamp + ".mp4";
        return finalVideoPath;
    }
    /**
     * Creates any missing directories first so the output file can be opened inside the folder.
     */
    public static String GetVideoFolder() {
        String localPath = ConstData.CACHE_LESSON_VIDEO_PATH;
        File VideoFolder = new File(localPath);
        if (!VideoFolder.exists()) {
            VideoFolder.mkdirs();
        }
        return localPath;
    }

}
