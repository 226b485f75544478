/*
 * Installs itself as the process-wide handler for uncaught exceptions, logs each one, writes a
 * report file, then passes the exception to whichever handler was the default before. init must
 * run first: it keeps the application context needed to find the files directory and stores the
 * earlier handler. The one shared instance comes from getInstance.
 */
package com.bratanor.xst.application;

import android.content.Context;
import android.os.Build;

import com.bratanor.util.L;
import com.bratanor.util.StaticValue;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把异常写到应用私有目录下的 crash/ 中，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getSimpleName();

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from each
     * creating one.
     */
    private static CrashHandler mInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        // The application context is kept, not the caller's, so no Activity is held for the life
        // of the process.
        mContext = context.getApplicationContext();
        // Without this check a second init call would save this handler as its own predecessor,
        // and uncaughtException would then call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        L.e(TAG, "uncaughtException", ex);
        // mContext is set in init before the handler is installed, so it is never null here.
        saveCrashLog(thread, ex);
        // When there was no earlier default handler, nothing more happens after the file is
        // written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 写入 crash/crash-时间.log，返回文件；写入失败时返回 null
     */
    private File saveCrashLog(Thread thread, Throwable ex) {
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the folder is missing and cannot be created, no report is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Names have one-second resolution, so two crashes in the same second share a name and
        // FileWriter overwrites the first. Locale.US keeps the digits ASCII on any device.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        try (PrintWriter pw = new PrintWriter(new FileWriter(file))) {
            pw.println("version=" + StaticValue.VERSION_NAME + " (" + StaticValue.VERSION_CODE + ")");
            pw.println("device=" + Build.MANUFACTURER + " " + Build.MODEL + ", sdk=" + Build.VERSION.SDK_INT);
            pw.println("thread=" + thread.getName());
            // The trace, with its causes, follows the three header lines.
            ex.printStackTrace(pw);
            return file;
        } catch (Exception e) {
            L.e(TAG, "saveCrashLog", e);
            return null;
        }
    }
}
