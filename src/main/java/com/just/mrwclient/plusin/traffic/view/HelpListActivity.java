/*
 * Help menu screen that binds a fixed list of three titles through SimpleAdapter and hands row
 * taps to HelpItemClickListener.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.just.mrwclient.plusin.traffic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpListActivity extends BaseActivity {
	
	private ListView listView;
	
	@Override
	protected void initContent() {
		super.initContent();

		this.setContentView(R.layout.layout_help_list_menu);
	
		listView = (ListView) this.findViewById(R.id.help_list);
		
		// Each row is a map with the single key helpTitle. SimpleAdapter copies that value into
		// the help_title TextView of listitem_help_list. The order the rows are added is their
		// list position.
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
		Map<String, String> data = new HashMap<String, String>();
		data.put("helpTitle", "流量统计");
		datas.add(data);
		data = new HashMap<String, String>();
		data.put("helpTitle", "服务说明");
		datas.add(data);
		data = new HashMap<String, String>();
		data.put("helpTitle", "许可协议");
		datas.add(data);

		SimpleAdapter simpleAdapter = new SimpleAdapter(this, datas,
				R.layout.listitem_help_list, new String[] { "helpTitle" },
				new int[] { R.id.help_title });
		
		listView.setAdapter(simpleAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listView must already be assigned by initContent when this runs, or setting the listener
		// fails on null.
		this.bindListeners();
	}

	// 绑定监听器
	private void bindListeners() {
		listView.setOnItemClickListener(new HelpItemClickListener(this));
	}

}
