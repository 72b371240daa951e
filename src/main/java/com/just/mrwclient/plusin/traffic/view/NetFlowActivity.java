/*
 * Shows accumulated network traffic statistics. initContent inflates the layout, finds the seven
 * text views and the clear button, then calls refreshStats, which copies the current NetUtil
 * snapshot into those views. onCreate then attaches NetFlowClickListener to the clear button.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.just.mrwclient.plusin.model.NetFlow;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.NetUtil;
import com.just.mrwclient.plusin.utils.TrainUtils;

public class NetFlowActivity extends BaseActivity {

	private TextView startTimeView;
	private TextView endTimeView;
	private TextView sendGprsView;
	private TextView sendWifiView;
	private TextView recvWifiView;
	private TextView recvGprsView;
	private TextView reqCountView;
	private Button clearButton;

	/**
	 * clearButton is assigned only in initContent, so this must run after super.onCreate has
	 * triggered initContent, as onCreate does.
	 */
	private void bindClickListeners() {
		clearButton.setOnClickListener(new NetFlowClickListener(this));
	}

	final void refreshStats() {
		NetFlow entity = NetUtil.getStats();
		// A null snapshot leaves every view showing its previous text.
		if (null != entity) {
			startTimeView.setText(entity.getStartTime());
			endTimeView.setText(entity.getEndTime());
			// The count gets a fixed unit suffix, e.g. 12 requests show as "12次"; the four traffic
			// counters below go through TrainUtils.formatFileSize instead.
			reqCountView.setText(String.valueOf(entity.getReqCount()) + "次");
			sendGprsView.setText(TrainUtils.formatFileSize(entity.getSendGprs()));
			recvGprsView.setText(TrainUtils.formatFileSize(entity.getRecvGprs()));
			sendWifiView.setText(TrainUtils.formatFileSize(entity.getSendWifi()));
			recvWifiView.setText(TrainUtils.formatFileSize(entity.getRecvWifi()));
		}
	}

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.layout_net_stat);
		startTimeView = (TextView) findViewById(R.id.startTime);
		endTimeView = (TextView) findViewById(R.id.endTime);
		sendGprsView = (TextView) findViewById(R.id.sendGprs);
		sendWifiView = (TextView) findViewById(R.id.sendWifi);
		recvWifiView = (TextView) findViewById(R.id.recvWifi);
		recvGprsView = (TextView) findViewById(R.id.recvGprs);
		reqCountView = (TextView) findViewById(R.id.reqCount);
		clearButton = (Button) findViewById(R.id.clear);
		refreshStats();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindClickListeners();
	}

}
