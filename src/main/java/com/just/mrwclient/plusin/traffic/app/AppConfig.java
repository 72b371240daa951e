package com.just.mrwclient.plusin.traffic.app;

import com.just.mrwclient.plusin.model.ServerBaseData;

public class AppConfig {
    public static byte[] key;

    public static boolean enabled = true;

    public static String token = "";

    public static String state = "0";

    public static String userId = null;

    public static String deviceId = null;

    public static String channel = null;

    public static String packageName = null;

    public static int launchCount = 0;
    
    public static boolean updating;
    
    public static String apkPath;
    
    public static String apkUrl ;
    
    public static int errorCount;
    
    public static int retryCount;
    
    public static long startTime;

    public static boolean loggedIn = false;

    /**
     * Null until assigned; the splash listeners read the download URLs and versions from it.
     */
    public static ServerBaseData session = null;

    public static String[] permissions = null;

    /**
     * Spends one retry and sets updating; callers check retryCount themselves, since this does not
     * stop at zero.
     */
    public static void consumeRetry() {
        retryCount--;
        updating = true;
    }
}
