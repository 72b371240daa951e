/*
 * Scanning screen. onCreate shows a full-screen SurfaceView, and once the surface exists the
 * camera is opened, previewed onto it and handed to a new CaptureActivityHandler that drives
 * decoding. handleDecode beeps, saves the thumbnail as a PNG in the cache directory, and returns
 * text, format and picture path to the caller before finishing. onPause tears down the handler
 * first and the camera second.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.just.mrwclient.plusin.qrcode.decode.CaptureActivityHandler;
import com.just.mrwclient.plusin.qrcode.decode.FinishListener;
import com.just.mrwclient.plusin.traffic.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 扫描二维码: 相机预览, 解码后返回 SCAN_RESULT, SCAN_RESULT_FORMAT, SCAN_RESULT_PIC。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private Camera camera;
	private CaptureActivityHandler handler;

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// The handler is built only after startPreview, because its constructor immediately
			// requests a preview frame.
			handler = new CaptureActivityHandler(this, camera);
		} catch (Exception e) {
			// Any failure while opening or previewing shows a prompt. Both its OK button and
			// cancelling it go to FinishListener.
			FinishListener listener = new FinishListener(this);
			new AlertDialog.Builder(this).setTitle(R.string.sys_prompt_title)
					.setMessage("无法打开相机。").setPositiveButton(R.string.ok, listener)
					.setOnCancelListener(listener).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void handleDecode(Result result, Bitmap barcode) {
		MediaPlayer beep = MediaPlayer.create(this, R.raw.beep);
		if (beep != null) {
			beep.setOnCompletionListener(new PlaybackRestartListener(this));
			beep.start();
		}
		// The millisecond time in the name gives each scan its own file. The path is returned even
		// if writing the PNG fails.
		File picture = new File(getCacheDir(), "scan_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(picture);
			barcode.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.getText())
				.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString())
				.putExtra("SCAN_RESULT_PIC", picture.getAbsolutePath()));
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Stopping the decode loop before releasing the camera means no new frame request is
			// made on a released camera.
			handler.quitSynchronously();
			handler = null;
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
