package app.registry.view;

import android.view.View;

public interface MenuViewProvider 
{
	/**
	 * Reached as ViewRegistry.menuButtonProvider; returns the title bar's menu button.
	 */
	View getMenuButton();
}
