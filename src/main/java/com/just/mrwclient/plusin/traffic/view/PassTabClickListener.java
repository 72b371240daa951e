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
    if (v == activity.firstTab) {
      activity.secondTab.setSelected(false);
      activity.firstPanel.setVisibility(View.VISIBLE);
      activity.secondPanel.setVisibility(View.GONE);
    }
    else if (v == activity.secondTab) {
      activity.firstTab.setSelected(false);
      activity.firstPanel.setVisibility(View.GONE);
      activity.secondPanel.setVisibility(View.VISIBLE);
    }
  }

}
