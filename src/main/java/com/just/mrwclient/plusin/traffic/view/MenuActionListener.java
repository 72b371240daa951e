/*
 * Acts on the item picked from an order's popup menu, reading the selected order from the
 * activity's orderGroups at groupIndex and childIndex. Depending on the item, it books the same
 * train again, adds the route to favourites, or starts a payment check. It can also apply for
 * ticket delivery, open transfer or train-code queries, or cancel the order. Payment and delivery
 * go through AppConfig flags, the pay helper and the activity's ticketDialogController.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;

import com.just.mrwclient.plusin.callback.ResultListener;
import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.request.OrderSearch;
import com.just.mrwclient.plusin.request.Row;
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

/**
 * 订单菜单点击监听器
 * 
 */
class MenuActionListener implements ResultListener {
	final TicketOrderChildClickListener parent;

	MenuActionListener(TicketOrderChildClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(CustomMenuItem menuItem) {
		switch (menuItem.getId()) {
		case R.id.menu_ydcp:// 预定车票
			// Without session data, the user is sent to complete their info instead of booking.
			if (TrainUtils.isSessionEmpty()) {
				Navigator.getInstance(parent.activity).showCompleteInfoDialog();
			} else {
				Row orderRow = parent.activity.orderGroups[parent.activity.groupIndex].getRow(parent.activity.childIndex);

				// Only the train code is trimmed; station names are passed as the row holds them.
				Navigator.getInstance(parent.activity).showQuickOrderDialog(orderRow.getValue("TRAIN_CODE").trim(),
						orderRow.getValue("FROM_STATION_NAME"), orderRow.getValue("TO_STATION_NAME"));
			}
			break;
		case R.id.menu_add_favor:// 加入收藏
			Row orderRow = parent.activity.orderGroups[parent.activity.groupIndex].getRow(parent.activity.childIndex);

			// Unlike booking, adding a favourite does not check the session first.
			FavorItem favorItem = new FavorItem(0, orderRow.getValue("TRAIN_CODE").trim(),
					orderRow.getValue("FROM_STATION_NAME"), orderRow.getValue("TO_STATION_NAME"));
			TrainUtils.sendFavorUpdate(favorItem, parent.activity, 5);
			break;

		case R.id.menu_pay:// 支付
			// Payment applies only to orders in group 0; other groups, and all orders when paying is
			// not enabled, get no feedback.
			if (parent.activity.groupIndex == 0) {
				if (!AppConfig.payOrderEnabled) {
					return;
				}
				// When checkPayInstalled returns false, no request is made here.
				if (parent.activity.payHelper.checkPayInstalled()) {
					OrderSearch orderSearch = new OrderSearch();

					orderSearch.setUserId(IdentityInfo.cardId);
					// The password sent is the MD5 hex of secInfo's bytes, and the search starts
					// one month before the current date.
					orderSearch.setPass(TrainUtils.md5Hex(IdentityInfo.secInfo.getBytes()));
					orderSearch.setStartDate(TrainUtils.addMonthsToCurrentDate(-1));
					orderSearch.setSearchType(parent.activity.payId);

					// The progress dialog shows the order-check wait message and is stored on the
					// activity; request code 38 is then queued with refresh_type 3.
					parent.activity.progressDialog = Navigator.getInstance(parent.activity).showProgressDialog(parent.activity.getString(R.string.sys_prompt_title),
							parent.activity.getString(R.string.waitting_msg_order_check));
					parent.activity.progressDialog.show();

					Map<String, Object> params = new HashMap<String, Object>();
					params.put("osData", orderSearch);
					params.put("which_activity", parent.activity);
					params.put("refresh_type", 3);
					MainService.enqueueRequest(new Request(38, params));
				}
			}
			break;
		case R.id.menu_for_ticket: {
			// 申请送票
			String bureauCode = parent.activity.bureauCode;
			// Delivery is only offered when the bureau code passes isInitialInArea; otherwise a
			// tip says the bureau does not offer it.
			if (TrainUtils.isInitialInArea(bureauCode)) {
				// VALID opens the delivery form, OUT_OF_DATE shows a message with
				// AppConfig.deliverLimitHours filled in, and REAPPLY shows a fixed text resource.
				// Any other status shows nothing.
				int status = parent.activity.ticketDialogController.checkValidity(parent.activity.fetchTimeLimit, parent.activity.deliverStatus);
				if (status == TicketDialogController.VALID) {
					parent.activity.ticketDialogController.showTicketForm(parent.activity.payId, parent.activity.trainDate, bureauCode, parent.activity, 7, false);
				} else if (status == TicketDialogController.OUT_OF_DATE) {
					parent.activity.ticketDialogController.showTextDialog(parent.activity, parent.activity.getString(R.string.for_ticket_out_of_date, AppConfig.deliverLimitHours), false);
				} else if (status == TicketDialogController.REAPPLY) {
					parent.activity.ticketDialogController.showResourceDialog(parent.activity, R.string.for_ticket_reapply, false);
				}
			} else {
				Navigator.getInstance(parent.activity).showTipDialog("此订单对应所在铁路局暂不开通送票服务。");
			}
			break;
		}
		case R.id.menu_zzcx: {// 跳转至转车查询
			// The transfer query gets the order's from and to station names in a Bundle under the
			// keys from and to.
			Row orderRow2 = parent.activity.orderGroups[parent.activity.groupIndex].getRow(parent.activity.childIndex);
			Bundle bundle = new Bundle();
			bundle.putString("from", orderRow2.getValue("FROM_STATION_NAME"));
			bundle.putString("to", orderRow2.getValue("TO_STATION_NAME"));
			Navigator.getInstance(parent.activity).openZzQuery(bundle);
		}
			break;
		case R.id.menu_cccx: {// 车次查询
			// The train-code query gets only the trimmed TRAIN_CODE, under the key trainCode.
			Row orderRow2 = parent.activity.orderGroups[parent.activity.groupIndex].getRow(parent.activity.childIndex);
			Bundle bundle = new Bundle();
			bundle.putString("trainCode", orderRow2.getValue("TRAIN_CODE").trim());
			Navigator.getInstance(parent.activity).openCccxQuery(bundle);
		}
			break;
		case R.id.menu_cancel_order:
			// The order is cancelled only when the menu item is enabled and the parent reports the
			// ticket as not expired; otherwise the tap is ignored.
			if (menuItem.isEnabled() && !parent.isTicketExpired()) {
				parent.activity.confirmCancelOrder();
			}
			break;
		}
	}

}
