/*
 * Sizes the content and menu views once, just before a draw. The content gets the full screen
 * width and the menu gets the screen width minus the menu button width, which is also stored as
 * maxLeftMargin for MenuSlideTask and MenuButtonClickListener. activity.menuShown acts as a done
 * flag, so later pre-draws skip the work, and returning true lets every draw proceed.
 */
package com.normerex.eduSystem;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.registry.ViewRegistry;

class MenuLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    
    final MainActivity activity;    
    
    MenuLayoutListener(MainActivity activity) {
        
        super();
        
        this.activity=activity;
    }

    @Override
    public boolean onPreDraw() {
        
        if (!activity.menuShown) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            activity.screenWidth = dm.widthPixels;
            
            // The open margin is the screen width minus the menu button's width, e.g. 1080 - 200 =
            // 880. The same value becomes the menu view's width.
            activity.maxLeftMargin = activity.screenWidth - ViewRegistry.menuWidthProvider.getMenuButtonWidth();
            FrameLayout.LayoutParams contentL = (FrameLayout.LayoutParams) activity.contentView.getLayoutParams();
            FrameLayout.LayoutParams menuL = (FrameLayout.LayoutParams) activity.menuView.getLayoutParams();
            contentL.width = activity.screenWidth;
            activity.contentView.setLayoutParams(contentL);
            menuL.width = activity.maxLeftMargin;
            activity.menuView.setLayoutParams(menuL);
            // Set only after both views are sized, so this block runs on the first pre-draw alone;
            // clearing the flag would redo the sizing on the next draw.
            activity.menuShown=true;
        }
        
        return true;
    }

}
