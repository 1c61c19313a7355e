/*
 * Callback for the title bar's host layout, with one clearing method.
 */
package app.registry.view;

public interface LayoutHost 
{
	/**
	 * Reached as ViewRegistry.layoutHost; removes the extra view added to the title bar, if any.
	 */
	void clearExtraView();
}
