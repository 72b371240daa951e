package com.just.mrwclient.plusin.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

public class FileLogger {
    private static FileLogger instance = new FileLogger();
    private static Logger logger = Logger.getLogger("Default");
    /**
     * fileHandler and formatter have no initializer, so the values the constructor sets while
     * building instance are kept; fileHandler stays null if opening the file failed.
     */
    private static FileHandler fileHandler;
    private static LogFormatter formatter;
    private FileLogger() {
        logger = Logger.getLogger("Default");
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            File dir = new File(path + "/MRWCLIENT_PLUS/logs");
            if (!dir.exists())
                dir.mkdirs();
            // Each file is limited to about 1024 bytes, 5 files are kept in rotation, and new
            // records are appended to existing content.
            fileHandler = new FileHandler(path + "/MRWCLIENT_PLUS/logs/debug.log", 1024, 5, true);
            formatter = new LogFormatter();
            fileHandler.setFormatter(formatter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static FileLogger getLogger(Class clazz) {
        return getLogger(clazz.getName());
    }
    
    public static FileLogger getLogger(String name) {
        logger = Logger.getLogger(name);
        // The file handler, when it could be made, is added once for each name.
        if (fileHandler != null && !Arrays.asList(logger.getHandlers()).contains(fileHandler))
            logger.addHandler(fileHandler);
        return instance;
    }
    
    public void warn(String msg) {
        logger.warning(msg);
    }
}
