/*
 * Feeds the remaining-ticket expandable list straight from YPQueryResultActivity's groupHeaders
 * and childData, reading them on every call rather than keeping a copy. Group i shows the g_text
 * value of groupHeaders[i]. Its children are the maps in childData[i], each showing its seatType
 * and count values. Both lists must stay index-aligned, because childData is looked up by group
 * position.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;

/**
 * 余票结果列表适配器
 */
class ResultExpandableAdapter extends BaseExpandableListAdapter {
	final YPQueryResultActivity activity;
	/**
	 * Set from the constructor, but views are inflated through the activity's system service, not
	 * through this context.
	 */
	Context context = null;// 上下文

	public ResultExpandableAdapter(YPQueryResultActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are the positions themselves, so child 2 of any group has id 2.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only a null convertView is inflated; it is inflated with
		// no parent, so the list's layout params are not applied.
		if (convertView == null) {
			LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.listitem_yp_child, null);
		}

		TextView textLabel = ((TextView) convertView.findViewById(R.id.seatType));
		// toString is called on each value, so a child map without seatType or count throws
		// NullPointerException.
		textLabel.setText(activity.childData.get(groupPosition).get(childPosition).get("seatType").toString());
		TextView textText = ((TextView) convertView.findViewById(R.id.count));
		textText.setText(activity.childData.get(groupPosition).get(childPosition).get("count").toString());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groupHeaders.get(groupPosition).get("g_text").toString();
	}

	@Override
	public int getGroupCount() {
		return activity.groupHeaders.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.member_listview, null);
		}
		// 设置bar的背景图片
		convertView.setBackgroundResource(R.drawable.expand_group_bar);
		// 显示当前组的组名信息
		TextView textLabel = ((TextView) convertView.findViewById(R.id.content_001));
		// The label text comes from getGroup, which returns the g_text string for this position.
		textLabel.setText(getGroup(groupPosition).toString());
		// 根据当前组是否展开状态，设置状态显示的图片
		ImageView imageView = (ImageView) convertView.findViewById(R.id.narrow);
		// The arrow drawable is set on every bind, so a recycled group view never keeps the
		// previous group's expanded state.
		if (isExpanded)
			imageView.setBackgroundResource(R.drawable.narrow_select);
		else
			imageView.setBackgroundResource(R.drawable.narrow);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
