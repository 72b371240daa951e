/*
 * Hosts a decode Handler on its own Looper thread, so decoding runs off the caller's thread. The
 * constructor packs the hints into one table: allowed formats, an optional character set and the
 * result-point callback. run() prepares the looper, builds a DecodeHandler with that table and
 * opens a latch. getHandler() waits on that latch, so callers only get the handler after it
 * exists. Until the thread is started, getHandler() blocks.
 */
package com.just.mrwclient.plusin.qrcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.just.mrwclient.plusin.traffic.view.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/** 
 * 
 * Runs the decode handler on its own looper thread. 
 */  
final class DecodeThread extends Thread {  
  
    private final CaptureActivity activity;  
    private final Hashtable hints;  
    private Handler handler;  
    private final CountDownLatch handlerLatch;  
  
    
    
    DecodeThread(CaptureActivity activity, Vector decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {  
        this.activity = activity;  
        handlerLatch = new CountDownLatch(1);
        hints = new Hashtable(3);  
        
        
        // A null or empty list falls back to every format in DecodeFormats: the nine linear
        // formats plus QR Code and Data Matrix. A non-empty list is stored as given.
        if (decodeFormats == null || decodeFormats.isEmpty()) {  
            decodeFormats = new Vector();  
            decodeFormats.addAll(DecodeFormats.allFormats);  
            decodeFormats.addAll(DecodeFormats.qrFormats);  
            decodeFormats.addAll(DecodeFormats.dataMatrixFormats);  
        }  
        
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);  

        if (characterSet != null) {  
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);  
        }  

        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);  
          
    }  
  
    Handler getHandler() {  
        try {  
            // Waits until run() has assigned the handler; an interrupt is swallowed and the
            // field's current value is returned.
            handlerLatch.await();  
        } catch (InterruptedException ie) {  
            
        }  
        return handler;  
    }  

    @Override
    public void run() {  
        // prepare() must come before the Handler is built so it binds to this thread's looper; the
        // latch opens only after the assignment, and loop() then blocks here handling messages.
        Looper.prepare();  
        handler = new DecodeHandler(activity, hints);  
        handlerLatch.countDown();  
        Looper.loop();  
    }  
  
}
