/*
 * A single shared handler: setContext stores the Application context and installs the handler for
 * the whole process. AppContext.onCreate makes that call, and it must come before any crash
 * because CrashToastThread reads the stored context. On a crash, handleCrash starts the toast
 * thread and writes the trace to a file. uncaughtException then runs the shutdown steps in a fixed
 * order.
 */
package com.just.mrwclient.plusin.traffic.app;

import android.content.Context;
import android.os.Environment;

import com.just.mrwclient.plusin.traffic.service.MainService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Default handler for uncaught exceptions: shows a toast, writes a crash log,
 * waits, calls MainService.exitApp and kills the process.
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    Context context;

    private byte[] lock = new byte[0];

    private CrashHandler() {
    }

    /**
     * Creates the single instance lazily on the first call and returns the same one afterwards.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Writes to MRWCLIENT_PLUS/crashlog/ under external storage. Any failure is printed and
     * swallowed, so the shutdown sequence still runs.
     */
    private void saveCrashLog(Throwable ex) {
        String path = Environment.getExternalStorageDirectory().getPath();
        String crashPath = path + "/MRWCLIENT_PLUS" + "/crashlog/";

        try {
            File file = new File(crashPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The timestamp has second resolution, so two crashes within the same second share one
        // file; because of append mode, the second trace goes after the first.
        String time = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date(System.currentTimeMillis()));

        PrintWriter writer = null;
        try {
            File file = new File(crashPath + time + ".cra");
            if (!file.exists()) {
                file.createNewFile();
            }
            // The stream is opened in append mode, and closing the PrintWriter in finally also
            // closes it. If opening throws, writer stays null and nothing is closed.
            FileOutputStream fos = new FileOutputStream(file, true);
            writer = new PrintWriter(fos);
            writer.write(time + ":");
            ex.printStackTrace(writer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        }
    }

    /**
     * Always returns true, so uncaughtException always shuts down. A null throwable skips the
     * toast and the log but still exits.
     */
    private boolean handleCrash(Thread t, Throwable ex) {
        if (ex != null) {
            new CrashToastThread(this).start();
            ex.printStackTrace();
            saveCrashLog(ex);
        }
        return true;
    }

    public void setContext(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread,
     * java.lang.Throwable)
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (handleCrash(t, e)) {
            try {
                // The six-second pause gives the toast thread time to show its message before the
                // process ends. An interrupt only cuts the wait short.
                Thread.sleep(6000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            MainService.exitApp(this.context);
            // The kill comes after exitApp returns. System.exit(1) is reached only if the kill has
            // not already ended the process.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);

        }
    }
}
