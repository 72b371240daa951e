/*
 * Handles a choice from the popup menu of one train row by dispatching on the menu item id to an
 * action on the activity of the owning TrainItemClickListener, using the row position saved at
 * construction. Booking first needs a non-empty session, the remaining-ticket lookup needs a query
 * date no earlier than today, and the three info items set operationType before they send the
 * query.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.widget.Toast;

import com.just.mrwclient.plusin.callback.ResultListener;
import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.TrainUtils;

class CcMenuActionListener implements ResultListener {
    CcMenuActionListener(TrainItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    private final int position;
    final TrainItemClickListener parent;

    @Override
    public void onResult(CustomMenuItem item) {
        switch (item.getId()) {
            case R.id.menu_ydcp:
                if (TrainUtils.isSessionEmpty()) {
                    Navigator.getInstance(parent.activity).showCompleteInfoDialog();
                } else {
                    // stationPickAction picks booking (0) or remaining tickets (1) for
                    // queryDockStations, so it must be set before the call.
                    parent.activity.stationPickAction = 0;
                    parent.activity.queryDockStations(position);
                }
                break;
            case R.id.menu_ypxx:
                // A compareTo result of zero or less means today is not after the query date; an
                // earlier query date shows a toast and sends nothing.
                if (AppConfig.currentDate.compareTo(parent.activity.queryDate) <= 0) {
                    parent.activity.stationPickAction = 1;
                    parent.activity.queryDockStations(position);
                } else {
                    Toast.makeText(parent.activity, "查询余票时日期不能小于今天的日期。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_zwd:
                // The three info items differ only in the operationType (2, 3 or 4) set before the
                // shared sendDockStationQuery(position, 1) call.
                parent.activity.operationType = 2;
                parent.activity.sendDockStationQuery(position, 1);
                break;
            case R.id.menu_train_dock:
                parent.activity.operationType = 3;
                parent.activity.sendDockStationQuery(position, 1);
                break;
            case R.id.menu_corporation:
                parent.activity.operationType = 4;
                parent.activity.sendDockStationQuery(position, 1);
                break;
            case R.id.menu_add_favor:
                // Adding a favourite sets neither stationPickAction nor operationType and just
                // requests the train info for this row.
                parent.activity.requestTrainInfo(position);
                break;
            default:
                break;
        }
    }
}
