/*
 * Expandable list adapter for ticket orders that takes the same titles and per-group DataTable
 * array as OrderTicketAdapter and forwards every callback to it. Only getChild is written out, and
 * it reads orders[groupPosition].getRow(childPosition) exactly as the parent does, so views,
 * counts and ids all come from the parent's logic.
 */
package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.just.mrwclient.plusin.request.DataTable;

public class DelegatingOrderTicketAdapter extends OrderTicketAdapter {

	public DelegatingOrderTicketAdapter(Context context, String[] groupTitles, DataTable[] orders) {
		super(context, groupTitles, orders);
	}

	/**
	 * The group index picks the table and the child index picks the row; a group index past the
	 * array's end throws ArrayIndexOutOfBoundsException.
	 */
	public Object getChild(int groupPosition, int childPosition) {

		return orders[groupPosition].getRow(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {

		return super.getChildId(groupPosition, childPosition);
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	public int getChildrenCount(int groupPosition) {
		return super.getChildrenCount(groupPosition);
	}

	public Object getGroup(int groupPosition) {

		return super.getGroup(groupPosition);
	}

	public int getGroupCount() {
		return super.getGroupCount();
	}

	public long getGroupId(int groupPosition) {
		return super.getGroupId(groupPosition);
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		return super.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	public boolean hasStableIds() {
		return super.hasStableIds();
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return super.isChildSelectable(groupPosition, childPosition);
	}

}
