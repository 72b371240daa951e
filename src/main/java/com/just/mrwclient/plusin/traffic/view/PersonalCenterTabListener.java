/*
 * Maps each radio button of the personal center's tab bar to a tab tag and switches the activity's
 * TabHost to that tab. A checked id not listed in the switch leaves the current tab unchanged. The
 * tags set here must match those the touch and double-tap listeners compare against, such as
 * TAB_MY_FAVOR and TAB_POINT.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.widget.RadioGroup;

import com.just.mrwclient.plusin.traffic.R;

class PersonalCenterTabListener implements RadioGroup.OnCheckedChangeListener {

    final PersonalCenterActivity activity;

    PersonalCenterTabListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.my_info:
                activity.tabHost.setCurrentTabByTag("TAB_PERSONAL_INFO");
                break;
            case R.id.my_favor:
                activity.tabHost.setCurrentTabByTag("TAB_MY_FAVOR");
                break;
            case R.id.scan_ticket:
                activity.tabHost.setCurrentTabByTag("TAB_TICKET_SCAN");
                break;
            case R.id.update_pass_protected:
                activity.tabHost.setCurrentTabByTag("TAB_PASS_PROTECTED");
                break;
            case R.id.myPoint:
                activity.tabHost.setCurrentTabByTag("TAB_POINT");
                break;
        }

    }

}
