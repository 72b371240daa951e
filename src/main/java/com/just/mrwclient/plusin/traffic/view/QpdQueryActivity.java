/*
 * Searches ticket agencies by county. The user picks a county from an autocomplete list, or fills
 * it with a located position, and validateCounty requires the typed text to match the picked
 * Place. queryByCounty and locateMyPosition both enqueue a Request on MainService with a
 * refresh_type (0 for the agency search, 1 for the location) and show a progress dialog.
 * handleResult switches on that same type: type 0 stores the DataTable in resultData, whose rows
 * the copy, call and SMS actions then index by list position.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.TicketPlace;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.stationsearch.PlaceAdapter;
import com.just.mrwclient.plusin.stationsearch.Place;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

public class QpdQueryActivity extends BaseActivity {
	AutoCompleteTextView countyInput;

	private Button queryButton, locateButton;
	private ListView resultList;

	protected ProgressDialog progressDialog;

	/**
	 * Expected to hold the county picked from the autocomplete list. validateCounty compares it
	 * with the typed text, and queryByCounty reads its city code from it.
	 */
	Place selectedCounty;
	/**
	 * Set only by a type-0 result, so the row-indexed actions are only usable after a search has
	 * returned.
	 */
	private DataTable resultData;

	/**
	 * Builds "name;电话号码：phone;具体地址：address" from the row at pos and puts it on the clipboard
	 * through the android.text ClipboardManager API.
	 */
	void copyAgencyInfo(int pos) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder
				.append(resultData.getRow(pos).getValue("agency_name"))
				.append(";电话号码：")
				.append(resultData.getRow(pos).getValue("phone_num"))
				.append(";具体地址：")
				.append(resultData.getRow(pos).getValue("agency_address"));

		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(stringBuilder.toString());
		Toast.makeText(this, "代售点信息已复制到剪粘板", Toast.LENGTH_SHORT).show();
	}

	private void showResults(DataTable data) {
		// Three cases: no rows shows a message naming the typed county; a single column is treated
		// as an error row and its "errmsg" is shown; otherwise the rows fill the list.
		if (data.getRowCount() > 0) {
			if (data.getColumnCount() > 1) {
				resultList.setVisibility(View.VISIBLE);
				AgencyListAdapter adapter = new AgencyListAdapter(this, this,
						R.layout.listitem_ticket_place, data);
				resultList.setAdapter(adapter);
			} else {
				Navigator.getInstance(this).showMessage(
						data.getRow(0).getValue("errmsg"));
			}
		} else {
			Navigator.getInstance(this).showMessage(
					"没有与【" + countyInput.getText().toString()
							+ "】相关的代售点。");
		}
	}

	void queryByCounty(String county) {
		// The old list is hidden first, so a failed or empty search leaves no stale results
		// showing.
		resultList.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		// 提交请求所在的活动，在请求完成之后从哪返回？
		params.put("which_activity", this);
		// 刷新类型：回调时用于区分请求
		params.put("refresh_type", 0);

		// 设置参数
		TicketPlace data = new TicketPlace();
		data.setLoginId("88888888");
		data.setDate(AppConfig.currentDate);
		data.setCounty(county);
		data.setBureauCode("Q");
		// selectedCounty must be non-null here, which validateCounty enforces before a search.
		data.setCityCode(selectedCounty.getCity());

		// 设置查询参数
		params.put("tpData", data);
		Request request = new Request(25, params);

		// The dialog is stored before the request is enqueued so that handleResult can dismiss it.
		progressDialog = Navigator.getInstance(this).showProgressDialog(
				getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg));
		progressDialog.show();
		MainService.enqueueRequest(request);
	}

	final void callAgency(int pos) {
		// ACTION_CALL dials at once, without the dialer confirmation, using the phone_num of the
		// row at pos.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + resultData.getRow(pos).getValue("phone_num")));
		startActivity(intent);
	}

	/**
	 * Sends the same text that copyAgencyInfo builds as the SMS body. The "smsto:" URI has no
	 * recipient, so the user chooses one in the messaging app.
	 */
	final void smsAgency(int pos) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder
				.append(resultData.getRow(pos).getValue("agency_name"))
				.append(";电话号码：")
				.append(resultData.getRow(pos).getValue("phone_num"))
				.append(";具体地址：")
				.append(resultData.getRow(pos).getValue("agency_address"));

		Uri smsUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
		sendIntent
				.putExtra("sms_body", stringBuilder.toString());
		startActivity(sendIntent);
	}

	private void bindListeners() {
		queryButton.setOnClickListener(new QpdQuerySearchListener(this));
		locateButton.setOnClickListener(new QpdQueryRefreshListener(this));
		resultList.setOnItemClickListener(new QpdQueryItemMenuListener(this));
	}

	@Override
	public void handleResult(Object... args) {
		// Both request types share this one progressDialog field, so overlapping requests would
		// leave the first dialog's reference overwritten.
		progressDialog.dismiss();
		int errorFlag = (Integer) args[0];
		if (errorFlag == 0) {
			switch ((Integer) args[1]) {
			case 0:
				resultData = (DataTable) args[2];
				showResults(resultData);
				break;
			case 1:
				// A null payload means the position could not be resolved. Setting the text does
				// not change selectedCounty.
				if (args[2] != null) {
					String temp = (String) args[2];
					countyInput.setText(temp);
				} else {
					Toast.makeText(this, "暂时无法定位我的位置", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		} else {
			Navigator.getInstance(this).showMessage((String) args[2]);
		}
	}

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.layout_qpd_cx);
		countyInput = (AutoCompleteTextView) findViewById(R.id.county);
		queryButton = (Button) findViewById(R.id.query);
		locateButton = (Button) findViewById(R.id.myLoc);
		resultList = (ListView) findViewById(R.id.searchResultList);

		// 设置自动完成
		countyInput.setThreshold(1);
		PlaceAdapter adapter = new PlaceAdapter(this,
				R.layout.listitem_place_list, R.id.countyName);

		countyInput.setAdapter(adapter);

		// The click listener gets the adapter so it can map a chosen item back to a Place.
		countyInput.setOnItemClickListener(new QpdQueryItemClickListener(this,
				adapter));
	}

	protected void locateMyPosition() {
		// 给请求携带的数据
		Map<String, Object> params = new HashMap<String, Object>();
		// 提交请求所在的活动，在请求完成之后从哪返回？
		params.put("which_activity", this);
		// 刷新类型：回调时用于区分请求
		params.put("refresh_type", 1);

		// 设置查询参数
		Request request = new Request(33, params);

		progressDialog = Navigator.getInstance(this).showProgressDialog(
				getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg_myloc));
		progressDialog.show();
		MainService.enqueueRequest(request);
	}

	protected boolean validateCounty() {
		boolean formvalid = false;
		if ("".equals(countyInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入县区。", Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(countyInput);
		} else if ((selectedCounty == null
				|| !selectedCounty.getCounty().trim()
						.equals(countyInput.getText().toString().trim()))) {
			Toast.makeText(this, "请从列表选择正确的县区。", Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(countyInput);
		} else {
			formvalid = true;
		}
		return formvalid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listeners use queryButton, locateButton and resultList, which initContent assigns,
		// so it must have run before this point.
		bindListeners();
	}
}
