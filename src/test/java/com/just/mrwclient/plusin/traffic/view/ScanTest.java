/*
 * Builds a ticket-shaped code string, draws it as a QR code into a camera preview frame and feeds
 * it through the real scan path. That path runs personal center, scan tab, scan button, capture
 * screen, result back to the scan tab. The tests then check the fields shown or the rejection
 * toast. The capture screen's camera is reached by reflection, and its surface callbacks are fired
 * by hand, because Robolectric has no real camera.
 */
package com.just.mrwclient.plusin.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.just.mrwclient.plusin.Host;
import com.just.mrwclient.plusin.traffic.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 41: scanning a paper ticket's code in the personal center. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A ticket code: ticket number, ID number, passenger name (GBK, NUL-padded) and time. */
    static String ticketCode(String idFirst17, String name) throws Exception {
        // Layout: "49123456", then '7' up to 69 characters, then 17 ID digits and '0' (87
        // characters), then the name as five 10-digit numbers (137), then "0815999" (144).
        StringBuilder sb = new StringBuilder("49123456");
        while (sb.length() < 69) sb.append('7');
        // The test expecting 440106199001011235 shows that the last ID digit displayed comes from
        // the screen, not from this '0'.
        sb.append(idFirst17).append('0');
        // copyOf pads with zero bytes up to 20, or cuts a longer name.
        byte[] gbk = Arrays.copyOf(name.getBytes("GBK"), 20);
        for (int b = 0; b < 20; b += 4) {
            // Packs four bytes little-endian into an unsigned 32-bit value; & 0xffL keeps each
            // byte non-negative, e.g. bytes 1, 0, 0, 0 give 1.
            long v = (gbk[b] & 0xffL) | (gbk[b + 1] & 0xffL) << 8 | (gbk[b + 2] & 0xffL) << 16 | (gbk[b + 3] & 0xffL) << 24;
            // %010d gives a fixed 10-digit field, enough for the largest value 4294967295, so
            // "0000000001" for the example above.
            sb.append(String.format("%010d", v));
        }
        return sb.append("0815999").toString();
    }

    /** A camera preview frame (Y plane, then chroma) holding the text as a QR code. */
    static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 220, 220);
        // A YUV 4:2:0 frame is width × height bytes of Y plus half as many of chroma; 128 is
        // neutral chroma.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The code is drawn in the top-left corner, dark modules as 0 and everything else,
                // including pixels outside the matrix, as 255.
                boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /** Scans with the camera screen that the scan button starts, as the device would deliver the frame. */
    static TicketScanActivity scan(String text) throws Exception {
        PersonalCenterActivity center = PersonalCenterTest.personalCenter();
        ((RadioButton) center.findViewById(R.id.scan_ticket)).setChecked(true);
        TicketScanActivity scan = Host.tab(center);
        scan.findViewById(R.id.scan_ticket).performClick();
        // The scan button starts the capture screen for a result; that intent is reused to build
        // it and to deliver the result.
        Intent asked = shadowOf(scan).getNextStartedActivityForResult().intent;
        // ShadowMediaPlayer must be told about the beep resource (200 ms long, no preparation
        // delay), or it does not know that data source when the beep is loaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(scan, android.net.Uri.parse("android.resource://" + scan.getPackageName() + "/" + R.raw.beep)),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, asked).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Fires surfaceCreated on every registered callback, as a device would, so the capture
        // screen opens its camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(holder);
        // Reads the private field named camera; renaming it in CaptureActivity breaks this test.
        java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is sized to the camera's preview size, so the decoder reads it as a real
        // preview frame.
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        Host.waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Hands the capture result to the scan tab with the original request intent.
        shadowOf(scan).receiveResult(asked, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return scan;
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketCodeShowsNumberTimeIdAndName() throws Exception {
        TicketScanActivity scan = scan(ticketCode("44010619900101123", "张三"));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scan_result).getVisibility());
        assertEquals("X123456", shown(scan, R.id.ticket_no));
        assertEquals("08:15", shown(scan, R.id.train_time));
        assertEquals("440106199001011235", shown(scan, R.id.idcard));
        assertEquals("张三", shown(scan, R.id.username));
    }

    @Test
    public void blankIdNumberIsLeftEmpty() throws Exception {
        // An all-zero ID number is shown as empty text, while the name is still decoded.
        TicketScanActivity scan = scan(ticketCode("00000000000000000", "李四"));
        assertEquals("", shown(scan, R.id.idcard));
        assertEquals("李四", shown(scan, R.id.username));
    }

    @Test
    public void otherCodeIsNotATicket() throws Exception {
        TicketScanActivity scan = scan("http://example.org/not-a-ticket");
        // A QR code that is not a ticket keeps the result panel hidden and only shows the toast.
        assertEquals(View.GONE, scan.findViewById(R.id.scan_result).getVisibility());
        assertEquals(scan.getString(R.string.scan_not_a_ticket), ShadowToast.getTextOfLatestToast());
    }
}
