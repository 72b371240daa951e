/*
 * Shows the user's account points and balance. onCreate calls requestPoints, which sends the
 * account and the hash of the cached password to MainService with this activity attached.
 * handleResult dismisses the progress dialog and passes a type 0 reply to showPointInfo, which
 * lists the ID, user name, balance and credits from the first row.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.LoginCredentials;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointActivity extends BaseActivity {
	private ListView pointList;
	private final int mode = 0;
	private ProgressDialog progressDialog;

	/**
	 * A non-zero status or an empty table gives a generic busy message. A reply with more than two
	 * columns is treated as the account record; two or fewer columns go to
	 * TrainUtils.getErrorMessage instead.
	 */
	private void showPointInfo(DataTable data) {
		if (data.getStatus() != 0 || data.getRowCount() <= 0) {
			Navigator.getInstance(this).showMessage(
					getString(R.string.sys_busy));
			return;
		}

		if (data.getColumnCount() > 2) {
			List<Map<String, String>> info = new ArrayList<Map<String, String>>();
			Row row = data.getRow(0);
			Map<String, String> item = new HashMap<String, String>();
			item.put("title", "注  册  ID:");
			item.put("value", row.getValue("ID"));
			info.add(item);

			item = new HashMap<String, String>();
			item.put("title", "帐  户  名:");
			item.put("value", row.getValue("USERNAME"));
			info.add(item);
			
			item = new HashMap<String, String>();
			item.put("title", "帐户余额:");
			item.put("value", row.getValue("BALANCE"));
			info.add(item);
			
			item = new HashMap<String, String>();
			item.put("title", "帐户积分:");
			item.put("value", row.getValue("CREDITS"));
			info.add(item);

			// Each map becomes one list row: its "title" fills R.id.title and its "value" fills
			// R.id.value.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, info,
					R.layout.listitem_point_balance, new String[] { "title",
							"value" }, new int[] { R.id.title, R.id.value });
			pointList.setAdapter(simpleAdapter);
		} else {
			Navigator.getInstance(this).showMessage(TrainUtils.getErrorMessage(data));
		}
	}

	@Override
	public void handleResult(Object... params) {
		// progressDialog is created only inside requestPoints, hence the null check.
		if (null != progressDialog) {
			this.progressDialog.dismiss();
		}
		int error = (Integer) params[0];
		if (error == 0) {
			int type = (Integer) params[1];
			switch (type) {
			case 0:
				// 显示积分余额
				DataTable data = (DataTable) params[2];
				showPointInfo(data);
				break;
			}
		} else {
			Navigator.getInstance(this).showMessage((String) params[2]);
		}
	}

	@Override
	protected void initContent() {
		super.initContent();

		setContentView(R.layout.layout_point_mgr);
		pointList = (ListView) findViewById(R.id.list);
	}

	/**
	 * The dialog is created once and reused on later calls, and is shown before the request is
	 * queued. refresh_type 0 matches the only case in handleResult.
	 */
	public void requestPoints() {
		LoginCredentials bodyInfo = new LoginCredentials();
		bodyInfo.setAccount(IdentityInfo.cardId);
		bodyInfo.setPass(TrainUtils.md5Of(IdentityInfo.secInfo));
		Map<String, Object> reqData = new HashMap<String, Object>();
		reqData.put("which_activity", this);
		reqData.put("refresh_type", 0);
		reqData.put("pbData", bodyInfo);
		Request request = new Request(54, reqData);
		if (null == progressDialog) {
			progressDialog = Navigator.getInstance(this).showProgressDialog(
					getString(R.string.sys_prompt_title),
					getString(R.string.waitting_msg));
		}
		progressDialog.show();
		MainService.enqueueRequest(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestPoints();
	}
}
