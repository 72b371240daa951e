/*
 * Shows, updates and hides the trash-box overlay on MyFavorActivity while a favorite item is
 * dragged. The icon switches between open and closed as the pointer enters or leaves the trash
 * area. A drop inside that area records the position and enqueues a type-41 request on
 * MainService, carrying the activity, refresh type 1 and the dropped favorite.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.just.mrwclient.plusin.callback.DragListener;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;

import java.util.HashMap;
import java.util.Map;

class FavorDragListener implements DragListener {

	final MyFavorActivity activity;

	FavorDragListener(MyFavorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragStart(MotionEvent event, int position) {
		System.out.println("position=" + position);
		activity.trashBoxImage.setImageResource(R.drawable.trash_closed);
		activity.showTrashBox();
	}

	@Override
	public void onDragMove(MotionEvent event, int position) {
		Rect rect = new Rect();
		// The hit rect is in the trash layout's parent coordinates, and the event's X/Y are
		// compared with it unchanged.
		activity.trashBoxLayout.getHitRect(rect);
		if (rect.contains((int) event.getX(), (int) event.getY())) {
			activity.trashBoxImage.setImageResource(R.drawable.trash_open);
		} else {
			activity.trashBoxImage.setImageResource(R.drawable.trash_closed);
		}
	}

	@Override
	public void onDragEnd(MotionEvent event, int position) {
		// The box is hidden before the hit test, so it disappears on every drop, whether or not
		// the item landed on it.
		activity.hideTrashBox();
		Rect rect = new Rect();
		activity.trashBoxLayout.getHitRect(rect);
		// dropped onto the trash area: request removal of the favorite
		if (rect.contains((int) event.getX(), (int) event.getY())) {
			activity.selectedPosition = position;
			System.out.println("position=" + position);

			Map data = new HashMap();
			data.put("which_activity", activity);
			data.put("refresh_type", 1);
			data.put("favorData", activity.favorList.get(position));
			MainService.enqueueRequest(new Request(41, data));
		}
	}

}
