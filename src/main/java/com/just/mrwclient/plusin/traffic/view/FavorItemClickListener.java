/*
 * Opens a centred three-column grid popup when a favorite is tapped, offering three menu items
 * with fixed icons, labels and ids. The chosen item is handled by ResultMenuListener, which
 * receives this listener and the tapped position.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.component.GridMenuPopup;
import com.just.mrwclient.plusin.traffic.R;

class FavorItemClickListener implements AdapterView.OnItemClickListener {

	final MyFavorActivity activity;

	FavorItemClickListener(MyFavorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parnet, View view, final int position,
			long id) {
		GridMenuPopup popup = new GridMenuPopup(activity, Gravity.CENTER);
		popup.addItem(
				new CustomMenuItem(R.drawable.menu_ydcp, "预订车票",
						R.id.menu_ydcp))
				.addItem(
						new CustomMenuItem(R.drawable.menu_zzcx, "站站查询",
								R.id.menu_zzcx))
				.addItem(
						new CustomMenuItem(R.drawable.menu_cccx, "车次查询",
								R.id.menu_cccx));
		popup.setColumnCount(3);
		// The position is captured here because the popup reports only the menu item that was
		// picked.
		popup.setListener(new ResultMenuListener(this, position));
		// The popup is anchored to the window's content view, so it centres over the whole screen.
		popup.showAtLocation(activity.getWindow().findViewById(
				android.R.id.content));

	}

}
