/*
 * Feeds one group's icon names to a grid of circular icon cells, with one cell optionally
 * highlighted. The highlighted cell gets the selected circle background and a darker tint, and
 * every other cell gets the plain circle and a lighter tint. Drawables are found by name through
 * DateHelper.getDrawableId.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovio.cashbook.R;

import app.util.DateHelper;

import java.util.List;

public final class IconGridAdapter extends BaseAdapter {
    public Context context;

    public List<String> icons;

    public LayoutInflater inflater;

    /**
     * -1 matches no cell, so nothing is highlighted until the owner sets a position.
     */
    public int selectedPosition = -1;

    public IconGridAdapter(Context context, List<String> icons) {
        this.icons = icons;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return icons.size();
    }

    @Override
    public final Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids because the icon list has no other key.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are. Because of that, the background, tint and image
        // are set again below on every call, so a reused cell loses any previous selection
        // styling.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_category, null);
        }
        RelativeLayout background = convertView.findViewById(R.id.bg);
        ImageView iconView = convertView.findViewById(R.id.icon);

        int backgroundRes = R.drawable.bg_circle_selected;
        String tintColor = "#292929";
        // The selected cell gets bg_circle_selected and #292929, while the others get bg_circle
        // and #525252.
        if (position != selectedPosition) {
            backgroundRes = R.drawable.bg_circle;
            tintColor = "#525252";
        }

        background.setBackgroundResource(backgroundRes);
        iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor(tintColor)));
        iconView.setImageResource(DateHelper.getDrawableId(context, icons.get(position)));

        return convertView;
    }
}
