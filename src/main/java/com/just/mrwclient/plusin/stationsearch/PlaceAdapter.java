/*
 * Supplies place suggestions to a filterable list such as an autocomplete field. The list starts
 * empty. For each typed prefix, PlaceFilter queries the database and replaces places with the
 * result, and getCount, getItem and the row views then read the new list. getItem returns the
 * county name as a string. textViewId decides whether a row treats the whole layout as a TextView
 * or fills named child views.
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

public class PlaceAdapter  extends BaseAdapter implements Filterable {
	
	/**
	 * Guards the copy of places into allPlaces that PlaceFilter makes on its filtering thread.
	 */
	final Object lock = new Object();
	
	private PlaceFilter filter;
	private List backupList;
	private LayoutInflater inflater;
	
	/**
	 * Package-visible so PlaceFilter can replace it; each published filter result swaps in a new
	 * list instead of changing this one in place.
	 */
	List places;
	// All places before filtering
	ArrayList allPlaces;
	
	private boolean dirty = true;
	
	private Context context;
 	private int itemResource;
 	private int dropDownResource;
 	private int textViewId = 0;
	
	
	/**
	 * Both lists start empty, so nothing is shown until a filter result arrives.
	 */
	public PlaceAdapter(Context context, int itemResource, int textViewId){
		
		init(context,itemResource,textViewId, new ArrayList(),new ArrayList()); 
	}
	
	private void init(Context context, int itemResource,
			int textViewId, List places,List backupList) {
		
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// The same layout serves both the main view and the drop-down.
		this.dropDownResource = itemResource;
		this.itemResource = itemResource;
		this.places = places;
		this.backupList = backupList;
		this.textViewId = textViewId;
		
	}
	
	public String getPlaceName(int position){
		
		// Every element must be a Place; the county is both the displayed name and what getItem
		// returns.
		return ((Place)places.get(position)).getCounty();
	}
	
	public Object getPlaceAt(int position){
		
		return places.get(position);
	}
	
	@Override
	public int getCount() {
		return places.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		return bindView(position,convertView,parent,this.dropDownResource);
	}

	/**
	 * Created on the first call and then reused, so every call shares one PlaceFilter.
	 */
	@Override
	public Filter getFilter() {
		if(filter == null){
			
			filter = new PlaceFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return getPlaceName(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever a new filter result replaces the list.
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
			
			view = this.inflater.inflate(resource, parent, false);
		}else{
			
			view = convertView;
		}
		
		try{ 
			
			TextView text;
			
			// With textViewId 0 the inflated row itself is cast to TextView and shows the county.
			// Any other id fills the countyName and descr children instead, whatever the id's value.
			if(this.textViewId == 0){
				
				text = (TextView)view;
				text.setText(getPlaceName(position));
				
			}else{
				
				Place place = (Place)places.get(position);
				
				TextView countyName = (TextView)view.findViewById(R.id.countyName);
				countyName.setText(place.getCounty());
				
				TextView descr = (TextView)view.findViewById(R.id.descr);
				// Province and city name are joined with no separator, and a null part prints as
				// "null".
				descr.setText(place.getProvince()+place.getCityName());
			}
			return view;
			
		}catch(ClassCastException e){
			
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
