/*
 * Handles the grid menu choice for one result row of ZzQueryActivity, dispatching on the menu item
 * id. The booking and remaining-ticket items run only when dateValid, which
 * ResultItemClickListener sets from the start station's area check; otherwise both call
 * Navigator.openCccxQuery(null). The info items set operationType 2, 3 or 4 before
 * queryDockStation, and add-favourite calls queryTrainRoute.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.widget.Toast;

import com.just.mrwclient.plusin.callback.ResultListener;
import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.TrainUtils;

class ZzMenuActionListener implements ResultListener {

    private final boolean dateValid;
    private final int position;

    ZzMenuActionListener(ResultItemClickListener parent, boolean dateValid, int position) {
        this.parent = parent;
        this.dateValid = dateValid;
        this.position = position;
    }

    final ResultItemClickListener parent;

    @Override
    public void onResult(CustomMenuItem item) {
        switch (item.getId()) {
            case R.id.menu_ydcp:
                if (dateValid) {
                    // Booking also needs a non-empty session; an empty one shows the complete-info
                    // dialog instead of calling openYdcp.
                    if (TrainUtils.isSessionEmpty()) {
                        Navigator.getInstance(parent.activity).showCompleteInfoDialog();
                    } else {
                        parent.activity.openYdcp(position);
                    }
                } else {
                    Navigator.getInstance(parent.activity).openCccxQuery(null);
                }
                break;
            case R.id.menu_ypxx:
                if (dateValid) {
                    // Remaining tickets are queried only when compareTo gives zero or less,
                    // meaning the query date is today or later; an earlier date shows a toast.
                    if (AppConfig.currentDate.compareTo(parent.activity.queryDate) <= 0) {
                        parent.activity.queryRemainTickets(position);
                    } else {
                        Toast.makeText(parent.activity, "查询余票时日期不能小于今天的日期。", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Navigator.getInstance(parent.activity).openCccxQuery(null);
                }
                break;
            case R.id.menu_zwd:
                // The three info items differ only in the operationType set before the shared
                // queryDockStation call with this position.
                parent.activity.operationType = 2;
                parent.activity.queryDockStation(position);
                break;
            case R.id.menu_train_dock:
                parent.activity.operationType = 3;
                parent.activity.queryDockStation(position);
                break;
            case R.id.menu_corporation:
                parent.activity.operationType = 4;
                parent.activity.queryDockStation(position);
                break;
            case R.id.menu_add_favor:
                parent.activity.queryTrainRoute(position);
                break;
            default:
                break;
        }
    }
}
