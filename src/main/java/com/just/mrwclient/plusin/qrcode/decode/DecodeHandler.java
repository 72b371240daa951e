/*
 * Runs on the decode thread's looper. It turns each DECODE message (frame bytes in obj, width in
 * arg1, height in arg2) into exactly one reply to the activity's handler. The reply is
 * DECODE_SUCCEEDED with the result and a thumbnail, or DECODE_FAILED when nothing is found. QUIT
 * stops this looper, which ends the thread. One MultiFormatReader, set up with the given hints, is
 * reused for every frame.
 */
package com.just.mrwclient.plusin.qrcode.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.just.mrwclient.plusin.traffic.view.CaptureActivity;

import java.util.Hashtable;

/**
 * Decodes preview frames on the decode thread and reports back to the capture screen's handler.
 */
final class DecodeHandler extends Handler {

    static final int DECODE = 1;
    static final int QUIT = 2;

    private final CaptureActivity activity;
    private final MultiFormatReader reader;

    DecodeHandler(CaptureActivity activity, Hashtable hints) {
        this.activity = activity;
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == QUIT) {
            Looper.myLooper().quit();
        }
    }

    /** A frame in the camera's YUV preview format, its luminance first. */
    private void decode(byte[] data, int width, int height) {
        // The crop starts at 0,0 and spans the full width and height, so the whole frame is
        // searched; false means no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // not found in this frame
        } finally {
            // Reset runs whether the decode succeeded or threw, so reader state from this frame
            // never carries into the next one.
            reader.reset();
        }

        Handler handler = activity.getHandler();
        if (rawResult != null) {
            Message message = Message.obtain(handler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // The thumbnail is a reduced grey rendering of the same luminance data. It is stored
            // under barcode_bitmap, the key CaptureActivityHandler reads back.
            bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(handler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
