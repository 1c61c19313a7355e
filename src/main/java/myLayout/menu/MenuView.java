/*
 * Builds the left slide-out menu: it inflates its layout, attaches MenuAdapter and
 * MenuItemClickListener to the list, and registers itself as ViewRegistry's title layout provider.
 * The package-private index fields are written by the click listener and read by the adapter.
 */
package myLayout.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.normerex.gzuTeach.R;

import app.registry.ViewRegistry;
import app.registry.title.TitleLayoutProvider;

public class MenuView extends LinearLayout implements TitleLayoutProvider {

    /**
     * Positions here must match the switch cases in MenuItemClickListener and the excluded indices
     * in MenuAdapter.
     */
    static String[] menuItems = {"首页", "课表", "该版本为第一版", "仅供学习研究使用", "版本介绍", "免责申明", "退出程序"};
    private ListView menuList;
    int selectedIndex = 0;
    int previousIndex = 0;
    int loadCount = 0;

    public MenuView(Context context) {
        super(context);
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.main_left_layout, this);
        setupList();
        ViewRegistry.titleLayoutProvider = this;
    }

    private void setupList() {
        menuList = (ListView) findViewById(R.id.lv_menu);
        menuList.setAdapter(new MenuAdapter(this, getContext()));
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public View getTitleLayout() {
        return this.findViewById(R.id.menuLayout_title);
    }
}
