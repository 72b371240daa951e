/*
 * Application subclass that publishes itself in the static instance field when the process starts
 * and installs CrashHandler as the default handler for uncaught exceptions.
 */
package com.just.mrwclient.plusin.traffic.app;

import android.app.Application;

public class AppContext extends Application {

    public static AppContext instance;
    
    /**
     * Returns null until onCreate has run.
     */
    public static AppContext getInstance() {
        return instance;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.setContext(this);
        System.out.println("appContext create##");
        
    }
}
