/*
 * Popup menu that lays out CustomMenuItem icons and labels in a GridView. Items live in the items
 * list, which MenuItemAdapter renders and MenuItemClickListener reads by position; a click
 * dismisses the popup and hands the item to the ResultListener. The constructor builds the grid,
 * adapter and window once, and addItem notifies the adapter, so items can be added before or after
 * showAtLocation.
 */
package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.just.mrwclient.plusin.callback.Marker;
import com.just.mrwclient.plusin.callback.ResultListener;
import com.just.mrwclient.plusin.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有图标和文本的菜单
 */
public class GridMenuPopup implements Marker {
    /**
     * 主视图
     */
    private GridView gridView;

    private PopupWindow popupWindow;

    /**
     * 菜单项集合
     */
    List items;

    private MenuItemAdapter adapter;

    private int columnCount = 3;

    /**
     * 弹出窗口的显示位置
     */
    private int gravity;

    /**
     * 上下文对象
     */
    Context context;

    LayoutInflater inflater;

    /**
     * 当点击其中某一项后，回调该接口
     */
    ResultListener listener;

    public GridMenuPopup(Context context, int gravity) {
        this.context = context;
        this.gravity = gravity;

        items = new ArrayList();
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridView = (GridView) inflater.inflate(R.layout.gridview_menu, null);
        // An alpha of 225 out of 255 leaves the grid background slightly see-through.
        gridView.getBackground().setAlpha(225);
        gridView.setSelector(R.drawable.menu_selectitem);

        adapter = new MenuItemAdapter(this);
        gridView.setAdapter(adapter);
        // 设置menu窗口显示
        popupWindow = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.menudialog);

        gridView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    /**
     * 添加菜单项
     *
     * @param item
     */
    public GridMenuPopup addItem(CustomMenuItem item) {
        // Null items are ignored, and returning this lets calls chain, as in
        // addItem(a).addItem(b).
        if (item != null) {
            items.add(item);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setColumnCount(int count) {
        columnCount = count;
        gridView.setNumColumns(columnCount);
    }

    public void showAtLocation(View parent) {
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }

    public void setListener(ResultListener listener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared here; until
        // one is set, clicks do nothing.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
