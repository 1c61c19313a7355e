/*
 * Toggles the slide menu from its button by reading the content view's left margin. At
 * maxLeftMargin (fully open) it starts a MenuSlideTask closing 30 pixels per step, and at 0 (fully
 * closed) one opening by 30. A margin mid-slide matches neither case, so clicks during an
 * animation are ignored.
 */
package com.normerex.eduSystem;

import android.view.View;
import android.widget.FrameLayout;

class MenuButtonClickListener implements View.OnClickListener {
    
    final MainActivity activity;    
    
    MenuButtonClickListener(MainActivity activity) {
        
        super();
        
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        
        
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.contentView.getLayoutParams();
        if (layoutParams.leftMargin == activity.maxLeftMargin) {
            new MenuSlideTask(activity).execute(-30);
        }
        else if (layoutParams.leftMargin == 0){
            
            new MenuSlideTask(activity).execute(30);
        }
        
    }

}
