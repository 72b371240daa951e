/*
 * Resets the network traffic counters through NetUtil and refreshes the activity's stats only when
 * the reset reports success.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.utils.NetUtil;

class NetFlowClickListener implements View.OnClickListener
{
  final NetFlowActivity activity;

  NetFlowClickListener(NetFlowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (NetUtil.resetFlow())
      activity.refreshStats();
  }
}
