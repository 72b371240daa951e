/*
 * Process-wide settings held in mutable static fields, which other classes read and write directly
 * with no locking. Values are filled in as the app starts and talks to the server, so most of them
 * are null, zero or a default until then.
 */
package com.just.mrwclient.plusin.traffic.app;

import com.just.mrwclient.plusin.model.ServerBaseData;

public class AppConfig {
    public static byte[] key;

    public static boolean enabled = true;

    public static String areaCodes = "";

    public static String serviceState = "0";

    public static String imei = null;

    public static String imsi = null;

    public static String csVersion = null;

    public static String csVersionName = null;

    public static int deliverLimitHours = 0;
    
    /**
     * Set to true by decrementOrderCount so that readers can tell orderCount has changed.
     */
    public static boolean orderCountChanged;
    
    public static String currentDate;
    
    public static String currentDateTime ;
    
    public static int reqSeq;
    
    public static int orderCount;
    
    public static long startTime;

    public static boolean payOrderEnabled = false;

    /**
     * Stays null until it is set. It must be set before any splash download button is pressed,
     * because those listeners read its URLs and versions without a null check.
     */
    public static ServerBaseData baseData = null;

    public static String[] secQuestions = null;

    /**
     * Takes one order off the count and sets orderCountChanged; callers check orderCount
     * themselves, since this does not stop at zero.
     */
    public static void decrementOrderCount() {
        orderCount--;
        orderCountChanged = true;
    }
}
