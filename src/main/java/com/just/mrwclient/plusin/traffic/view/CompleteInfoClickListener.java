/*
 * Handles a button on the complete-user-info prompt: it closes the dialog, then moves the hosting
 * PersonalCenterActivity to its personal-info tab, both on the tab host and through selectTab.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;
import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class CompleteInfoClickListener implements View.OnClickListener {
	private final ConfirmDialog d;
	final ResultMenuListener owner;

	CompleteInfoClickListener(ResultMenuListener owner, ConfirmDialog d) {
		this.owner = owner;
		this.d = d;
	}

	@Override
	public void onClick(View v) {
		// The activity's parent must be a PersonalCenterActivity, or the casts below throw.
		d.dismiss();
		Bundle bundle = new Bundle();
		bundle.putString("TAB_IDX", "TAB_PERSONAL_INFO");
		((PersonalCenterActivity) owner.owner.activity.getParent())
				.getTabHost().setCurrentTabByTag("TAB_PERSONAL_INFO");
		((PersonalCenterActivity) owner.owner.activity.getParent())
				.selectTab("TAB_PERSONAL_INFO");
	}
}
