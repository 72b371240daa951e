/*
 * Toggles the expanded state of the group the header indicator last saw at the top of the list,
 * then asks the indicator to redraw.
 */
package com.just.ext;

import android.view.View;

class GroupHeaderClickListener implements View.OnClickListener {

	final GroupHeaderIndicator indicator;
	GroupHeaderClickListener(GroupHeaderIndicator indicator){
		this.indicator = indicator;
	}
	
	@Override
	public void onClick(View v) {
		if(indicator.listView.isGroupExpanded(indicator.lastGroup)){ 
			indicator.listView.collapseGroup(indicator.lastGroup);
		}else{
			indicator.listView.expandGroup(indicator.lastGroup);
		}
		indicator.postInvalidate();
	}

}
