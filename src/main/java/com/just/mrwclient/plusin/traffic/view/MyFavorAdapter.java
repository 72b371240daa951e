/*
 * List adapter over MyFavorActivity.favorList, which it reads on every call, so it holds no copy
 * of its own. Each row shows one FavorItem: a 1-based sequence number, the train code, and the
 * "from--to" stations.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.traffic.R;

class MyFavorAdapter extends BaseAdapter {
  final MyFavorActivity activity;
  private LayoutInflater inflater;

  public MyFavorAdapter(MyFavorActivity activity, Context context) {
    this.activity = activity;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
  }

  @Override
  public int getCount() {
    return activity.favorList.size();
  }

  @Override
  public Object getItem(int position) {
    return activity.favorList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids shift when earlier items are removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is refilled as is; only new rows are inflated, without a parent view.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.listitem_my_favor, null);
    }
    
    ((TextView)convertView.findViewById(R.id.seq)).setText(String.valueOf(position+1));
    ((TextView)convertView.findViewById(R.id.train_code)).setText(((FavorItem)activity.favorList.get(position)).getTrainCode());
    ((TextView)convertView.findViewById(R.id.from_to_station)).setText(((FavorItem)activity.favorList.get(position)).getFromStation()+"--"+((FavorItem)activity.favorList.get(position)).getToStation());

    // Example: the item at position 0 with stations A and B shows "1" and "A--B".
    return convertView;
  }

}
