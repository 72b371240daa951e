/*
 * Handles a tap on a favorite's submenu, choosing by menu id. It opens the station-to-station
 * query with the favorite's stations, opens the train-number query with its train code, or starts
 * booking. Before booking it checks the session; when the session is empty, a confirm dialog asks
 * the user to complete their personal info, with CompleteInfoClickListener and
 * DismissDialogListener on its buttons.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.CustomMenuItem;
import com.just.mrwclient.plusin.callback.ResultListener;
import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 结果项的子菜单项被点击
 */
class ResultMenuListener implements ResultListener
{
  final FavorItemClickListener owner;
  /**
   * Index into the owner activity's favorList, captured when the menu was created.
   */
  private final int pos;

  ResultMenuListener(FavorItemClickListener owner, int pos)
  {
    this.owner = owner;
    this.pos = pos;
  }

  @Override
  public void onResult(CustomMenuItem menuItem)
  {
    // The item is looked up again at each click, so it reflects the list as it is at that moment.
    FavorItem favorItem = (FavorItem) owner.activity.favorList.get(pos);

    switch (menuItem.getId()) {
    case R.id.menu_zzcx:
      Bundle bundle = new Bundle();
      bundle.putString("from", favorItem.getFromStation());
      bundle.putString("to", favorItem.getToStation());
      Navigator.getInstance(owner.activity).openZzQuery(bundle);
      break;

    case R.id.menu_cccx:
      bundle = new Bundle();
      bundle.putString("trainCode", favorItem.getTrainCode());
      Navigator.getInstance(owner.activity).openCccxQuery(bundle);
      break;

    case R.id.menu_ydcp:
      // With an empty session, booking is replaced by the prompt; its first listener leads to the
      // personal-info tab and its second only closes the dialog.
      if (TrainUtils.isSessionEmpty()) { // prompt to complete the user info first
        ConfirmDialog cd = new ConfirmDialog(owner.activity);
        cd.setButtonListeners(new CompleteInfoClickListener(this, cd),
            new DismissDialogListener(this, cd));
        cd.setMessageTextSize(18.0F);
        cd.setMessage(owner.activity.getString(R.string.complete_user_info));
        cd.show();
      } else {
        // With a session, the quick-order dialog receives the favorite's train code and both
        // station names.
        Navigator.getInstance(owner.activity).showQuickOrderDialog(
            favorItem.getTrainCode(), favorItem.getFromStation(),
            favorItem.getToStation());
      }
      break;

    default:
      break;
    }
  }

}
