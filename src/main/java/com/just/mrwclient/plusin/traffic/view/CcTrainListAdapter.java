/*
 * Binds each row of a train query result DataTable to one list item showing the train code, the
 * start and end stations, the departure and arrival times, an arrival day label and a price text.
 * getView builds the price text from fourteen seat-class prices, each passed through
 * TrainUtils.formatTenths. A class whose formatted price is empty is left out, and when all
 * fourteen are empty a red message replaces the prices. Prices are laid out two per line, and the
 * text color is set on every bind because list items are recycled.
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

/**
 * 用于显示车次查询结果列表，完成查询结果DataTable到列表的适配
 *
 */
class CcTrainListAdapter extends BaseAdapter {

    /**
     * Item layout inflated for every new list item; the caller chooses it at construction.
     */
    private int layoutId;
    /**
     * Query result: list position N shows row N, and getCount reads the row count on each call.
     */
    private DataTable stopList;
	final CcQueryActivity activity;

    private LayoutInflater inflater;

    /**
     * @param context 上下文
     * @param resource listitem 的布局资源
     * @param stopList 列车信息
     */
    public CcTrainListAdapter(CcQueryActivity activity , Context context, int resource, DataTable stopList) {
        super();
		this.activity = activity;
        this.layoutId = resource;
        this.stopList = stopList;
        // The inflater's context is also used in getView to resolve the red and default text
        // colors.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getCount()
     */
    public int getCount() {
        return stopList.getRowCount();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {
        return null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflate only when the list offers no recycled view; false keeps the inflater from adding
        // the item to parent, because the list adds it itself.
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false);
        }
        Row row = stopList.getRow(position);
        // Collects the price text; both branches below append to it, so it is never empty when it
        // is trimmed at the end.
        StringBuffer sb = new StringBuffer();
        ((TextView)view.findViewById(R.id.trainCode)).setText(row.getValue("station_train_code"));
        ((TextView)view.findViewById(R.id.fromTo)).setText(
                row.getValue("start_station_name").trim() + "-"
                + row.getValue("end_station_name").trim());
        ((TextView)view.findViewById(R.id.trainDetailsTime)).setText(
                TrainUtils.formatTime(row.getValue("START_TIME"))
                + "-" + TrainUtils.formatTime(row.getValue("END_TIME")));
        ((TextView)view.findViewById(R.id.dayDiff)).setText(((String) TrainUtils.dayLabels.get(row.getValue("END_DAY_DIFF"))).replaceAll(" ", "") + "到达");
        
        // An empty formatted price marks the seat class as unavailable; all fourteen values are
        // tested against "" below.
        String yzPrice = TrainUtils.formatTenths(row.getValue("YZ_price"));
        String rzPrice = TrainUtils.formatTenths(row.getValue("RZ_price"));
        
        String ywS = TrainUtils.formatTenths(row.getValue("YW_Sprice"));
        String ywZ = TrainUtils.formatTenths(row.getValue("YW_Zprice"));
        String ywX = TrainUtils.formatTenths(row.getValue("YW_Xprice"));
        
        String rwS = TrainUtils.formatTenths(row.getValue("RW_Sprice"));
        String rwX = TrainUtils.formatTenths(row.getValue("RW_Xprice"));
        
        String zyPrice = TrainUtils.formatTenths(row.getValue("ZY_price"));
        String zePrice = TrainUtils.formatTenths(row.getValue("ZE_price"));
        String grS = TrainUtils.formatTenths(row.getValue("GR_Sprice"));
        String grX = TrainUtils.formatTenths(row.getValue("GR_Xprice"));
        String tzPrice = TrainUtils.formatTenths(row.getValue("TZ_price"));
        String ggPrice = TrainUtils.formatTenths(row.getValue("GG_price"));

        String ybPrice = TrainUtils.formatTenths(row.getValue("YB_price"));
        
        // Price text view; its text and its color are both set on every bind.
        TextView priceDesr = ((TextView)view.findViewById(R.id.priceDesr));
        // Counts the entries on the current text line; a line holds two entries before a break.
        int price_index = 0;
       //如果所有座位类型都不可以购票，则判断该列车当日不开行
        if ("".equals(yzPrice) && "".equals(rzPrice)
        		&& "".equals(ywS) && "".equals(ywZ) && "".equals(ywX)
        		&& "".equals(rwS) && "".equals(rwX)
        		&& "".equals(zyPrice) && "".equals(zePrice)
        		&& "".equals(grS) && "".equals(grX)
        		&& "".equals(tzPrice) && "".equals(ggPrice)
        		&& "".equals(ybPrice)) {
        	// Replaces the whole price list when no seat class has a price.
        	sb.append("列车当日不开行，或车次重复已不可用。");
        	priceDesr.setTextColor(inflater.getContext().getResources().getColor(R.color.red));

            }
            else {
            	price_index = 0;
            	// This is the first entry, so price_index can be at most 1 after it and no
            	// line-break check is needed.
            	if (!"".equals(yzPrice)){
            		sb.append("硬    座:").append(TrainUtils.padStationCode(yzPrice));
            		price_index++;
            	}
            	if (!"".equals(rzPrice)){
            		sb.append("软    座:").append(TrainUtils.padStationCode(rzPrice));
            		price_index++;
            		// After the second entry on a line, append a break and restart the count.
            		// Example: with hard seat, soft seat and lower hard sleeper present, the text
            		// is two entries, a break, then the sleeper on line two.
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            		
            	if (!"".equals(ywS)){
            		// Each later class repeats the same pattern of label, padStationCode value,
            		// count and break; the order of these blocks is the display order.
            		sb.append("硬卧上:").append(TrainUtils.padStationCode(ywS));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            	if (!"".equals(ywZ)){
            		sb.append("硬卧中:").append(TrainUtils.padStationCode(ywZ));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            	if (!"".equals(ywX)){
            		sb.append("硬卧下:").append(TrainUtils.padStationCode(ywX));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}

            	if (!"".equals(rwS)){
            		sb.append("软卧上:").append(TrainUtils.padStationCode(rwS));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            	if (!"".equals(rwX)){
            		sb.append("软卧下:").append(TrainUtils.padStationCode(rwX));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}

            	if (!"".equals(zyPrice)){
            		sb.append("一等座:").append(TrainUtils.padStationCode(zyPrice));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            	if (!"".equals(zePrice)){
            		sb.append("二等座:").append(TrainUtils.padStationCode(zePrice));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}

            	if (!"".equals(grS)){
            		sb.append("高软上:").append(TrainUtils.padStationCode(grS));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            	if (!"".equals(grX)){
            		sb.append("高软下:").append(TrainUtils.padStationCode(grX));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}


            	if (!"".equals(tzPrice)){
            		sb.append("特等座:").append(TrainUtils.padStationCode(tzPrice));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            	if (!"".equals(ggPrice)){
            		sb.append("观光座:").append(TrainUtils.padStationCode(ggPrice));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            	if (!"".equals(ybPrice)) {
            		sb.append("一等包:").append(TrainUtils.padStationCode(ybPrice));
            		price_index++;
            		if (price_index == 2) {
            			price_index = 0;
            			sb.append("\n");
            		}
            	}
            	// Reset to the default color because a recycled view may still be red from a row
            	// whose train does not run.
            	priceDesr.setTextColor(inflater.getContext().getResources().getColor(R.color.default_text));

            }
        	
        
      //删掉最后的'\n'
        int len = sb.length();
        // An even number of entries leaves a trailing break from the pairing above, and dropping
        // it avoids an empty last line. len is at least 1 here because sb is never empty.
        if (sb.charAt(len-1) == '\n')
        	sb.delete(len-1, len);
        priceDesr.setText(sb.toString());
        
        return view;
    }

}
