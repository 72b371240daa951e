/*
 * Renders GridMenuPopup's items as icon and text cells, reading the list and inflater from the
 * popup on every call, so items added later appear after notifyDataSetChanged.
 */
package com.just.mrwclient.plusin.component;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;

class MenuItemAdapter extends BaseAdapter {
    final GridMenuPopup gridMenuPopup;

    MenuItemAdapter(GridMenuPopup gridMenuPopup) {
        this.gridMenuPopup = gridMenuPopup;
    }

    @Override
    public int getCount() {
        return gridMenuPopup.items.size();
    }

    @Override
    public Object getItem(int position) {
        return gridMenuPopup.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id rather than its position, so the id passed to the click
        // listener is CustomMenuItem.getId().
        CustomMenuItem item = (CustomMenuItem) gridMenuPopup.items.get(position);
        return item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = gridMenuPopup.inflater.inflate(R.layout.item_menu, null);
        }

        CustomMenuItem item = (CustomMenuItem) gridMenuPopup.items.get(position);
        ImageView imageView = (ImageView) v.findViewById(R.id.menu_icon);
        TextView textView = (TextView) v.findViewById(R.id.menu_text);

        textView.setText(item.getText());

        if (!item.isEnabled()) {
            // disabled items get a greyed, translucent icon
            Drawable d = gridMenuPopup.context.getResources().getDrawable(item.getIcon());
            // Drawables loaded from one resource share state; mutate gives this copy its own, so
            // the filter and alpha do not spread to enabled uses of the same icon.
            d.mutate();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 removes all color, and an alpha of 70 out of 255 leaves about 27%
            // opacity.
            cm.setSaturation(0.0F);
            ColorFilter filter = new ColorMatrixColorFilter(cm);
            d.setColorFilter(filter);
            d.setAlpha(70);
            imageView.setBackgroundDrawable(d);
        } else {
            imageView.setBackgroundResource(item.getIcon());
        }
        return v;
    }
}
