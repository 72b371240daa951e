/*
 * Receives a scanner result and shows the captured picture. When the decoded text is exactly 144
 * characters long, it is parsed with IdCardInfo into the result views. Any other length hides the
 * result block and shows a toast. A single decoded Bitmap is held at a time: it is recycled before
 * a new one is decoded and again in onDestroy.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.IdCardInfo;

public class TicketScanActivity extends BaseActivity {
	private final int ticketCodeLength = 144;
	

	ScrollView scrollView;
	private Bitmap captureBitmap;
	private Button scanButton;
	private ImageView previewImage;
	private TextView ticketNoView;
	private TextView trainTimeView;
	private TextView idCardView;
	private TextView usernameView;
	private LinearLayout scanResultLayout;

	// show results
	private void showScanResult(String format, String contents, String capture) {
		// The previous capture is recycled before the new file is decoded, so repeated scans do
		// not keep old bitmaps. BitmapFactory.decodeFile returns null for a path it cannot decode,
		// and setImageBitmap(null) then leaves the preview empty.
		if ((this.captureBitmap != null) && !this.captureBitmap.isRecycled()) {
			this.captureBitmap.recycle();
			System.out.println("bmCapture.recycle();");
		}

		this.captureBitmap = BitmapFactory.decodeFile(capture);
		this.previewImage.setImageBitmap(this.captureBitmap);
		System.out.println(contents.length());
		// Only a 144-character payload is treated as a ticket, so a 143- or 145-character result
		// takes the else branch.
		if (contents.length() == ticketCodeLength) { //144
			scanResultLayout.setVisibility(View.VISIBLE);
			IdCardInfo info = new IdCardInfo(contents);
			this.ticketNoView.setText(info.getName());
			this.trainTimeView.setText(info.getTime());
			this.idCardView
					.setText(info.getIdCardNumber().startsWith("00000000000000000") ? ""
							: info.getIdCardNumber());
			this.usernameView.setText(info.getAddress());

			// Posting defers the task to the view's message queue, so it runs after the result
			// views have been updated.
			scrollView.post(new ScrollAndDeleteTask(this, capture));

			System.out.println("IDCard=" + info.getIdCardNumber());
			System.out.println("name=" + info.getAddress());
		} else {
			scanResultLayout.setVisibility(View.GONE);
			Toast.makeText(this, R.string.scan_not_a_ticket, Toast.LENGTH_LONG)
					.show();
		}
	}

	private void bindScanButton() {
		this.scanButton.setOnClickListener(new ScanTicketClickListener(this));
	}

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.layout_ticket_scan);

		scanButton = (Button) findViewById(R.id.scan_ticket);
		previewImage = (ImageView) findViewById(R.id.preview_img);
		ticketNoView = (TextView) findViewById(R.id.ticket_no);
		trainTimeView = (TextView) findViewById(R.id.train_time);
		idCardView = (TextView) findViewById(R.id.idcard);
		usernameView = (TextView) findViewById(R.id.username);
		scanResultLayout = (LinearLayout) findViewById(R.id.scan_result);
		scrollView = (ScrollView) findViewById(R.id.svBar);

		scanResultLayout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 0 with RESULT_OK (-1) is handled, so a cancelled scan changes nothing.
		if ((requestCode == 0) && (resultCode == -1)) {
			String contents = intent.getStringExtra("SCAN_RESULT");
			String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
			String capturePath = intent.getStringExtra("SCAN_RESULT_PIC");
			System.out.println("format=" + format + "contents=" + contents
					+ "contents=" + capturePath);
			showScanResult(format, contents, capturePath);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindScanButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first, and the last capture is then recycled if it is still live.
		if ((this.captureBitmap != null) && !this.captureBitmap.isRecycled()) {
			this.captureBitmap.recycle();
			System.out.println("onDestroy->bmCapture.recycle();");
		}
	}
}
