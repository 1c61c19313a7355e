/*
 * Hosts the right-hand content area: a title bar is inserted as the first child of the inflated
 * container, and pages are added below it. Because it registers itself as both ViewRegistry
 * listeners, menu code can swap pages without holding a reference to this view.
 */
package myLayout.content;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.normerex.gzuTeach.R;

import app.registry.ViewRegistry;
import app.registry.menu.ViewHiddenListener;
import app.registry.menu.ViewShownListener;
import myLayout.titlebar.TitleBarLayout;

public class MainContentView extends LinearLayout implements ViewShownListener, ViewHiddenListener {

    private LinearLayout contentContainer;

    public MainContentView(Context context) {
        super(context);
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.main_right_layout, this);
        contentContainer = ((LinearLayout) findViewById(R.id.mainLayout_right));
        // Index 0 puts the title bar ahead of any children the inflated layout already holds.
        contentContainer.addView(new TitleBarLayout(context), 0);
        ViewRegistry.viewHiddenListener = this;
        ViewRegistry.viewShownListener = this;
    }

    @Override public void onViewShown(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        contentContainer.addView(view, layoutParams);
    }

    // Replaces the current content page (third child) with the given view
    @Override public void onViewHidden(View view) {
        // getChildAt returns null when there are fewer than three children, so the first page is
        // simply added without removing anything.
        if (contentContainer.getChildAt(2) != null) {
            contentContainer.removeViewAt(2);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        contentContainer.addView(view, layoutParams);
    }

}
