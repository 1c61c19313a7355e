/*
 * Supplies the title view, which callers cast to TextView to set its text.
 */
package app.registry.view;

import android.view.View;

public interface TitleTextProvider 
{
	View getTitleTextView();
}
