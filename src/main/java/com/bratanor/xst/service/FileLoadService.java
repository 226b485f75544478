/*
 * Runs a background service that downloads and uploads files on two worker threads, each polling a
 * shared static queue. Download tasks are maps in urlList. The download thread takes the first
 * unpaused entry, resumes it with an HTTP Range request into a file under the cache folder, and
 * removes it once it completes. Upload tasks are FileLoadInfo objects in uploadLst. The upload
 * thread posts each file as multipart form data, keeps the response text as its URL, then
 * broadcasts the outcome and updates MessageDao. onStartCommand resets the flags and starts both
 * threads. Each thread ends when its run flag clears, or when its queue is empty after
 * isServiceAlive was cleared.
 */
package com.bratanor.xst.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.bratanor.util.L;
import com.bratanor.util.StaticValue;
import com.bratanor.util.SystemInfo;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.MessageDao;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.eventbus.LoadDataEvent;
import com.bratanor.xst.file.FileLoadInfo;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.model.MSGHeader;
import com.bratanor.xst.model.MessageInfo;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FileLoadService extends Service {
    private static final String TAG = FileLoadService.class.getSimpleName();
    /**
     * Download queue. Each map must hold url, comp (bytes already written), size, name, msgId and
     * a Boolean isPaused, because downloadFileBySize and the download thread cast these values
     * without null checks.
     */
    public static List<Map<String, Object>> urlList = new ArrayList<>();
    /**
     * Upload queue, consumed from its head by the upload thread, one item per pass.
     */
    public static List<FileLoadInfo> uploadLst = new ArrayList<>();

    /**
     * When false, each worker thread exits as soon as its queue is empty. stopLoadService clears
     * it first of all.
     */
    public static boolean isServiceAlive = false;
    /**
     * Set by onStartCommand and cleared on destroy or stop; stopLoadServiceImmediately does
     * nothing unless it is true.
     */
    public static boolean isServiceRun = false;
    /**
     * Read inside the upload copy loop and the upload retry loop, so setting it abandons the
     * current upload.
     */
    public static boolean isBreak = false;

    /**
     * Set in onCreate and returned by getInstance; it is null until the service has been created.
     */
    private static FileLoadService fileLoadService = null;
    /**
     * Every download is written into this folder, and isInsideFolder checks that each target path
     * stays under it.
     */
    private String outFilePath = ConstData.CACHE_FILE_PATH;//输出保存的文件
    /**
     * Each worker thread loops while its flag is true; startDownload and startUpload also use
     * these flags to avoid starting a second thread.
     */
    private boolean isDownloadRun = false;
    private boolean isUploadRun = false;

    /**
     * Shared by all downloads, so a new download that reaches the same even percent as the
     * previous one does not post that percent again.
     */
    private int lastPercent = -1;//上一次下载进度

    public static FileLoadService getInstance() {
        return fileLoadService;
    }

    public void onCreate() {
        super.onCreate();
        fileLoadService = this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Every start resets the flags and calls both starters, but each starter only spawns a thread
     * when its flag is false, so repeated starts reuse the running workers.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isServiceAlive = true;
        isServiceRun = true;
        isBreak = false;
        startDownload();
        startUpload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clearing the flags ends both loops after their current pass. Pending downloads are dropped,
     * while uploads stay queued.
     */
    public void onDestroy() {
        isServiceRun = false;
        isDownloadRun = false;
        isUploadRun = false;
        if (urlList != null) {
            urlList.clear();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Returns true when the file was already complete or the stream ended without a pause. It
     * returns false on missing storage, low space, a path outside the folder, an exception or a
     * pause; the first two cases also mark the entry paused so the worker skips it.
     */
    private boolean downloadFileBySize(Map<String, Object> map) {
        String url = (String) map.get("url");    //获取url
        long breakSize = (Long) map.get("comp");    //当前文件已经下载的长度
        long totalSize = (Long) map.get("size");    //文件总长度

        String fileName = (String) map.get("name");//设置保存的文件名
        String msgId = (String) map.get("msgId"); // 获取msgId
        long contentLength = 0;
        boolean isDownloadSuccess = true;    //下载成功标志
        boolean isSdCardExists = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);    //判断SD卡是否存在

        HttpURLConnection con = null;
        RandomAccessFile threadFile = null;
        InputStream is = null;
        File file = null;
        URL realUrl = null;
        if (!isSdCardExists) {
            EduSunApp.getInstance().sendHandler(2);
            map.put("isPaused", true);
            return false;
        }

        long availableStorage = SystemInfo.getInstance(this).getAvailableStorage();
        // availableStorage is scaled by 1024, so it is treated as kilobytes and compared with the
        // remaining bytes plus a 1024-byte margin. Example: size 5,000,000 and comp 1,000,000 need
        // more than 4,001,024 bytes, so at least 3908 units must be available.
        if ((availableStorage * 1024) < (totalSize - breakSize + 1024)) {
            EduSunApp.getInstance().sendHandler(3);
            map.put("isPaused", true);
            return false;
        }

        file = new File(outFilePath, fileName);
        try {
            // The name comes from the task map and may contain "..". This returns false without
            // pausing, so the worker retries and pauses the entry on the third failure.
            if (!isInsideFolder(new File(outFilePath, ""), file)) {
                L.d(TAG, "invalid file name: " + fileName);
                return false;
            }
            url = url.substring(url.indexOf("http"));
            url = url.replaceAll("AA", "/");
            url = url.replaceAll("BB",":");
            realUrl = new URL(url);
            L.i(TAG, "url:::" + realUrl);
            con = (HttpURLConnection) realUrl.openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(15000);
            con.setRequestMethod("GET");
            // HTTP ranges include both ends, so comp 0 and size 1000 request "bytes=0-1000".
            con.setRequestProperty("Range", "bytes=" + breakSize + "-" + totalSize);

            // When the server honours the range, this is the length of the remaining part. It is
            // -1 when the length is unknown or larger than an int.
            contentLength = con.getContentLength();

            // A stored length equal to totalSize counts as already complete, and nothing is
            // written. getContentLength gives -1 when the server sends no length.
            if (contentLength != 0 && totalSize > 0 && breakSize == totalSize) {
                con.disconnect();
                return true;
            } else {
                // Mode "rwd" creates the file if it is missing and writes content synchronously on
                // every write, so bytes written before a crash stay on disk.
                threadFile = new RandomAccessFile(file, "rwd");
                threadFile.seek(breakSize);    //从断点处开始写文件
                // startSize + contentLength is the expected end offset used for the percent.
                // Example: start 400 and contentLength 600 give 1000, so after 100 more bytes
                // completed is 500 and the percent is 50.
                final long startSize = breakSize;
                is = con.getInputStream();
                byte[] buf = new byte[1024];
                int readLen = -1;
                while ((readLen = is.read(buf)) != -1) {
                    
                    threadFile.write(buf, 0, readLen);
                    breakSize = breakSize + readLen;
                    // A zero total length makes updateProgress divide by zero. This catch keeps
                    // that from ending the download.
                    try {
                        //更新进度
                        updateProgress(url, startSize + contentLength, breakSize,fileName,"",msgId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //检查是否需要暂停下载
                    if ((Boolean) map.get("isPaused") == true) {
                        L.d(TAG, "PauseDownload: completedSize=" + breakSize);
                        isDownloadSuccess = false;

                        map.put("comp", (long) 0);
                        break;
                    }
                }
                is.close();
                con.disconnect();
                threadFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }

            try {
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception e) {
            }

            try {
                if (threadFile != null) {
                    threadFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isDownloadSuccess;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling
     * folder such as "files2" from matching "files", and it also makes the base folder itself fail
     * the check.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 上传文件
     *
     * @param upLoadfile 上传文件路径
     * @return 上传成功的文件url
     */
    private String uploadFile(File upLoadfile, String msgId) {

        // Returns the trimmed response body, or an empty string when the file is missing, the
        // response code is not 200 or an exception occurs. startUpload treats the empty string as
        // a failed attempt.
        HttpURLConnection conn = null;
        URL url;
        // Fixed multipart delimiters. Every part line starts with "--" plus the boundary, and the
        // body ends with the boundary followed by "--".
        String BOUNDARY = "******";
        String LINE_END = "\r\n";
        String HYPHENS = "--";
        String json = "";
        long fileSize = 0;

        if (upLoadfile == null || !upLoadfile.exists()) {
            return json;
        }
        OutputStream dos = null;
        FileInputStream fis = null;
        try {
            Uri uri = Uri.parse(StaticValue.UPLOAD_PATH);
            url = new URL(StaticValue.UPLOAD_PATH);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(HYPHENS);
            stringBuffer.append(BOUNDARY);
            stringBuffer.append(LINE_END);
            // The filename sent is the file's full path, not just its name.
            stringBuffer.append("Content-Disposition:form-data;name=\"file\";filename=\"" + upLoadfile.getPath() + "\"" + LINE_END);
            stringBuffer.append("Content-Type:application/octet-stream" + LINE_END);
            stringBuffer.append(LINE_END);
            // Both the preamble and the closing boundary are turned into bytes up front, so the
            // exact body length is known before anything is sent.
            byte[] bytes = stringBuffer.toString().getBytes("UTF-8");
            // With these fixed strings the closing boundary is 2 + 2 + 6 + 2 + 2 = 14 bytes.
            byte[] closingBoundary = (LINE_END + HYPHENS + BOUNDARY + HYPHENS + LINE_END).getBytes("UTF-8");

            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            // Total body length is preamble + file + closing boundary. Example: a 120-byte
            // preamble and a 10,000-byte file give 10,134.
            conn.setRequestProperty("Content-Length", "" + (bytes.length + upLoadfile.length() + closingBoundary.length));
            // Uri.getPort returns -1 when the upload URL has no explicit port, and that value then
            // appears in the Host header.
            conn.setRequestProperty("Host", uri.getHost() + ":" + uri.getPort());
            conn.setDoOutput(true);
            // Fixed-length streaming sends the body without buffering it all in memory. The
            // declared size is cast to int.
            conn.setFixedLengthStreamingMode((int) (bytes.length + upLoadfile.length() + closingBoundary.length));
            conn.setUseCaches(false);
            dos = conn.getOutputStream();
            fis = new FileInputStream(upLoadfile);
            fileSize = upLoadfile.length();

            dos.write(bytes);

            byte[] buffer = new byte[8192];
            int count;
            long length = 0;
            // Progress is sent before each 8 KB chunk is written. Example: a 20,000-byte file
            // reports 40, then 81, then 100. An empty file reads -1 at once, so the division never
            // runs.
            while ((count = fis.read(buffer)) != -1 && !isBreak) {
                length += count;
                updateProgress((length * 100) / fileSize, msgId);
                dos.write(buffer, 0, count);
                dos.flush();
            }
            dos.write(closingBoundary);

            fis.close();
            dos.close();

            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                StringBuffer sbTxt = new StringBuffer();
                int readByte = -1;
                // Each byte becomes one char, so the response is read as single-byte characters
                // rather than decoded as UTF-8.
                while ((readByte = is.read()) != -1)
                    sbTxt.append((char) readByte);
                json = sbTxt.toString().trim();
                is.close();
                L.d(TAG, "Upload Success ResponseUrl: " + json);
            } else {
                L.d(TAG, "ErrorCode: " + conn.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }

            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception e) {
            }

            try {
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
            }
        }

        return json;
    }

    /**
     * Broadcasts "file.send.finish" with msg 3 by default. msg becomes 2 only when the URL is
     * non-empty and the rtCode of a newly created MSGHeader equals "0"; that header is not filled
     * from the upload response. A null info does nothing.
     */
    private void sendFileMsg(FileLoadInfo upLoadInfo) {

        JSONObject data = null;
        if (upLoadInfo != null) {
            MSGHeader msgHeader = new MSGHeader();
            Intent refresh = new Intent();
            refresh.setAction("file.send.finish");
            int msg = 3;
            if (!upLoadInfo.getUrl().equals("")) {
                try {
                    data = new JSONObject();
                    data.put("url", upLoadInfo.getUrl());
                    data.put("name", upLoadInfo.getFile().getName());
                    data.put("size", upLoadInfo.getFile().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String rtCode = msgHeader.getRtCode();
                if (rtCode.equals("0")) {
                    msg = 2;
                }

            }
            refresh.putExtra("msg", msg);
            refresh.putExtra("msgId", upLoadInfo.getMsgId());
            refresh.putExtra("retMsh", msgHeader);
            sendBroadcast(refresh);

            // Stores the outcome. Success gets sendSuccess 0 and JSON content with url, name, size
            // and the absolute path; anything else gets sendSuccess 1.
            MessageInfo info = new MessageInfo();
            info.setMsgId(upLoadInfo.getMsgId());
            if (msg == 2) {
                info.setSendSuccess(0);
                if (data != null) {
                    try {
                        data.put("path", upLoadInfo.getFile().getAbsolutePath());
                        info.setContent(data.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                info.setSendSuccess(1);
            }
            MessageDao.getInstance().updateProg(info);
        }

    }

    /**
     * 更新进度
     */
    private void updateProgress(String url, long contentLength, long completedSize,String name,String path,String msgId) {

        // Integer percent. Events go out only for nonzero even values that differ from
        // lastPercent. Example: with 1000 total, 510 done gives 51 and is skipped, while 520 gives
        // 52 and is posted. At 100 or more, a completion event follows the progress event.
        int percent = (int) (completedSize * 100l / contentLength);
        if (percent != 0 && percent % 2 == 0) {
            if( lastPercent != percent) {
                lastPercent = percent;
                EventBus.getDefault().post(new LoadDataEvent(1, msgId, percent));
                if (percent >= 100) {
                    EventBus.getDefault().post(new LoadDataEvent(2, msgId, percent));
                }
            }
        }

    }



    /**
     * Works out the percent from the file's current length, which must be nonzero. It then
     * broadcasts that percent and stores it in timeSpan with sendSuccess 2.
     */
    private void updateProgress(File file, long completedSize, String msgId) {

        long length = (completedSize * 100l / file.length());

        Intent refresh = new Intent();
        refresh.setAction("file.upload.prg");
        refresh.putExtra("msgId", msgId);
        refresh.putExtra("length", length);
        sendBroadcast(refresh);

        MessageInfo info = new MessageInfo();
        info.setMsgId(msgId);
        info.setTimeSpan((int) length);
        info.setSendSuccess(2);
        MessageDao.getInstance().updateProg(info);
    }

    /**
     * Same as the overload above, but takes a percent that has already been worked out; uploadFile
     * calls it once per chunk.
     */
    private void updateProgress(long pos, String msgId) {

        Intent refresh = new Intent();
        refresh.setAction("file.upload.prg");
        refresh.putExtra("msgId", msgId);
        refresh.putExtra("length", pos);
        sendBroadcast(refresh);

        MessageInfo info = new MessageInfo();
        info.setMsgId(msgId);
        info.setTimeSpan((int) pos);
        info.setSendSuccess(2);
        MessageDao.getInstance().updateProg(info);
    }

    /**
     * 根据文件名获取文件保存路径
     */
    private String getSavePath(String fileName) {
        // Chooses a cache folder from the extension, ignoring case, and falls back to
        // CACHE_OTHER_PATH. The extension is the text after the last dot; with no dot, lastIndexOf
        // gives -1, so the whole name is used. Examples: "report.PDF" goes to the file folder,
        // "song.m4a" to the voice folder, "notes" to the other folder.
        String path = ConstData.CACHE_OTHER_PATH;
        if (fileName != null && !fileName.equals("")) {
            String fType = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (fType.equalsIgnoreCase("txt") || fType.equalsIgnoreCase("doc")
                    || fType.equalsIgnoreCase("xls")
                    || fType.equalsIgnoreCase("xlsx")
                    || fType.equalsIgnoreCase("pdf")
                    || fType.equalsIgnoreCase("docx")
                    || fType.equalsIgnoreCase("ppt")
                    || fType.equalsIgnoreCase("pptx")
                    || fType.equalsIgnoreCase("html")) {
                path = ConstData.CACHE_FILE_PATH;
            } else {
                if (fType.equalsIgnoreCase("jpg") || fType.equalsIgnoreCase("jpeg")
                        || fType.equalsIgnoreCase("png")
                        || fType.equalsIgnoreCase("gif")
                        || fType.equalsIgnoreCase("bmp")) {
                    path = ConstData.CACHE_IMAGE_PATH;
                } else {
                    if (fType.equalsIgnoreCase("mp3") || fType.equalsIgnoreCase("wav")
                            || fType.equalsIgnoreCase("amr")
                            || fType.equalsIgnoreCase("m4a")) {
                        path = ConstData.CACHE_VOICE_PATH;
                    } else {
                        if (fType.equalsIgnoreCase("mp4")
                                || fType.equalsIgnoreCase("rm")
                                || fType.equalsIgnoreCase("avi")
                                || fType.equalsIgnoreCase("rmvb")
                                || fType.equalsIgnoreCase("mov")
                                || fType.equalsIgnoreCase("flv")) {
                            path = ConstData.CACHE_VIDEO_PATH;
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * containsValue checks every value in the map, so any entry whose url, name or other value
     * equals msgId is also paused. An active download sees the flag at its next chunk, and the
     * worker skips paused entries.
     */
    public void pauseDownLoad(String msgId) {
        if (urlList != null && urlList.size() > 0) {
            synchronized (urlList) {
                for (Map<String, Object> map : urlList) {
                    if (map.containsValue(msgId)) {
                        map.put("isPaused", true);
                        L.d(TAG, "--pause---download---");
                    }
                }
            }
        }
    }

    /**
     * Clears the pause on matching entries, including entries the worker paused after three
     * failures, so the next pass picks them up again.
     */
    public void restartDownload(String msgId) {
        if (urlList != null && urlList.size() > 0) {
            synchronized (urlList) {
                for (Map<String, Object> map : urlList) {
                    if (map.containsValue(msgId)) {
                        map.put("isPaused", false);
                        L.d(TAG, "--restart---download---");
                    }
                }
            }
        }
    }

    /**
     * 停止下载服务
     */
    public void stopLoadService() {
        // Cleared before the checks, so even when a queue still has work, each worker exits once
        // its queue is empty and calls back here to stop the service.
        isServiceAlive = false;
        if (urlList != null && urlList.size() > 0) {
            return;
        }

        if (uploadLst != null && uploadLst.size() > 0) {
            return;
        }

        isDownloadRun = false;
        isUploadRun = false;
        stopSelf();
        isServiceRun = false;
    }

    /**
     * Also sets isBreak, so a running upload stops copying and retrying. A running download goes
     * on until its stream ends or it is paused; only then does its loop see the cleared flag.
     */
    public void stopLoadServiceImmediately() {
        if (isServiceRun) {
            isServiceAlive = false;
            isDownloadRun = false;
            isUploadRun = false;
            isBreak = true;
            stopSelf();
            isServiceRun = false;
            L.d(TAG, "--stop--service--immediately---");
        }
    }

    /**
     * 开始下载线程
     */
    public void startDownload() {
        // The flag is set before the thread starts, so a second call made meanwhile does not start
        // another thread.
        if (!isDownloadRun) {
            isDownloadRun = true;
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Map<String, Object> map = null;
                    int retryTimes = 0;
                    while (isDownloadRun) {
                        if (urlList != null && urlList.size() > 0) {
                            try {
                                // Scans from the head for the first unpaused entry. Example: for
                                // [paused, paused, active] this gives index 2. If every entry is
                                // paused, the scan stops at the size with map on the last entry,
                                // and the thread sleeps for two seconds.
                                int index = 0;
                                map = urlList.get(index);
                                while ((Boolean) map.get("isPaused") == true) {
                                    index++;
                                    if (index == urlList.size()) {
                                        break;
                                    }
                                    map = urlList.get(index);
                                }
                                if ((Boolean) map.get("isPaused") == true) {
                                    Thread.sleep(2 * 1000);//休眠2秒
                                    continue;
                                }

                                //下载成功,删除当前url任务
                                if (downloadFileBySize(map)) {
                                    // A completed entry is removed by position while holding the
                                    // same lock that pause and restart use.
                                    synchronized (urlList) {
                                        urlList.remove(index);
                                    }
                                } else {//下载失败
                                    // retryTimes is shared across entries. Failures one and two
                                    // wait two seconds and try again; failure three pauses the
                                    // entry, posts an event with the code 3 and resets the count.
                                    retryTimes++;
                                    if (retryTimes <= 2) {
                                        Thread.sleep(2 * 1000);
                                    } else {//进入等待状态,等待人为再次下载
                                        retryTimes = 0;
                                        map.put("isPaused", true);
                                        EventBus.getDefault().post(new LoadDataEvent(3, (String)map.get("msgId"), 0));
                                        Thread.sleep(2 * 1000);
                                    }
                                }
                            } catch (Exception e) {
                                // An exception, such as a missing map key, pauses the current
                                // entry and posts the same code-3 event as repeated failure.
                                e.printStackTrace();
                                map.put("isPaused", true);
                                EventBus.getDefault().post(new LoadDataEvent(3, (String)map.get("msgId"), 0));
                            }

                            L.d(TAG, "startDownload:" + isServiceAlive);
                        } else {
                            // With the queue empty and the service no longer alive, this thread
                            // ends. The stop request is made only if the upload thread has already
                            // ended, so whichever thread finishes last stops the service.
                            if (!isServiceAlive) {
                                isDownloadRun = false;
                                if (!isUploadRun) {
                                    stopLoadService();
                                }
                            }
                        }
                        map = null;
                    }
                }
            }).start();
        }
    }

    /**
     * 开始上传线程
     */
    public void startUpload() {
        if (!isUploadRun) {
            isUploadRun = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isUploadRun) {
                        if (uploadLst != null && uploadLst.size() > 0) {

                            File file = null;
                            FileLoadInfo info = null;
                            try {
                                // Only the head is processed; it is removed after the attempt,
                                // whether the upload succeeded or failed.
                                info = uploadLst.get(0);
                                if (info != null) {
                                    file = info.getFile();
                                }

                                // A missing file is not uploaded, but it is still removed from the
                                // queue and reported through sendFileMsg.
                                if (file != null && file.exists()) {
                                    String url = uploadFile(file, info.getMsgId());
                                    // Up to three attempts, one second apart. Trace: the first
                                    // attempt fails, so the second runs and index becomes 2; that
                                    // fails, so the third runs and index 3 ends the loop. isBreak
                                    // is checked after each retry.
                                    int index = 1;
                                    while (url.equals("")) {
                                        try {
                                            Thread.sleep(1 * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        url = uploadFile(file, info.getMsgId());
                                        index++;
                                        if (index > 2) {
                                            L.d(TAG, "Internet Error:");
                                            break;
                                        }
                                        if (isBreak) {
                                            break;
                                        }
                                    }
                                    L.d(TAG, "FileSize:" + FileUtil.getFileSize(file.length()) + " URL: " + url);
                                    info.setUrl(url);
                                }
                                uploadLst.remove(0);
                            } catch (Exception e) {
                                // On an exception the head is still dropped, and the URL is set to
                                // an empty string so that sendFileMsg reports a failure.
                                if (uploadLst.size() > 0) {
                                    uploadLst.remove(0);
                                }
                                if (info != null) {
                                    info.setUrl("");
                                }
                                e.printStackTrace();
                            }
                            // Runs for every item taken from the queue, so every upload attempt
                            // ends with one broadcast and one store update.
                            sendFileMsg(info);
                            L.d(TAG, "startUpload:" + isServiceAlive);
                        } else {
                            if (!isServiceAlive) {
                                isUploadRun = false;
                                if (!isDownloadRun) {
                                    stopLoadService();
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 停止上传线程
     */
    public void stopUpload() {
        // The upload thread ends after its current pass. An upload in progress is not interrupted.
        isUploadRun = false;

    }

    /**
     * 停止下载线程
     */
    public void stopDownload() {
        // The download thread ends after its current pass, once the running downloadFileBySize
        // returns.
        isDownloadRun = false;
    }


    /**
     * @param map 把下载完成的文件保存到共享配置文件里
     */
    private void saveDownloadedFile(Map<String, Object> map) {

        // Stores the path under the text form of its hashCode in the "chat_load_file" preferences,
        // so two paths with the same hash share one key. commit writes synchronously, and any
        // exception, such as a null path, is ignored.
        try {
            SharedPreferences shared = getSharedPreferences(
                    "chat_load_file", MODE_PRIVATE);
            String path = (String) map.get("path");
            shared.edit().putString(
                    String.valueOf(path.hashCode()),
                    path).commit();
        } catch (Exception e) {
        }
    }

    /**
     * At 100 or above, stores sendSuccess 0 with JSON content holding name, size, path and url.
     * Below 100, it writes only at multiples of 10 with sendSuccess 2. Example: 30 is stored, 35
     * is skipped.
     */
    private void updateDbPrg(String msgId, long timeSpan, String name, long size, String path, String url) {
        MessageInfo info = new MessageInfo();
        info.setMsgId(msgId);
        info.setTimeSpan((int) timeSpan);
        if (timeSpan >= 100l) {
            info.setSendSuccess(0);
            try {
                JSONObject data = new JSONObject();
                data.put("name", name);
                data.put("size", size);
                data.put("path", path);
                data.put("url", url);
                info.setContent(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //更新进度
            MessageDao.getInstance().updateProg(info);
        } else {
            long l = timeSpan % 10;
            if (l == 0) {
                //更新进度
                info.setSendSuccess(2);
                MessageDao.getInstance().updateProg(info);
            }
        }
    }
}
