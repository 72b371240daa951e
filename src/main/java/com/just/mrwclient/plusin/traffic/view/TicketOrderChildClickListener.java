/*
 * Handles a tap on a ticket order in the grouped order list. It copies the order's fields into the
 * activity, works out whether the fetch deadline has passed, and opens a centred three-column grid
 * menu of actions for that order. The first entry depends on the group and on
 * AppConfig.payOrderEnabled, and cancel is enabled only for orders that are unexpired, not in pay
 * status 2 and in deliver status 0. The chosen entry goes to a MenuActionListener built with this
 * listener, whose activity holds the fields stored here.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.component.GridMenuPopup;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class TicketOrderChildClickListener implements ExpandableListView.OnChildClickListener {

    final TicketOrderActivity activity;

    TicketOrderChildClickListener(final TicketOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Compares the current server time with the order's fetch time limit, both parsed with the
     * pattern yyyy-MM-dd HH:mm:ss. Precondition: activity.fetchTimeLimit must already be set, as
     * onChildClick does just before calling this.
     */
    final boolean isTicketExpired() {
        Date sysTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date deadTime = null;
        try {
            // Dots are replaced by dashes so that a limit written with dot separators still fits
            // the pattern.
            deadTime = sdf.parse(activity.fetchTimeLimit.replace(".", "-"));
            sysTime = sdf.parse(TrainUtils.currentServerTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // A time that cannot be read counts as expired.
            return true;
        }
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(sysTime);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(deadTime);
        // The check is strict, so an order whose limit equals the current server time still counts
        // as unexpired.
        return curDate.after(endDate);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
                                final int groupPosition, final int childPosition, long id) {
        // The tapped indices are kept on the activity so that later menu actions know which order
        // was chosen.
        activity.groupIndex = groupPosition;
        activity.childIndex = childPosition;
        Row row = activity.orderGroups[groupPosition].getRow(childPosition);
        activity.payId = row.getValue("PAY_ID");
        System.out.println("payid=" + activity.payId);
        activity.fetchTimeLimit = row.getValue("FETCH_TIME_LIMIT");
        // The status values are trimmed because they are compared below with the exact strings "0"
        // and "2".
        activity.deliverStatus = row.getValue("DELIVER_STATUS").trim();
        activity.bureauCode = row.getValue("BUREAU_CODE");
        activity.trainDate = row.getValue("TRAIN_DATE");
        String payStatus = row.getValue("PAY_STATUS").trim();
        System.out.println(activity.bureauCode);
        // Must run after fetchTimeLimit has been set above, since isTicketExpired reads it.
        boolean expired = isTicketExpired();

        GridMenuPopup menu = new GridMenuPopup(activity, Gravity.CENTER);
        // Group 0 offers payment when AppConfig.payOrderEnabled is on and home delivery otherwise;
        // every other group always offers delivery.
        if (groupPosition == 0) {
            if (AppConfig.payOrderEnabled) {
                menu.addItem(new CustomMenuItem(R.drawable.menu_sys_opt, "我要支付",
                        R.id.menu_pay));
            } else {
                menu.addItem(new CustomMenuItem(R.drawable.menu_for_ticket, "送票上门",
                        R.id.menu_for_ticket));
            }
        } else {
            menu.addItem(new CustomMenuItem(R.drawable.menu_for_ticket, "送票上门",
                    R.id.menu_for_ticket));
        }
        CustomMenuItem cancelItem = new CustomMenuItem(R.drawable.menu_cancel_order, "取消订单",
                R.id.menu_cancel_order);
        // Example: an unexpired order with pay status 1 and deliver status 0 can be cancelled,
        // while pay status 2, any deliver status other than 0, or an expired limit disables the
        // item.
        cancelItem.setEnabled(!expired && !"2".equals(payStatus) && "0".equals(activity.deliverStatus));
        menu.addItem(cancelItem);
        menu.addItem(new CustomMenuItem(R.drawable.menu_add_favor, "加入收藏",
                R.id.menu_add_favor));
        menu.addItem(new CustomMenuItem(R.drawable.menu_ydcp, "预订车票",
                R.id.menu_ydcp));
        menu.addItem(new CustomMenuItem(R.drawable.menu_zzcx, "站站查询",
                R.id.menu_zzcx));
        menu.addItem(new CustomMenuItem(R.drawable.menu_cccx, "车次查询",
                R.id.menu_cccx));
        menu.setColumnCount(3);
        // Built with this listener, so the action handler reaches the activity and its stored
        // order fields through it.
        menu.setListener(new MenuActionListener(this));
        menu.showAtLocation(activity.getWindow().findViewById(android.R.id.content));

        // Returning false reports the click as not consumed.
        return false;
    }

}
