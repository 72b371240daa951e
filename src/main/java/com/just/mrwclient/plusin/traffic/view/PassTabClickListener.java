/*
 * Switches between the security-question panel and the password panel. The clicked tab is selected
 * and the other deselected, and its area is shown while the other is hidden. A view that is
 * neither tab only gets selected.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

/**
 * 切换选项卡
 */
class PassTabClickListener implements View.OnClickListener
{
  final PassProtectedActivity activity;

  PassTabClickListener(PassProtectedActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    v.setSelected(true);
    if (v == activity.passProtectedTabButton) {
      activity.passTabButton.setSelected(false);
      activity.passProtectedArea.setVisibility(View.VISIBLE);
      activity.passUpdateArea.setVisibility(View.GONE);
    }
    else if (v == activity.passTabButton) {
      activity.passProtectedTabButton.setSelected(false);
      activity.passProtectedArea.setVisibility(View.GONE);
      activity.passUpdateArea.setVisibility(View.VISIBLE);
    }
  }

}
