package app.registry.view;

import android.view.View;

public interface MenuViewProvider 
{
	/**
	 * Reached as ViewRegistry.menuView; returns the menu's root view.
	 */
	View getMenuView();
}
