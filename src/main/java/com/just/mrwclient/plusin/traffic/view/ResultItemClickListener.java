/*
 * When a train row in the query result list is tapped, records the row position on ZzQueryActivity
 * and pops up a centred grid menu whose choice is handled by ZzMenuActionListener with that
 * position.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.component.GridMenuPopup;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

    ResultItemClickListener(ZzQueryActivity activity) {
        this.activity = activity;
    }

    final ZzQueryActivity activity;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectedPosition = position;
        // The start-station area check is done once per tap and passed on, so ZzMenuActionListener
        // can gate the booking and remaining-ticket items on it.
        final boolean dateValid = TrainUtils.isStationInArea(activity.startStationName);
        GridMenuPopup menu = new GridMenuPopup(activity, Gravity.CENTER);
        menu.addItem(new CustomMenuItem(R.drawable.menu_ydcp, "预订车票", R.id.menu_ydcp));
        menu.addItem(new CustomMenuItem(R.drawable.menu_ypcx, "余票信息", R.id.menu_ypxx));
        menu.addItem(new CustomMenuItem(R.drawable.menu_zwd, "正晚点信息", R.id.menu_zwd));
        menu.addItem(new CustomMenuItem(R.drawable.menu_dock, "停靠站信息", R.id.menu_train_dock));
        menu.addItem(new CustomMenuItem(R.drawable.menu_add_favor, "加入收藏", R.id.menu_add_favor));
        // Five items in three columns give a first row of three and a second row of two.
        menu.setColumnCount(3);
        menu.setListener(new ZzMenuActionListener(this, dateValid, position));
        menu.showAtLocation(activity.getWindow().findViewById(android.R.id.content));

    }
}
