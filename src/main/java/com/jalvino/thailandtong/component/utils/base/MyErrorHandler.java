/*
 * A single shared handler is chained in front of whatever default handler existed before it. init
 * must run first: it stores the context that saveCrashInfo needs and installs the handler.
 * saveCrashInfo builds the report once, sends it to the log, then writes it to disk, returning the
 * file or null. It can also be called directly for a caught exception, which leaves the handler
 * chain untouched.
 */
package com.jalvino.thailandtong.component.utils.base;

import android.content.Context;
import android.os.Build;

import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Debug crash logger: once init is called, an uncaught exception is written with the device
 * details to crash/crash_yyyyMMdd_HHmmss.txt under the app's external files directory, then handed
 * to the previous handler.
 */
public class MyErrorHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyErrorHandler";
    /**
     * Created lazily by getInstance, which holds the class lock, so concurrent first calls still
     * share one instance.
     */
    private static MyErrorHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private MyErrorHandler() {
    }

    public static synchronized MyErrorHandler getInstance() {
        if (instance == null) {
            instance = new MyErrorHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context rather than the one passed in stops the singleton from
        // holding on to an activity.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init keeps the chain intact. Without this check the handler would record itself
        // as the previous handler and call itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        // When no handler was installed before, nothing runs after the report is saved.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public File saveCrashInfo(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("time=" + new Date());
        pw.println("thread=" + thread.getName());
        pw.println("brand=" + Build.BRAND + " model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT
                + " release=" + Build.VERSION.RELEASE);
        ex.printStackTrace(pw);
        pw.flush();
        XLog.e(TAG, sw.toString());
        // context is null unless init ran, so calling this before init fails here.
        File dir = new File(context.getExternalFilesDir(null), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names resolve only to the second, so two reports in the same second go to one file, and
        // the later one replaces the earlier.
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
        File file = new File(dir, name);
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(sw.toString());
        } catch (Exception e) {
            XLog.e(TAG, "save crash: " + e);
            // The report has already gone to the log above, so a failed write loses only the file.
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file;
    }
}
