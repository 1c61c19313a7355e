/*
 * Single-method callback through which other code asks the menu to close.
 */
package registry.menu;

public interface MenuCloseListener 
{
	/**
	 * Reached as ViewRegistry.menuSlider; slides the menu closed.
	 */
	void onMenuClose();
}
