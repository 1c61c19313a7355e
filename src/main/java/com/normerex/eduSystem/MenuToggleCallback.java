/*
 * A MenuCloseListener that closes the side menu by starting a MenuSlideTask with a step of -30,
 * sliding the content back to margin 0.
 */
package com.normerex.eduSystem;

import registry.menu.MenuCloseListener;

class MenuToggleCallback implements MenuCloseListener 
{
    
    final MainActivity activity;        
    
    MenuToggleCallback(MainActivity activity) {
        
        super();
        
        this.activity=activity;
    }

    @Override
    public void onMenuClose() {
        
        new MenuSlideTask(activity).execute(-30);
    }

}
