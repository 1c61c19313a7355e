/*
 * Inflates the title bar layout into itself and, in the constructor, stores itself in the static
 * ViewRegistry slots, so other code reaches whichever instance was built last through those slots.
 * The menu button width is cached on each layout pass. One extra view can be placed at the right
 * edge of the inner title layout, and clearExtraView and getRView both treat the child at index 2
 * of that inner layout as this extra view.
 */
package myLayout.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.normerex.gzuTeach.R;

import app.registry.ViewRegistry;
import app.registry.view.LayoutHost;
import app.registry.view.MenuViewProvider;
import app.registry.view.MenuWidthProvider;
import app.registry.view.MenuWidthProvider2;
import app.registry.view.TitleTextProvider;
import app.registry.view.ViewAdder;

public class TitleBarLayout extends RelativeLayout implements ViewAdder,
        MenuViewProvider, MenuWidthProvider, MenuWidthProvider2,
        TitleTextProvider, LayoutHost {

    private RelativeLayout titleLayout;

    private int menuButtonWidth = 0;

    public TitleBarLayout(Context context) {
        super(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        LayoutInflater inf = ((Activity) getContext()).getLayoutInflater();
        inf.inflate(R.layout.main_titlelayout, this);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);

        // Register this title bar with every global view slot
        ViewRegistry.menuButtonProvider = this;
        ViewRegistry.menuWidthProvider = this;
        ViewRegistry.titleTextProvider = this;
        ViewRegistry.menuWidthProvider2 = this;
        ViewRegistry.layoutHost = this;
        ViewRegistry.container = this;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width is read here because getWidth() returns 0 before layout, so
        // getMenuButtonWidth() reports 0 until the first layout pass.
        menuButtonWidth = findViewById(R.id.IBtn_Title_Menu).getWidth();
    }

    @Override
    public void clearExtraView() {
        // The third child is the optional view added through addView
        if (titleLayout.getChildCount() >= 3) {
            // Removes one view per call; with four children, the one at index 3 shifts down to
            // index 2 and stays.
            titleLayout.removeViewAt(2);
        }
    }

    @Override
    public void addView(View view) {
        // Overrides ViewGroup.addView(View), so calling addView on this object places the view
        // inside titleLayout instead of this layout, pinned right and vertically centred.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(view, lp);
    }

    @Override
    public View getMenuButton() {
        return titleLayout.findViewById(R.id.IBtn_Title_Menu);
    }

    @Override
    public int getMenuButtonWidth() {
        return menuButtonWidth;
    }

    public View getRView() {
        // With two or fewer children there is no extra view, so null is returned; callers must
        // check for it.
        if (titleLayout.getChildCount() <= 2) {
            return null;
        }
        return titleLayout.getChildAt(2);
    }

    @Override
    public View getTitleTextView() {
        return titleLayout.findViewById(R.id.TitleTextView);
    }

}
