/*
 * Runs the scan loop on the main thread. The constructor starts a decode thread and asks the
 * camera for a single preview frame. onPreviewFrame posts that frame, with the preview width and
 * height, to the decode thread's handler, and handleMessage takes the reply. A success sets state
 * to SUCCESS and gives the result and thumbnail to the activity. quitSynchronously ends the loop:
 * it sets DONE, asks the decode thread to quit, waits briefly for it, then drops any replies still
 * queued.
 */
package com.just.mrwclient.plusin.qrcode.decode;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.just.mrwclient.plusin.traffic.view.CaptureActivity;

/**
 * The capture screen's handler: hands preview frames to the decode thread and its answers back to
 * the screen.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback, ResultPointCallback {

    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;

    private final CaptureActivity activity;
    private final Camera camera;
    private final DecodeThread decodeThread;
    private DecodeStatus state;

    public CaptureActivityHandler(CaptureActivity activity, Camera camera) {
        this.activity = activity;
        this.camera = camera;
        decodeThread = new DecodeThread(activity, null, null, this);
        decodeThread.start();
        state = DecodeStatus.PREVIEW;
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeThread.getHandler().obtainMessage(DecodeHandler.DECODE, size.width, size.height, data).sendToTarget();
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE_SUCCEEDED) {
            state = DecodeStatus.SUCCESS;
            activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
        } else if (message.what == DECODE_FAILED && state == DecodeStatus.PREVIEW) {
            // Each one-shot callback delivers exactly one frame, so a new frame is requested only
            // after a failed decode, and only while still in PREVIEW. After SUCCESS or DONE no
            // more frames are asked for, and at most one frame is in flight at a time.
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void quitSynchronously() {
        state = DecodeStatus.DONE;
        Message.obtain(decodeThread.getHandler(), DecodeHandler.QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
