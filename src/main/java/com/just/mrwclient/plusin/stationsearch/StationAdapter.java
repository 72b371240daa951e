/*
 * Supplies station suggestions, as used by the two station fields in Navigator's quick-order
 * dialog. For each typed prefix, StationFilter fills stations from the station database, and
 * getCount, getItem and the row views then read that list. getItem returns the station name as the
 * text for a chosen entry. The second constructor takes a ready-made list and passes 1 as
 * textViewId, so it always uses the three-field row.
 */
package com.just.mrwclient.plusin.stationsearch;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车站信息
 */
public class StationAdapter extends BaseAdapter implements Filterable {
	
	/**
	 * Guards the one-time copy of stations into allStations that StationFilter makes.
	 */
	final Object lock = new Object();
	
	private StationFilter filter;
	private List backupList;
	private LayoutInflater inflater;
	
	//放入集合
	List stations;
	// Arrays with all the stations
	ArrayList allStations;
	
	private boolean dirty = true;
	
	private Context context;
 	private int itemResource;
 	private int dropDownResource;
 	private int textViewId = 0;
	
	/**
	 * 初始化
	 */
	public StationAdapter(Context context, int itemResource, int textViewId){
		
		// Starts with empty lists, so rows appear only after StationFilter publishes a result.
		init(context,itemResource,textViewId, new ArrayList(),new ArrayList()); 
	}
	
	/**
	 * 封装车站数据
	 */
	public StationAdapter(Context context,int itemResource,List stations,List backupList){
	
		// Passes textViewId 1, which only needs to be nonzero to select the three-field row
		// layout.
		init(context, itemResource, 1, stations, backupList);
		
	}

	/**
	 * 初始化
	 */
	private void init(Context context, int itemResource,
			int textViewId, List stations,List backupList) {
		
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// One layout serves both the field's list and its drop-down.
		this.dropDownResource = itemResource;
		this.itemResource = itemResource;
		this.stations = stations;
		this.backupList = backupList;
		this.textViewId = textViewId;
		
	}
	
	public String getStationName(int position){
		
		// Every element must be a Station, or this cast throws ClassCastException.
		return ((Station)stations.get(position)).getName();
	}
	
	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		return bindView(position,convertView,parent,this.dropDownResource);
	}

	@Override
	public Filter getFilter() {
		// Created on the first call and reused afterwards.
		if(filter == null){
			
			filter = new StationFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		// Returning the name instead of the Station object puts the plain station name into the
		// field when a suggestion is picked.
		return getStationName(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as the id, so ids shift with every new result list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		return bindView(position, convertView, parent,this.itemResource);
	}
	

	/**
	 * 绑定数据源
	 */
	private View bindView(int position, View convertView, ViewGroup parent,
			int resource) {
		
		View view;
		if(convertView==null){
			
			// A recycled row is reused as it is; its text is overwritten below for the new
			// position.
			view = this.inflater.inflate(resource, parent, false);
		}else{
			
			view = convertView;
		}
		
		try{  
			
			TextView text;
			
			// With textViewId 0 the row itself is cast to TextView and shows the name. Any nonzero
			// id, such as the R.id.stationName that Navigator passes, fills stationName, bureauCode
			// and areaCode, so the layout must contain all three.
			if(this.textViewId == 0){
				
				text = (TextView)view;
				text.setText(getStationName(position));
				
			}else{
				
				//1.车站名
				//2.所属编组
				//3.拼音
				
				((TextView)view.findViewById(R.id.stationName))
					.setText(((Station)stations.get(position)).getName());
				
				((TextView)view.findViewById(R.id.bureauCode))
					.setText(((Station)stations.get(position)).getBureauCode());
				
				((TextView)view.findViewById(R.id.areaCode))
					.setText(((Station)stations.get(position)).getAreaCode());
				
			}
			return view;
			
		}catch(ClassCastException e){

			// The cast fails when the row root, or a child it looks up, is not a TextView; the
			// error is logged and rethrown as IllegalStateException.
			Log.e("ArrayAdapter","You must supply a resource ID for a TextView");
			
			throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView",e);
			
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Marks the adapter dirty after telling observers about the new data.
		super.notifyDataSetChanged();
		dirty = true;
	}

	
}
