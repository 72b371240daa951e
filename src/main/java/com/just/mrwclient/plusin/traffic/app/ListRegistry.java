/*
 * Holds three raw-typed static ArrayLists; only sharedList is public and reachable from other
 * classes.
 */
package com.just.mrwclient.plusin.traffic.app;

import java.util.ArrayList;
import java.util.List;

public class ListRegistry {
    public static List sharedList = new ArrayList();
    
    @SuppressWarnings("unused")
    private static List privateList = new ArrayList();
    private static List backupList = new ArrayList();
}
