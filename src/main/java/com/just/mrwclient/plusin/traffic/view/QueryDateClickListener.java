/*
 * Re-runs the remaining-ticket query for the date in the picker on YPQueryResultActivity. A date
 * before today is refused with a toast and a shake. Otherwise the result list is hidden and the
 * date is written into the activity's remainTicketBean. A progress dialog is then shown and
 * request code 18 is queued with refresh_type 0.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.Toast;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按所选日期重新查询余票
 */
class QueryDateClickListener implements View.OnClickListener {
	final YPQueryResultActivity activity;

	QueryDateClickListener(YPQueryResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The check is a string compareTo of the trimmed picker date against currentDateKey, so
		// both must use the same fixed-width layout. A string equal to today's key is allowed.
		if (activity.datePicker.getDate().trim().compareTo(TrainUtils.currentDateKey()) < 0) {
			Toast.makeText(activity, "查询日期不能在今天之前。", Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(activity.datePicker);
		} else {
			// 隐藏查询结果列表
			activity.resultList.setVisibility(View.GONE);

			// 启动查询服务
			Map<String, Object> params = new HashMap<String, Object>();
			activity.remainTicketBean.setDate(activity.datePicker.getDate());
			params.put("remainTicketData", activity.remainTicketBean);
			params.put("which_activity", activity);
			params.put("refresh_type", 0);

			Request request = new Request(18, params);
			activity.progressDialog = Navigator.getInstance(activity).showProgressDialog(activity.getString(R.string.sys_prompt_title), activity.getString(R.string.waitting_msg));
			activity.progressDialog.show();

			MainService.enqueueRequest(request);
		}
	}
}
