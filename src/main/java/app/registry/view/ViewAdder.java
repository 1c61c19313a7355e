/*
 * Adds a child view to a container; TimeTableView adds its inflated button through it.
 */
package app.registry.view;

import android.view.View;

public interface ViewAdder 
{
	void addView(View child);
}
