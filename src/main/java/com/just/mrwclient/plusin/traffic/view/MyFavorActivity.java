/*
 * Lists saved contacts with drag-to-trash deletion, inside a PersonalCenterActivity whose content
 * frame acts as the trash box. initContent requests the list (request 40, refresh_type 0) behind a
 * progress dialog. handleResult closes that dialog and routes by type to showFavorList or
 * onDeleteResult. favorList holds the current entries, and selectedPosition holds the entry a
 * delete refers to.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.DragListView;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//常用联系人页面
public class MyFavorActivity extends BaseActivity {

	private ProgressDialog progressDialog;
	private DragListView favorListView;
	FrameLayout trashBoxLayout;
	ImageView trashBoxImage;
	List favorList;
	int selectedPosition;
	/**
	 * These match objs[1] in handleResult; loadFavorList sends typeLoad.
	 */
	private final int typeLoad = 0, typeDelete = 1;

	private void onDeleteResult(Object o) {
		// 成功时为 true，失败时为错误信息
		boolean succ = o instanceof Boolean && (Boolean) o;
		// Only a Boolean true counts as success. The entry at selectedPosition is then removed
		// locally and the list redrawn, so selectedPosition must still point at the deleted
		// contact.
		if (succ) {
			favorList.remove(selectedPosition);
			Toast.makeText(this, "删除成功!", android.widget.Toast.LENGTH_SHORT)
					.show();
			showFavorList(favorList);
		} else {
			// Any other payload is shown as text; a null payload shows "null".
			Toast.makeText(this, String.valueOf(o), android.widget.Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void showFavorList(List favorList) {
		System.out.println(favorList);
		// An empty list hides the view and leaves the field as it was. For example, removing the
		// last contact hides the list.
		if (favorList.size() > 0) {
			this.favorList = favorList;
			favorListView.setAdapter(new MyFavorAdapter(this, this));
			favorListView.setVisibility(View.VISIBLE);
		} else {
			favorListView.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		favorListView.setDragListener(new FavorDragListener(this));
		favorListView.setOnItemClickListener(new FavorItemClickListener(this));
	}

	@Override
	public void handleResult(Object... objs) {
		// The dialog is closed on every reply, so each request must have opened one first.
		progressDialog.dismiss();
		Integer result = (Integer) objs[0];
		if (result == 0) {

			Integer type = (Integer) objs[1];
			// typeLoad and typeDelete are finals with constant initializers, which lets them serve
			// as case labels.
			switch (type) {

			// show the favor list.
			case typeLoad:
				showFavorList((List) objs[2]);
				break;
			// handle the delete result.
			case typeDelete:
				onDeleteResult(objs[2]);
				break;
			}
		} else {
			Navigator.getInstance(MyFavorActivity.this).showTipDialog(
					(String) objs[2]);
		}
	}

	@Override
	protected void initContent() {
		super.initContent();
		this.setContentView(R.layout.layout_my_favor);
		favorListView = (DragListView) findViewById(R.id.my_favor_listview);

		// getParent is cast to PersonalCenterActivity, so this screen only works when embedded in
		// one. The trash box is that parent's whole content frame.
		this.trashBoxLayout = ((PersonalCenterActivity) this.getParent())
				.getContentFrame();
		trashBoxImage = (ImageView) trashBoxLayout
				.findViewById(R.id.trash_box_img);
		loadFavorList();
		System.out.println(this.getParent());
	}

	/**
	 * 显示垃圾箱
	 */
	public void showTrashBox() {
		// Shows and hides the parent's entire frame, not just the trash image.
		this.trashBoxLayout.setVisibility(View.VISIBLE);
	}

	public void hideTrashBox() {
		this.trashBoxLayout.setVisibility(View.GONE);
	}

	// 请求常用联系人
	public void loadFavorList() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("which_activity", this);
		// refresh_type 0 equals typeLoad, so the reply goes to showFavorList.
		parameters.put("refresh_type", 0);
		Request request = new Request(40, parameters);
		progressDialog = Navigator.getInstance(MyFavorActivity.this)
				.showProgressDialog(getString(R.string.sys_prompt_title),
						getString(R.string.waitting_msg));
		progressDialog.show();
		MainService.enqueueRequest(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.bindListeners();
	}
}
