/*
 * Binds rows of a DataTable of train results to list item views for ZzQueryActivity. getView
 * reuses a recycled view when one is passed and fills in train code, from–to station names,
 * start–arrival times and a day-difference label. It then builds a multi-line price summary from
 * fourteen price columns. If all fourteen prices format to empty text, a red notice replaces the
 * summary; otherwise the available prices are listed two per line in the default text colour.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

class TrainListAdapter extends BaseAdapter {

    /**
     * The table is held by reference; getCount reads its row count on each call, getItem returns
     * null, and getItemId returns the position itself.
     */
    private DataTable data;
    private LayoutInflater inflater;
    private int itemLayout;

    public TrainListAdapter(ZzQueryActivity activity, Context context, int layout, DataTable datatable) {
        this.activity = activity;
        itemLayout = layout;
        data = datatable;
        // The inflater comes from the given context, and getView later reads colour resources
        // through inflater.getContext().
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    final ZzQueryActivity activity;

    @Override
    public int getCount() {
        return data.getRowCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when the list has none to recycle, with attachToRoot false so
        // the list itself attaches it.
        if (null == convertView) {
            convertView = inflater.inflate(itemLayout, parent, false);
        }
        // Each field is read by column name from the row at this position; the label from
        // TrainUtils.dayLabels has all spaces removed before 到达 is appended.
        Row row = data.getRow(position);
        StringBuffer sbuffer = new StringBuffer(10);
        ((TextView) convertView.findViewById(R.id.trainCode)).setText(row.getValue("station_train_code"));
        ((TextView) convertView.findViewById(R.id.fromTo)).setText(TrainUtils.getStationName(row.getValue("from_station_telecode")) + "-" + TrainUtils.getStationName(row.getValue("to_station_telecode")));
        ((TextView) convertView.findViewById(R.id.trainDetailsTime)).setText(TrainUtils.formatTime(row.getValue("start_time")) + "-" + TrainUtils.formatTime(row.getValue("arrive_time")));
        ((TextView) convertView.findViewById(R.id.dayDiff)).setText(((String) TrainUtils.dayLabels.get(row.getValue("day_difference"))).replaceAll(" ", "") + "到达");
        // Each price goes through TrainUtils.formatTenths, and an empty result leaves that class
        // out of the summary.
        String yzPrice = TrainUtils.formatTenths(row.getValue("YZ_price"));
        String rzPrice = TrainUtils.formatTenths(row.getValue("RZ_price"));
        String ywUPrice = TrainUtils.formatTenths(row.getValue("YW_Sprice"));
        String ywMPrice = TrainUtils.formatTenths(row.getValue("YW_Zprice"));
        String ywBPrice = TrainUtils.formatTenths(row.getValue("YW_Xprice"));
        String rwUPrice = TrainUtils.formatTenths(row.getValue("RW_Sprice"));
        String rwBPrice = TrainUtils.formatTenths(row.getValue("RW_Xprice"));
        String zyPrice = TrainUtils.formatTenths(row.getValue("ZY_price"));
        String zePrice = TrainUtils.formatTenths(row.getValue("ZE_price"));
        String grUPrice = TrainUtils.formatTenths(row.getValue("GR_Sprice"));
        String grBPrice = TrainUtils.formatTenths(row.getValue("GR_Xprice"));
        String tzPrice = TrainUtils.formatTenths(row.getValue("TZ_price"));
        String ggPrice = TrainUtils.formatTenths(row.getValue("GG_price"));
        String ybPrice = TrainUtils.formatTenths(row.getValue("YB_price"));

        // priceDesr receives either the notice or the price lines.
        TextView view = (TextView) convertView.findViewById(R.id.priceDesr);
        if ("".equals(yzPrice) && "".equals(rzPrice) && "".equals(ywUPrice) && "".equals(ywMPrice) && "".equals(ywBPrice) && "".equals(rwUPrice) && "".equals(rwBPrice) && "".equals(zyPrice) && "".equals(zePrice) && "".equals(grUPrice) && "".equals(grBPrice) && "".equals(tzPrice) && "".equals(ggPrice) && "".equals(ybPrice)) {
            sbuffer.append("列车当日不开行，或车次重复已不可用。");
            view.setTextColor(inflater.getContext().getResources().getColor(R.color.red));
        } else {
            // Two prices per line
            int counter = 0;
            // The first price only raises counter. From the second block on, reaching 2 appends a
            // newline and resets it, so prices pair up in the order listed.
            if (!"".equals(yzPrice)) {
                sbuffer.append("硬    座:").append(TrainUtils.padStationCode(yzPrice));
                counter++;
            }
            // Example: with only the YZ, RZ and ZY prices, YZ sets counter to 1, RZ to 2 and adds
            // a newline, and ZY sets it to 1, giving two lines.
            if (!"".equals(rzPrice)) {
                sbuffer.append("软    座:").append(TrainUtils.padStationCode(rzPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(ywUPrice)) {
                sbuffer.append("硬卧上:").append(TrainUtils.padStationCode(ywUPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(ywMPrice)) {
                sbuffer.append("硬卧中:").append(TrainUtils.padStationCode(ywMPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(ywBPrice)) {
                sbuffer.append("硬卧下:").append(TrainUtils.padStationCode(ywBPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(rwUPrice)) {
                sbuffer.append("软卧上:").append(TrainUtils.padStationCode(rwUPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(rwBPrice)) {
                sbuffer.append("软卧下:").append(TrainUtils.padStationCode(rwBPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(zyPrice)) {
                sbuffer.append("一等座:").append(TrainUtils.padStationCode(zyPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(zePrice)) {
                sbuffer.append("二等座:").append(TrainUtils.padStationCode(zePrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(grUPrice)) {
                sbuffer.append("高软上:").append(TrainUtils.padStationCode(grUPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(grBPrice)) {
                sbuffer.append("高软下:").append(TrainUtils.padStationCode(grBPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(tzPrice)) {
                sbuffer.append("特等座:").append(TrainUtils.padStationCode(tzPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(ggPrice)) {
                sbuffer.append("观光座:").append(TrainUtils.padStationCode(ggPrice));
                counter++;
                if (counter == 2) {
                    counter = 0;
                    sbuffer.append("\n");
                }
            }
            if (!"".equals(ybPrice)) {
                sbuffer.append("一等包:").append(TrainUtils.padStationCode(ybPrice));
                counter++;
                // The last block adds the newline without resetting counter, as no block follows
                // it.
                if (counter == 2) {
                    sbuffer.append("\n");
                }
            }
            // The colour is set in both branches because a recycled view may still carry the red
            // colour of an earlier row.
            view.setTextColor(inflater.getContext().getResources().getColor(R.color.default_text));
        }

        // Either branch has appended text, so length is at least 1. A trailing newline, such as
        // one left when exactly YZ and RZ are present, is removed here.
        int length = sbuffer.length();
        if (sbuffer.charAt(length - 1) == '\n') {
            sbuffer.delete(length - 1, length);
        }
        view.setText(sbuffer.toString());
        return convertView;
    }
}
