/*
 * Finishes one given activity when a dialog is clicked (any button) or cancelled, or when run
 * directly as a Runnable; both dialog callbacks just delegate to run().
 */
package com.just.mrwclient.plusin.qrcode.decode;

import android.app.Activity;
import android.content.DialogInterface;

/** 
 * Finishes the given activity when a dialog is clicked or cancelled.
 */  
public final class FinishListener implements
        DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    private final Activity activityToFinish;  

    public FinishListener(Activity activityToFinish) {  
        this.activityToFinish = activityToFinish;  
    }  

    @Override
    public void onCancel(DialogInterface dialogInterface) {  
        run();  
    }  

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {  
        run();  
    }  

    @Override
    public void run() {  
        activityToFinish.finish();  
    }

}
