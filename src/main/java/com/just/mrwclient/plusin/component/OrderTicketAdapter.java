/*
 * Expandable list adapter for ticket orders: group i is titled groupTitles[i] and lists the rows
 * of orders[i], so orders needs at least as many entries as groupTitles. Each child view is filled
 * from named Row columns, with colors and status text chosen from the values and HTML markup for
 * the train details.
 */
package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.text.DecimalFormat;

public class OrderTicketAdapter extends BaseExpandableListAdapter {
	LayoutInflater inflater;
	String[] groupTitles = { "未支付订单", "已支付订单" };
	DataTable[] orders;
	Context context;

	public OrderTicketAdapter(Context context, String[] groupTitles, DataTable[] orders) {
		super();

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
		this.orders = orders;
		// The constructor always replaces the field's default titles with its argument.
		this.groupTitles = groupTitles;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return orders[groupPosition].getRow(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			view = inflater.inflate(R.layout.listitem_child_order_ticket, null);
		}

		Row order = (Row)getChild(groupPosition, childPosition);
		//fetchTimeLimit(if out of the limit, text should show in other color)
		String fetchTimeLimit = order.getValue("fetch_time_limit").replace(".", "-");
		TextView tv = (TextView)view.findViewById(R.id.ticket_id);
		if (fetchTimeLimit.compareTo(TrainUtils.currentServerTime()) < 0)
		{
			tv.setTextColor(inflater.getContext().getResources()
					.getColor(R.color.dark));
		}else {
			tv.setTextColor(inflater.getContext().getResources()
					.getColor(R.color.orange));
		}

		//singleTicket ID
		String ticketId = order.getValue("TICKET_ID");
		// The ticket id is shown without its first character; an empty value throws.
		tv.setText(ticketId.substring(1));
		//PAY_STATUS
		String payStatus = order.getValue("PAY_STATUS");
		tv = (TextView)view.findViewById(R.id.paystatus);
		// PAY_STATUS 2 and 3 append the canceled and out-of-date labels, and any other value
		// clears the text so a recycled view loses its old label.
		if("2".equals(payStatus))
		{
			tv.setText(" [" + context.getString(R.string.order_has_canceled_s) + "]");
		}else if("3".equals(payStatus)){
			tv.setText(" [" + context.getString(R.string.order_out_of_date_s) + "]");
		}else {
			tv.setText("");
		}
		//fetchTimeLimit
		tv = (TextView)view.findViewById(R.id.fetch_time_limit);
		tv.setText(order.getValue("fetch_time_limit"));

		//TRAIN_DATE|TRAIN_CODE|FROM_STATION_NAME|TO_STATION_NAME|DISTANCE
		StringBuffer trainInfo = new StringBuffer(20);
		// Only the first 10 characters of TRAIN_DATE are kept; a shorter value throws
		// StringIndexOutOfBoundsException.
		trainInfo.append("乘车日期：")
				.append(order.getValue("TRAIN_DATE").trim().substring(0,10))
				.append("<br/>");
		trainInfo.append(order.getValue("TRAIN_CODE").trim())
				.append(" ")
				.append(order.getValue("FROM_STATION_NAME").trim())
				.append("-")
				.append(order.getValue("TO_STATION_NAME").trim())
				.append("<br/>");
		trainInfo.append("里程：")
				.append(order.getValue("DISTANCE"))
				.append("公里");
		// The delivery line appears only in the second group, or in the only group when there is
		// just one; DELIVER_STATUS 1 gets one color and label, and any other value gets the other
		// pair.
		if(groupPosition == 1 || 1 == groupTitles.length)
		{
			trainInfo.append("<br/>送票：")
					.append("1".equals(order.getValue("DELIVER_STATUS"))?
							"<font color='#D25A19'>已提交":"<font color='#039F2C'>未提交")
					.append("</font>");
		}

		tv = (TextView)view.findViewById(R.id.train_info);
		tv.setText(Html.fromHtml(trainInfo.toString()));

		//TOTAL_PRICE|TOTAL_NUM|DESCR1
		StringBuffer orderInfo = new StringBuffer(10);
		// TOTAL_PRICE is in hundredths, so 12050 becomes 120.5 and 12000 becomes 120 because #0.##
		// drops trailing zeros; a non-integer value throws NumberFormatException.
		orderInfo.append("总票款：")
				.append(new DecimalFormat("#0.##").format(Integer.valueOf(order.getValue("TOTAL_PRICE").trim()) / 100.0))
				.append("元")
				.append("\n");

		int ticketNum = Integer.valueOf(order.getValue("TOTAL_NUM").trim());
		// Adds one line per ticket, from DESCR1 to DESCRn where n is TOTAL_NUM; a count of 0 adds
		// none.
		for (int i = 1; i <= ticketNum; i++) {
			orderInfo.append(order.getValue("DESCR"+i).trim())
					.append("\n");
		}

		// Drops the trailing newline; the price line always ends with one, so the buffer is never
		// empty here.
		orderInfo = orderInfo.delete(orderInfo.length()-1, orderInfo.length());

		tv = (TextView)view.findViewById(R.id.order_info);
		tv.setText(orderInfo.toString());

		return view;
	}

	public int getChildrenCount(int groupPosition) {

		return orders[groupPosition].getRowCount();
	}

	public Object getGroup(int groupPosition) {

		// The label adds the row count, so a title with 3 orders becomes title(3); getGroupView
		// shows this text.
		return groupTitles[groupPosition] + "(" + orders[groupPosition].getRowCount() + ")";
	}

	public int getGroupCount() {
		return groupTitles.length;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			view = inflater.inflate(R.layout.listitem_group_order_ticket, null);
		}

		ImageView iv = (ImageView) view.findViewById(R.id.narrow);
		if (isExpanded)
		{
			iv.setBackgroundResource(R.drawable.narrow_select);
		} else
		{
			iv.setBackgroundResource(R.drawable.narrow);
		}

		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText(getGroup(groupPosition).toString());

		return view;
	}

	public boolean hasStableIds() {
		// The ids are plain positions, which shift when rows change, so they are not stable.
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
