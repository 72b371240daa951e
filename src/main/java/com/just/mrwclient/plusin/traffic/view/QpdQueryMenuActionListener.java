/*
 * Receives the item chosen in an agency's popup menu and calls the matching activity action with
 * the list position captured when the menu was opened.
 */
package com.just.mrwclient.plusin.traffic.view;

import com.just.mrwclient.plusin.callback.ResultListener;
import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.traffic.R;

class QpdQueryMenuActionListener implements ResultListener {

    final QpdQueryItemMenuListener parent;

    /**
     * Fixed at construction, so it refers to the row that was tapped when the menu opened.
     */
    private final int position;

    QpdQueryMenuActionListener(final QpdQueryItemMenuListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onResult(CustomMenuItem item) {
        // Any id other than the three cases below is ignored.
        switch (item.getId()) {
            case R.id.menu_call_agent:
                parent.activity.callAgency(position);
                break;
            case R.id.menu_copy_agent:
                parent.activity.copyAgencyInfo(position);
                break;
            case R.id.menu_shared_agent:
                parent.activity.smsAgency(position);
                break;
        }
    }

}
