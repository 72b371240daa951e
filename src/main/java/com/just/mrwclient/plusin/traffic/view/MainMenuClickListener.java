/*
 * Maps each position of the main menu grid to a Navigator action. Positions 0 to 8 each open a
 * screen or dialog, and positions 6 and 8 both open the help list. A position outside that range
 * does nothing.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

class MainMenuClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	MainMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
			Navigator.getInstance(activity).openCccxQuery(null);
			break;
		case 1:
			Navigator.getInstance(activity).openZzQuery(null);
			break;
		case 2:
			// Without session data the user is sent to complete their info; otherwise the
			// quick-order dialog opens with three empty prefill strings.
			if (TrainUtils.isSessionEmpty()) {
				Navigator.getInstance(activity).showCompleteInfoDialog();
			} else {
				Navigator.getInstance(activity).showQuickOrderDialog("", "", "");
			}

			break;
		case 3:
			Navigator.getInstance(activity).openQpdQuery();
			break;
		case 4:
			Navigator.getInstance(activity).openPersonalCenter(null);
			break;
		case 5:
			Navigator.getInstance(activity).openTicketOrders();
			break;
		case 6:
			Navigator.getInstance(activity).openHelpList(null);
			break;
		case 7:
			Navigator.getInstance(activity).openSystemSetting();
			break;
		case 8:
			Navigator.getInstance(activity).openHelpList(null);
			break;
		}

	}
}
