/*
 * Feeds the static MenuView.menuItems array to the menu ListView, one inflated row per entry.
 * getView reads the owner's selectedIndex, which MenuItemClickListener updates before calling
 * notifyDataSetChanged, so redrawing the list moves the highlight.
 */
package myLayout.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

class MenuAdapter extends BaseAdapter {
    final MenuView owner;
    private LayoutInflater inflater;

    public MenuAdapter(MenuView view, Context context) {
        super();
        owner = view;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override public int getCount() {
        return MenuView.menuItems.length;
    }

    @Override public Object getItem(int i) {
        return MenuView.menuItems[i];
    }

    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call instead of reusing the view argument, so no row
        // carries over an earlier highlight color.
        View itemView = inflater.inflate(R.layout.menu_list_item, null, false);
        TextView textView = (TextView) itemView.findViewById(R.id.menu_textView);
        textView.setText(MenuView.menuItems[i]);
        // Highlight the selected entry, except for the info and dialog entries
        if (i == owner.selectedIndex && i != 2 && i != 3 && i != 4 && i != 5) {
            // Only indices 0, 1 and 6 can reach this line; for example, selectedIndex 1 colors the
            // timetable row.
            textView.setTextColor(Color.parseColor("#5785ae"));
        }
        return itemView;
    }
}
