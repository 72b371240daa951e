/*
 * Pinned header for an ExpandableListView. It is registered as the list's scroll listener and
 * finds the group of the first visible row. It stores that group in lastGroup for
 * GroupHeaderClickListener and shows the group's text as the title. It hides itself when the row
 * after the first is not a child, so the list's own group header can scroll into place.
 */
package com.just.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.mrwclient.plusin.component.OrderTicketAdapter;
import com.just.mrwclient.plusin.traffic.R;

public class GroupHeaderIndicator extends LinearLayout implements AbsListView.OnScrollListener{
	
	private TextView titleView;
	public GroupHeaderIndicator(Context context,AttributeSet attr){
		super(context,attr);
		
		this.setOnClickListener(
				new GroupHeaderClickListener(this));
	}
	ExpandableListView listView;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView = (ExpandableListView) view;
		int group = ExpandableListView.
				getPackedPositionGroup(listView.
						getExpandableListPosition(firstVisibleItem));
		int child = ExpandableListView.
				getPackedPositionChild(listView.
						getExpandableListPosition(firstVisibleItem));
		int nextPositionChild = ExpandableListView.
		getPackedPositionChild(listView.
				getExpandableListPosition(firstVisibleItem + 1));
		// The cast requires the list's adapter to be an OrderTicketAdapter.
		OrderTicketAdapter adapter = (OrderTicketAdapter) listView
				.getExpandableListAdapter();
		String groupText;
		if(group>-1){
			groupText = adapter.getGroup(group).toString();
		}else{
			groupText = "";
		}
		if(lastGroup!=group){
			lastGroup = group;
		}
		// Both hiding branches need the next row not to be a child, e.g. a collapsed group at the
		// top or the last child of a group about to scroll off.
		if(child==-1&&nextPositionChild==-1){
			this.setVisibility(View.GONE);
		}else if(nextPositionChild==-1&&child>=0){
			this.setVisibility(View.GONE);
		}else{
			this.setVisibility(View.VISIBLE);
			if(titleView==null){
				titleView = (TextView) findViewById(R.id.title);
			}
			titleView.setText(groupText);
			this.postInvalidate();
		}
	}
	int lastGroup;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}
	
	
	

}
