/*
 * When an agency in the list is tapped, opens a centred three-column grid menu with three actions:
 * call, copy and share by SMS. The tapped position goes to QpdQueryMenuActionListener, which runs
 * the chosen action on the agency at that position.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.component.GridMenuPopup;
import com.just.mrwclient.plusin.traffic.R;

class QpdQueryItemMenuListener implements AdapterView.OnItemClickListener {

    final QpdQueryActivity activity;

    QpdQueryItemMenuListener(final QpdQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //弹出选单
        GridMenuPopup menu = new GridMenuPopup(activity, Gravity.CENTER);
        // These menu ids are the ones QpdQueryMenuActionListener switches on, so an item added
        // here needs a matching case there.
        menu.addItem(new CustomMenuItem(R.drawable.menu_call_agent, "呼叫代售点",
                R.id.menu_call_agent))
                .addItem(new CustomMenuItem(R.drawable.menu_copy_agent, "复制代售点",
                        R.id.menu_copy_agent))
                .addItem(new CustomMenuItem(R.drawable.menu_shared_agent, "短信分享",
                        R.id.menu_shared_agent));
        menu.setColumnCount(3);
        menu.setListener(new QpdQueryMenuActionListener(this, position));
        // The popup is anchored to the window's content root, so it is placed relative to the
        // whole screen rather than to the tapped row.
        menu.showAtLocation(activity.getWindow().findViewById(android.R.id.content));
    }

}
