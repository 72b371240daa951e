/*
 * Lists the user's ticket orders from the past month in an expandable list and drives the cancel
 * and payment flows for the selected order. loadOrders shows a progress dialog and queues search
 * request 36. Answers come back through handleResult, which dispatches on the request type it is
 * given: 2 fills the list, 1 shows a cancel result, and 3, 4, 8 and 7 step through pay status,
 * signing, pay info and submit. The shared state is orderGroups together with the selection
 * groupIndex/childIndex, which confirmCancelOrder, onPaid and onDeliverySubmitted all read. onPaid
 * and onDeliverySubmitted edit rows in place and refresh the adapter.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.just.ext.GroupHeaderIndicator;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.DelegatingOrderTicketAdapter;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.component.OrderTicketAdapter;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.OrderSearch;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.callback.ObjectListener;
import com.just.mrwclient.plusin.pay.DialogUtil;
import com.just.mrwclient.plusin.pay.PayCallback;
import com.just.mrwclient.plusin.pay.PayHelper;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TicketDialogController;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

public class TicketOrderActivity extends BaseActivity implements PayCallback,
		ObjectListener {
	PayHelper payHelper;
	TicketDialogController ticketDialogController;
	String bureauCode;
	String fetchTimeLimit;
	String deliverStatus;
	String payId;
	String trainDate;

	private ExpandableListView orderList;
	private GroupHeaderIndicator groupIndicator;
	int loadState;
	int groupIndex;
	int childIndex;
	boolean loading;
	ProgressDialog progressDialog;
	DataTable[] orderGroups;
	private String payParams;
	GestureDetector gestureDetector = new GestureDetector(
			new TicketOrderGestureListener(this));

	private void checkOrderPayStatus(DataTable dt) {
		// Nothing happens unless the status is 0 and there is at least one row. PAY_STATUS is
		// trimmed before parsing, so " 3 " reads as 3 and gives the out-of-date toast.
		if (dt.getStatus() == 0 && dt.getRowCount() > 0) {
			Row row = dt.getRow(0);
			int payStatus = Integer.valueOf(row.getValue("PAY_STATUS").trim());

			if (payStatus == 2) {
				Toast.makeText(this, getString(R.string.order_has_canceled), Toast.LENGTH_SHORT)
						.show();

			} else if (payStatus == 3) {
				Toast.makeText(this, getString(R.string.order_out_of_date), Toast.LENGTH_SHORT)
						.show();
			} else {
				// Every status other than 2 or 3 reaches here and starts signing, built from payId
				// and the row's TOTAL_FEE.
				String orderFee = row.getValue("TOTAL_FEE");
				payParams = TrainUtils.buildPayParams(payId, orderFee);
				// 4: sign-order request, answered in handleResult
				ticketDialogController.requestOrder(payParams, this, 4);
			}
		}
	}

	/**
	 * Expects at least two tables: index 0 unpaid and index 1 paid, both with status 0. When paying
	 * is not enabled, only index 1 is kept, so orderGroups then has one entry and only groupIndex 0 is
	 * valid.
	 */
	private void showOrderList(DataTable[] orderGroups) {
		// Both tables must be present and successful even when paying is disabled, because index 1
		// then becomes the only group.
		boolean isSuccess = orderGroups[0] != null
				&& orderGroups[0].getStatus() == 0 && orderGroups[1] != null
				&& orderGroups[1].getStatus() == 0;
		if (!isSuccess) {
			Toast.makeText(this, "获取订单数据失败，请稍候重试", Toast.LENGTH_SHORT).show();
		} else {
			this.orderGroups = orderGroups;
			OrderTicketAdapter adapter;
			String[] groupHeaders;
			if (!AppConfig.payOrderEnabled) {
				groupHeaders = new String[] { "我的订单" };
				// The field is replaced by a one-element array, so later index lookups use the
				// paid table as group 0, while the local parameter keeps both tables.
				this.orderGroups = new DataTable[] { orderGroups[1] };
				adapter = new DelegatingOrderTicketAdapter(this, groupHeaders,
						this.orderGroups);
			} else {
				groupHeaders = new String[] { "未支付订单", "已支付订单" };
				adapter = new OrderTicketAdapter(this, groupHeaders,
						orderGroups);
			}

			orderList.setGroupIndicator(null); // 以自定义的替换
			orderList.setDivider(new ColorDrawable(getResources().getColor(
					R.color.orange)));
			orderList.setAdapter(adapter);

			// The loop runs once per header, so it expands one group when paying is disabled and
			// two when it is enabled.
			for (int i = 0; i < groupHeaders.length; i++) { // 默认展开所有的选项
				orderList.expandGroup(i);
			}
			// The custom indicator tracks the list through its scroll events.
			orderList.setOnScrollListener(groupIndicator);
		}
	}

	private void showCancelResult(DataTable dt) {
		DismissibleDialog dlg = new DismissibleDialog(this);
		dlg.setMessageTextSize(18f);

		if (TrainUtils.hasRecords(dt)) {
			Row row = dt.getRow(0);
			String sequenceNo = row.getValue("SEQUENCE_NO");

			// substring(1) drops the first character, so a SEQUENCE_NO of "E12345" is shown as
			// "12345".
			dlg.setMessage("您已成功取消订单" + sequenceNo.substring(1) + "。");
			AppConfig.decrementOrderCount();
		} else {
			String message = getString(R.string.sys_busy);
			// ERRMSG takes precedence over RESULT, and without either the sys_busy text stays.
			// ERRMSG is cut after its first "!", so "Failed! retry" becomes "Failed!".
			if (dt.hasColumn("ERRMSG")) {
				Row row = dt.getRow(0);
				message = row.getValue("ERRMSG");

				int index = message.indexOf("!");
				if (index != -1) {
					message = message.substring(0, index + 1);
				}
			} else if (dt.hasColumn("RESULT")) {
				Row row = dt.getRow(0);
				message = row.getValue("RESULT");
			}

			dlg.setMessage(message);
		}
		dlg.show();
	}

	private void bindListeners() {
		orderList.setOnChildClickListener(new TicketOrderChildClickListener(this));
		orderList.setOnTouchListener(new TicketOrderTouchListener(this));
	}

	// 取消订单
	final void confirmCancelOrder() {
		// Uses the current selection indices, so they must point at a row of orderGroups before
		// this is called.
		Row row = orderGroups[groupIndex].getRow(childIndex);
		ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setMessageTextSize(18f);

		final String ticketNo = row.getValue("TICKET_ID");
		final String IDType = row.getValue("CARD_TYPE");
		final String IDNo = row.getValue("CARD_ID");

		dlg.setMessage("是否确认取消订单" + ticketNo.substring(1) + "?");

		// The cancel details are captured now, so the listener acts on this row even if the
		// selection changes while the dialog is open.
		dlg.setButtonListeners(new CancelOrderClickListener(this, dlg, ticketNo, IDType, IDNo),
				null);
		dlg.show();
	}

	@Override
	public void onSignChecked(Object... objects) {
		// An objects[0] of 0 means the signature check failed. Otherwise request 8 fetches pay
		// info, which is answered in handleResult case 8.
		if (0 == (Integer) objects[0]) {
			// 使用验签失败提示框
			DialogUtil.showAlert(this, "提示", getResources().getString(
					R.string.check_sign_failed),
					android.R.drawable.ic_dialog_alert);
		} else {
			System.out.println("支付成功");
			ticketDialogController.notifyPaymentSuccess(this, 8, payId,
					bureauCode);
		}
	}

	@Override
	public void handleResult(Object... objects) {
		// The dialog is dismissed before the status is checked, so both the success path and the
		// error path close it.
		progressDialog.dismiss();
		if (0 == (Integer) objects[0]) {
			// objects[1] is the request type, objects[2] its result
			switch ((Integer) objects[1]) {
			case 2: // order search
				showOrderList((DataTable[]) objects[2]);
				break;
			case 1: // order cancel
				showCancelResult((DataTable) objects[2]);
				break;
			case 4: // sign order
				ticketDialogController.handleSignResult((DataTable) objects[2], payParams);
				break;
			case 5:
				TrainUtils.showFavorResult(objects[2], this);
				break;
			case 7:
				ticketDialogController.handleSubmitResult((DataTable) objects[2], this,
						false);
				break;
			case 8: // pay info
				ticketDialogController.handlePaymentResult((DataTable) objects[2],
						payId, trainDate, bureauCode, this,
						7, false,
						fetchTimeLimit, deliverStatus);
				break;
			case 3: // single order pay status
				checkOrderPayStatus((DataTable) objects[2]);
				break;
			}
		} else {
			// A nonzero objects[0] means the request failed, and objects[2] then holds the message
			// to show.
			Navigator.getInstance(this).showTipDialog((String) objects[2]);
		}
	}

	@Override
	protected void initContent() {
		super.initContent();

		setContentView(R.layout.layout_ticket_order_search_result);

		this.orderList = (ExpandableListView) findViewById(R.id.result);
		this.groupIndicator = (GroupHeaderIndicator) findViewById(R.id.buddies_group_indicator);
	}

	@Override
	public void onPaid(Object... objects) {
		// Moves the selected row from the unpaid table to the top of the paid one. groupIndex and
		// childIndex then point at its new place, so later actions on the selection reach the
		// moved row. Needs both tables, as in the layout with payment enabled.
		Row source = orderGroups[0].removeRow(childIndex);
		source.setValue("pay_status", "1");
		source.setValue("TICKET_ID", (String) objects[0]);
		orderGroups[1].insertRow(0, source);
		groupIndex = 1;
		childIndex = 0;

		((OrderTicketAdapter) this.orderList.getExpandableListAdapter())
				.notifyDataSetChanged();
	}

	@Override
	public void onDeliverySubmitted(Object... objects) {
		// Reads the current selection, which after onPaid is group 1, row 0.
		DataTable dataTable = orderGroups[groupIndex];
		Row row = dataTable.getRow(childIndex);
		row.setValue("DELIVER_STATUS", "1");

		((OrderTicketAdapter) this.orderList.getExpandableListAdapter())
				.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses orderList, which initContent assigns, so it has to run after the views are found.
		bindListeners();
		payHelper = new PayHelper(this, this);
		// The controller wraps payHelper, so payHelper has to be created first.
		ticketDialogController = new TicketDialogController(this.payHelper);
		ticketDialogController.setListener(this);

		loadOrders();
	}

	// 刷新订单
	public void loadOrders() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("which_activity", this);
		parameters.put("refresh_type", 2);

		OrderSearch q = new OrderSearch();
		q.setUserId(IdentityInfo.cardId);
		// The search starts one month before today.
		String from = TrainUtils.addMonthsToCurrentDate(-1);
		q.setStartDate(from);
		parameters.put("osData", q);
		// 36: ticket order search
		Request req = new Request(36, parameters);
		// The dialog is shown before the request is queued, so it is already up when handleResult
		// dismisses it.
		progressDialog = Navigator.getInstance(this).showProgressDialog(
				getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg));
		progressDialog.show();
		MainService.enqueueRequest(req);
	}
}
