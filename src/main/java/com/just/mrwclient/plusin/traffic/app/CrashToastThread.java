/*
 * Background thread that shows the crash toast using the context stored in CrashHandler.
 */
package com.just.mrwclient.plusin.traffic.app;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }
    
    @Override
    public void run() {
        // Toast needs a Looper on the calling thread: prepare creates one, and loop keeps this
        // thread alive to show the message until the process is killed.
        Looper.prepare();
        Toast.makeText(crashHandler.context, "程序意外终止，原因已记录，系统即将退出，请联系软件开发商。", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
