/*
 * Supplies the button width that MenuLayoutListener subtracts from the screen width.
 */
package app.registry.view;

public interface MenuWidthProvider 
{
	int getMenuButtonWidth();
}
